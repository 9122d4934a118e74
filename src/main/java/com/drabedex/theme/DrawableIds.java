/*
 * Gathers the drawable resource ids from R into two matching sets of seven, one light and one
 * dark: primary and secondary background, icon, selector, button, pressed and check.
 */
package com.drabedex.theme;

import com.drabedex.widget.battery.dashboard.R;

/**
 * Drawable ids of the light and dark themes.
 */
public final class DrawableIds
{
	public static final int lightPrimaryBackground = R.drawable.light_primary_background;
	public static final int lightSecondaryBackground = R.drawable.light_secondary_background;
	public static final int lightIcon = R.drawable.light_icon;
	public static final int lightSelector = R.drawable.light_selector;
	public static final int lightButton = R.drawable.light_button;
	public static final int lightPressed = R.drawable.light_pressed;
	public static final int lightCheck = R.drawable.light_check;
	/**
	 * The dark set repeats the light set's roles in the same order.
	 */
	public static final int darkPrimaryBackground = R.drawable.dark_primary_background;
	public static final int darkSecondaryBackground = R.drawable.dark_secondary_background;
	public static final int darkIcon = R.drawable.dark_icon;
	public static final int darkSelector = R.drawable.dark_selector;
	public static final int darkButton = R.drawable.dark_button;
	public static final int darkPressed = R.drawable.dark_pressed;
	public static final int darkCheck = R.drawable.dark_check;
}
