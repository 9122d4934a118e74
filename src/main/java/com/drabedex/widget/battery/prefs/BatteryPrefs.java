package com.drabedex.widget.battery.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Limits of the two warnings; "0" turns a warning off.
 */
public final class BatteryPrefs
{
  /**
   * Low-battery level in percent, stored under "i1i".
   */
  public static String getLowBatteryLevel(Context context)
  {
    // The level is stored as a string and parsed by callers; a stored value that is not a number
    // makes Integer.parseInt throw.
    return PreferenceManager.getDefaultSharedPreferences(context).getString("i1i", "15");
  }

  /**
   * High temperature in tenths of a degree Celsius, stored under "j1j".
   */
  public static String getHighTemperature(Context context)
  {
    // The default of 450 means 45.0 °C.
    return PreferenceManager.getDefaultSharedPreferences(context).getString("j1j", "450");
  }
}
