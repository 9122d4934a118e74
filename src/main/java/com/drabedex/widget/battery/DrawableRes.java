package com.drabedex.widget.battery;

/**
 * Класс для хранения ресов
 */
public final class DrawableRes {
    /**
     * Fixed drawable id; it must match the generated resources.
     */
    public static final int backgroundDrawable = 0x7f020025;
}
