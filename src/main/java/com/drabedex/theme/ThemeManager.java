/*
 * Maps the stored theme setting to a style id and a ThemeProvider: "1" selects dark, while "0" and
 * any other value select light.
 */
package com.drabedex.theme;

import android.content.Context;

public final class ThemeManager
{
	/**
	 * Filled on the first call and kept for the life of the process, so later changes to the
	 * setting do not change the provider, while getThemeStyle rereads the setting on every call.
	 */
	private static ThemeProvider cachedProvider;

	public static int getThemeStyle(Context context)
	{
		String value = ThemePreferences.getThemeSetting(context);

		if ("0".equals(value))
		{
			return ThemeStyleIds.lightStyle;
		}
		else if ("1".equals(value))
		{
			return ThemeStyleIds.darkStyle;
		}
		else
		{
			return ThemeStyleIds.lightStyle;
		}
	}

	public static ThemeProvider getThemeProvider(Context context)
	{
		if (cachedProvider == null)
		{
			String value = ThemePreferences.getThemeSetting(context);

			if ("0".equals(value))
			{
				cachedProvider = new LightTheme();
			}
			else if ("1".equals(value))
			{
				cachedProvider = new DarkTheme();
			}
			else
			{
				cachedProvider = new LightTheme();
			}
		}
		return cachedProvider;
	}
}
