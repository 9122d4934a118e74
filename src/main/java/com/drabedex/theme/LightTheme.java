/*
 * Provides the light theme set: each getter returns a fixed resource id from DrawableIds or
 * ColorIds, picking the light variant. ThemeManager creates it when the setting is "0" and for any
 * other value.
 */
package com.drabedex.theme;

public final class LightTheme implements ThemeProvider
{
	@Override
	public int getPrimaryBackground()
	{
		// Returns an int resource id only; the caller resolves it through Resources.
		return DrawableIds.lightPrimaryBackground;
	}

	@Override
	public int getSecondaryBackground()
	{
		return DrawableIds.lightSecondaryBackground;
	}

	@Override
	public int getPrimaryTextColor()
	{
		return ColorIds.lightPrimaryText;
	}

	@Override
	public int getSecondaryTextColor()
	{
		return ColorIds.lightSecondaryText;
	}

	@Override
	public int getAccentColor()
	{
		return ColorIds.lightAccent;
	}

	@Override
	public int getHighlightColor()
	{
		return ColorIds.lightHighlight;
	}

	@Override
	public int getPrimaryColor()
	{
		return ColorIds.lightPrimary;
	}

	@Override
	public int getDividerColor()
	{
		return ColorIds.lightDivider;
	}

	@Override
	public int getIconDrawable()
	{
		return DrawableIds.lightIcon;
	}

	@Override
	public int getSelectorDrawable()
	{
		return DrawableIds.lightSelector;
	}

	@Override
	public int getButtonDrawable()
	{
		return DrawableIds.lightButton;
	}

	@Override
	public int getPanelDrawable()
	{
		return DrawableIds.lightIcon;
	}

	@Override
	public int getPressedDrawable()
	{
		return DrawableIds.lightPressed;
	}

	@Override
	public int getCheckDrawable()
	{
		return DrawableIds.lightCheck;
	}
}
