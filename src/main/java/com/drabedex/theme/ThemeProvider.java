package com.drabedex.theme;

/**
 * Resource ids of one colour theme: backgrounds, text colours and the row drawables.
 */
public interface ThemeProvider
{
	/**
	 * Every method returns a resource id, not a resolved colour or drawable; resolve it with a
	 * context.
	 */
	int getPrimaryBackground();

	int getSecondaryBackground();

	int getPrimaryTextColor();

	int getSecondaryTextColor();

	int getAccentColor();

	/**
	 * A colour state list (res/color XML) for titles.
	 */
	int getHighlightColor();

	/**
	 * A colour state list (res/color XML) for summaries and separator titles.
	 */
	int getPrimaryColor();

	int getDividerColor();

	int getIconDrawable();

	int getSelectorDrawable();

	int getButtonDrawable();

	int getPanelDrawable();

	int getPressedDrawable();

	int getCheckDrawable();
}
