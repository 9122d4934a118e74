package com.drabedex.widget.battery;

/**
 * Класс для хранения ресурсов
 */
public final class ThemeIds {
    /**
     * Compared with ThemeManager's style to choose the tab background.
     */
    public static final int themeLight = 0x7f090005;
}
