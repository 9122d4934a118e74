/*
 * Reads the theme setting string from the default SharedPreferences, returning "0" when no value
 * is stored.
 */
package com.drabedex.theme;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ThemePreferences
{
	public static String getThemeSetting(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("com.drabedex.theme_a", "0");
	}

}
