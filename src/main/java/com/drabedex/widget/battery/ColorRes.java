package com.drabedex.widget.battery;

/**
 * Класс для хранения ресурсов
 */
public final class ColorRes {
    /**
     * Fixed resource ids; they must match the app's generated resources.
     */
    public static final int colorDark = 0x7f08000d;
    public static final int colorLight = 0x7f08000c;
}
