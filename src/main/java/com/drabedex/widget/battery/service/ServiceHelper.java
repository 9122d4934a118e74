/*
 * Reads and writes the two warning switches as booleans under "h1" and "h2" in the default shared
 * preferences, and both read as off until written. Writes use commit, so the value is stored
 * before the setter returns. BatteryServiceController.start sets both switches when "h" is on.
 */
package com.drabedex.widget.battery.service;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores the switches of the two warnings: low battery and high temperature.
 */
public final class ServiceHelper
{
  public static void setLowBatteryWarningEnabled(boolean enabled, Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("h1", enabled).commit();
  }

  public static void setHighTemperatureWarningEnabled(boolean enabled, Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("h2", enabled).commit();
  }

  public static boolean isLowBatteryWarningEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("h1", false);
  }

  public static boolean isHighTemperatureWarningEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("h2", false);
  }
}
