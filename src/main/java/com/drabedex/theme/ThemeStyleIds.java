/*
 * Holds the fixed style resource ids that ThemeManager.getThemeStyle returns for the light and
 * dark themes.
 */
package com.drabedex.theme;

public final class ThemeStyleIds
{
	public static final int lightStyle = 2131296256;
	public static final int darkStyle = 2131296261;
}
