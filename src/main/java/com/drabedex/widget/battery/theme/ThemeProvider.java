/*
 * Adapts the app-wide theme settings from ThemeManager to the PreferenceTheme interface, turning
 * the theme's resource ids into color lists, colors and drawables. One instance is cached
 * statically. getInstance rebuilds it when it is missing or has lost its settings or context, and
 * reset clears it so the next call reloads the theme. Color lists are parsed from XML resources,
 * with plain theme colors as the fallback when parsing fails.
 */
package com.drabedex.widget.battery.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.drabedex.preference.PreferenceTheme;
import com.drabedex.theme.ThemeManager;

public final class ThemeProvider implements PreferenceTheme
{
  private com.drabedex.theme.ThemeProvider settings;
  private Context context;
  /**
   * Shared by all callers; it keeps the context from the getInstance call that built it until
   * reset or a rebuild.
   */
  private static ThemeProvider instance;

  private ThemeProvider(com.drabedex.theme.ThemeProvider settings, Context context)
  {
    this.settings = settings;
    this.context = context;
  }

  public static ThemeProvider getInstance(Context context)
  {
    // While the cached instance is usable, the context argument is ignored.
    if(instance == null || instance.settings == null || instance.context == null)
    {
      instance = new ThemeProvider(ThemeManager.getThemeProvider(context), context);
    }
    return instance;
  }

  public static void reset()
  {
    instance = null;
  }

  @Override
  public ColorStateList getTitleColors()
  {
    ColorStateList colors;
    try
    {
      // The highlight value is used as the id of a color state list XML resource, not as a color
      // value.
      XmlResourceParser colorsParser = context.getResources().getXml(settings.getHighlightColor());
      colors = ColorStateList.createFromXml(context.getResources(), colorsParser);
      colorsParser.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      colors = ColorStateList.valueOf(getDefaultColor());
    }

    return colors;
  }

  @Override
  public ColorStateList getSummaryColors()
  {
    ColorStateList colors;
    try
    {
      // The primary color is likewise read as a color state list resource id.
      XmlResourceParser colorsParser = context.getResources().getXml(settings.getPrimaryColor());
      colors = ColorStateList.createFromXml(context.getResources(), colorsParser);
      colorsParser.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The fallback here is the secondary text color, not getDefaultColor.
      colors = ColorStateList.valueOf(context.getResources().getColor(settings.getSecondaryTextColor()));
    }

    return colors;
  }

  public int getDefaultColor()
  {
    return context.getResources().getColor(settings.getPrimaryTextColor());
  }

  @Override
  public Drawable getEvenBackground()
  {
    // Even and odd rows use the same background, so preference lists show no alternating rows.
    return context.getResources().getDrawable(settings.getPrimaryBackground());
  }

  @Override
  public Drawable getOddBackground()
  {
    return context.getResources().getDrawable(settings.getPrimaryBackground());
  }
}
