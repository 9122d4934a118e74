/*
 * Gives the tests one place to reset static state, seed preferences, open WidgetActivity under
 * Robolectric and build battery intents. A test calls newProcess first, then writes preferences or
 * accepts the EULA, then opens the screen with open or openForWidget. Opening drains the main
 * looper, so posted work has already run before any assertion. text and withText read what views
 * show.
 */
package com.drabedex.widget.battery.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.drabedex.theme.ThemeManager;
import com.drabedex.widget.battery.service.BatteryMonitor;
import com.drabedex.widget.battery.service.BatteryServiceController;

/**
 * Shared steps of the tests: a fresh process's state, stored settings and the screen as a widget
 * host opens it.
 */
public final class AppSetup {
  /**
   * Clears what a new process would not have; Robolectric keeps static fields between tests.
   */
  public static void newProcess() {
    // These fields are set by reflection, so they need not be visible here. A renamed field fails
    // the test through setStatic's AssertionError instead of leaving state from an earlier test.
    setStatic(ThemeManager.class, "cachedProvider", null);
    setStatic(BatteryServiceController.class, "callback", null);
    setStatic(BatteryServiceController.class, "highTemperatureShown", false);
    com.drabedex.widget.battery.theme.ThemeProvider.reset();
    com.drabedex.widget.battery.WidgetActivity.sAdsHidden = false;
    // The chained assignment zeroes all four readings, so a test that reads one before any
    // broadcast sees 0, not a value left by an earlier test.
    BatteryMonitor.level = BatteryMonitor.temperature = BatteryMonitor.voltage = BatteryMonitor.status = 0;
  }

  public static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  public static SharedPreferences prefs() {
    return PreferenceManager.getDefaultSharedPreferences(app());
  }

  public static void acceptEula() {
    // commit writes synchronously, so a screen opened next already sees the EULA as accepted. Mode
    // 0 is Context.MODE_PRIVATE.
    app().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted", true).commit();
  }

  public static WidgetActivity open(Intent intent) {
    // setup runs create, start, postCreate, resume and visible in order. idle then runs whatever
    // those steps posted to the main looper.
    WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  public static WidgetActivity openForWidget(int widgetId) {
    // The extra key is the literal value of AppWidgetManager.EXTRA_APPWIDGET_ID.
    return open(new Intent().putExtra("appWidgetId", widgetId));
  }

  public static void idle() {
    // Runs every task already due on the paused main looper, which is where broadcasts and posted
    // work are delivered.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static String text(View root, int id) {
    // Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
    // has that id.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /**
   * The first visible view under root that shows this text.
   */
  public static View withText(View root, String text) {
    // Searches depth-first in child order. A hidden parent hides its whole subtree, so text under
    // a GONE or INVISIBLE group is never matched.
    if (root.getVisibility() != View.VISIBLE)
      return null;
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
      return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public static Intent battery(int level, int temperature, int voltage, int status) {
    // Scale is fixed at 100, so level reads as a percent. Temperature is in tenths of a degree
    // Celsius, so 305 is 30.5°C. Health 2 is BatteryManager.BATTERY_HEALTH_GOOD.
    return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
        .putExtra("temperature", temperature).putExtra("voltage", voltage).putExtra("status", status)
        .putExtra("health", 2).putExtra("technology", "Li-ion");
  }

  private static void setStatic(Class<?> type, String name, Object value) {
    try {
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      // The target object is null because the field is static.
      field.set(null, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
