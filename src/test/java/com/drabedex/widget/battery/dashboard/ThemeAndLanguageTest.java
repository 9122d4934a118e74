/*
 * Checks that stored preferences choose the theme and the locale the screen uses, and that pinned
 * resource-id constants resolve to the expected resources. setUp resets static state and accepts
 * the EULA before any screen opens. tabStripColour calls newProcess again before each open, so a
 * theme chosen earlier in the same test is not kept.
 */
package com.drabedex.widget.battery.dashboard;

import static com.drabedex.widget.battery.dashboard.AppSetup.*;
import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.drabedex.theme.DarkTheme;
import com.drabedex.theme.LightTheme;
import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemeProvider;
import com.drabedex.theme.ThemeStyleIds;
import com.drabedex.utils.tools.ButtonTextIds;
import com.drabedex.widget.battery.ColorRes;
import com.drabedex.widget.battery.DrawableRes;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.StyleableAttrs;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndLanguageTest {
  @Before
  public void setUp() {
    newProcess();
    acceptEula();
  }

  /**
   * Opens the screen with the given stored theme value and returns the tab strip's background
   * colour.
   */
  private static int tabStripColour(String theme) {
    // newProcess clears ThemeManager's cachedProvider field. Without it, the second call in a test
    // could keep the first call's theme.
    newProcess();
    // The assertions show that "0" selects the light theme and "1" the dark one.
    prefs().edit().putString("com.drabedex.theme_a", theme).commit();
    WidgetActivity activity = openForWidget(3);
    return ((ColorDrawable) activity.findViewById(IdRes.swipeyTabs).getBackground()).getColor();
  }

  @Test
  public void theThemeSettingChoosesTheStyleTheResourcesAndTheTabStripColour() {
    Resources res = app().getResources();
    assertEquals(res.getColor(R.color.tab_strip_light), tabStripColour("0"));
    assertEquals(R.style.LightTheme, ThemeManager.getThemeStyle(app()));
    ThemeProvider light = ThemeManager.getThemeProvider(app());
    assertTrue(light instanceof LightTheme);
    assertEquals(R.color.light_accent, light.getAccentColor());

    assertEquals(res.getColor(R.color.tab_strip_dark), tabStripColour("1"));
    assertEquals(R.style.DarkTheme, ThemeManager.getThemeStyle(app()));
    ThemeProvider dark = ThemeManager.getThemeProvider(app());
    assertTrue(dark instanceof DarkTheme);
    assertEquals(R.drawable.dark_check, dark.getCheckDrawable());
    // Row titles take the theme's colour list, which greys out disabled rows.
    int disabled = com.drabedex.widget.battery.theme.ThemeProvider.getInstance(app()).getTitleColors()
        .getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
    assertEquals(res.getColor(R.color.disabled_text), disabled);
  }

  @Test
  public void aStoredLanguageBecomesTheLocaleAndDefaultKeepsTheSystems() {
    Locale system = Locale.getDefault();
    // With "f1" unset, applyLanguage must leave the JVM's default locale as it was.
    LanguagePrefs.applyLanguage(app());
    assertEquals(system, Locale.getDefault());

    // "pt-rBR" is in the Android resource-qualifier form, language then "r" and region, and must
    // become Locale("pt", "BR").
    prefs().edit().putString("f1", "pt-rBR").commit();
    LanguagePrefs.applyLanguage(app());
    assertEquals(new Locale("pt", "BR"), Locale.getDefault());
    assertEquals(new Locale("pt", "BR"), app().getResources().getConfiguration().locale);

    prefs().edit().putString("f1", "de").commit();
    // Opening the screen must apply the stored language itself, to both the activity's
    // configuration and the default locale.
    WidgetActivity activity = openForWidget(3);
    assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
    assertEquals("de", Locale.getDefault().getLanguage());
  }

  @Test
  public void thePinnedIdsNameTheirResources() {
    // Each pinned id is checked by its text or entry name, so an id that points at a different
    // resource fails here. tripleAttrs[2] is the third entry of that attribute array.
    Resources res = app().getResources();
    assertEquals("Rate", res.getString(ButtonTextIds.textRate));
    assertEquals("Later", res.getString(ButtonTextIds.textLater));
    assertEquals("Never", res.getString(ButtonTextIds.textNever));
    assertEquals("message", res.getResourceEntryName(ButtonTextIds.textMessage));
    assertEquals("tab_strip_light", res.getResourceEntryName(ColorRes.colorLight));
    assertEquals("tab_strip_dark", res.getResourceEntryName(ColorRes.colorDark));
    assertNotNull(res.getDrawable(DrawableRes.backgroundDrawable));
    assertEquals("LightTheme", res.getResourceEntryName(ThemeStyleIds.lightStyle));
    assertEquals("DarkTheme", res.getResourceEntryName(ThemeStyleIds.darkStyle));
    assertEquals("value", res.getResourceEntryName(StyleableAttrs.tripleAttrs[2]));
  }
}
