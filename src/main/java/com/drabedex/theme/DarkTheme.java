/*
 * Provides the dark theme set: each getter returns a fixed resource id from DrawableIds or
 * ColorIds, picking the dark variant. ThemeManager creates it when the stored theme setting is
 * "1".
 */
package com.drabedex.theme;

public final class DarkTheme implements ThemeProvider
{
	@Override
	public int getPrimaryBackground()
	{
		// Values are int resource ids only; nothing is loaded from resources here, so the caller
		// must resolve them.
		return DrawableIds.darkPrimaryBackground;
	}

	@Override
	public int getSecondaryBackground()
	{
		return DrawableIds.darkSecondaryBackground;
	}

	@Override
	public int getPrimaryTextColor()
	{
		return ColorIds.darkPrimaryText;
	}

	@Override
	public int getSecondaryTextColor()
	{
		return ColorIds.darkSecondaryText;
	}

	@Override
	public int getAccentColor()
	{
		return ColorIds.darkAccent;
	}

	@Override
	public int getHighlightColor()
	{
		return ColorIds.darkHighlight;
	}

	@Override
	public int getPrimaryColor()
	{
		return ColorIds.darkPrimary;
	}

	@Override
	public int getDividerColor()
	{
		return ColorIds.darkDivider;
	}

	@Override
	public int getIconDrawable()
	{
		return DrawableIds.darkIcon;
	}

	@Override
	public int getSelectorDrawable()
	{
		return DrawableIds.darkSelector;
	}

	@Override
	public int getButtonDrawable()
	{
		return DrawableIds.darkButton;
	}

	@Override
	public int getPanelDrawable()
	{
		return DrawableIds.darkIcon;
	}

	@Override
	public int getPressedDrawable()
	{
		return DrawableIds.darkPressed;
	}

	@Override
	public int getCheckDrawable()
	{
		return DrawableIds.darkCheck;
	}
}
