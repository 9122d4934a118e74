/*
 * Gathers the colour resource ids from R into two matching sets of six: light and dark primary
 * text, secondary text, accent, highlight, primary and divider. These are resource ids, so callers
 * resolve them through Resources.
 */
package com.drabedex.theme;

import com.drabedex.widget.battery.dashboard.R;

/**
 * Colour ids of the light and dark themes; highlight and primary are colour state lists.
 */
public final class ColorIds
{
	/**
	 * Each light constant has a dark counterpart with the same role further down.
	 */
	public static final int lightPrimaryText = R.color.light_primary_text;
	public static final int lightSecondaryText = R.color.light_secondary_text;
	public static final int lightAccent = R.color.light_accent;
	public static final int lightHighlight = R.color.light_highlight;
	public static final int lightPrimary = R.color.light_primary;
	public static final int lightDivider = R.color.light_divider;
	public static final int darkPrimaryText = R.color.dark_primary_text;
	public static final int darkSecondaryText = R.color.dark_secondary_text;
	public static final int darkAccent = R.color.dark_accent;
	public static final int darkHighlight = R.color.dark_highlight;
	public static final int darkPrimary = R.color.dark_primary;
	public static final int darkDivider = R.color.dark_divider;
}
