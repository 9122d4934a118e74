package com.drabedex.widget.battery.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PollIntervalPrefs
{
  /**
   * Size in bytes at which the log is trimmed, stored under "g1g"; 32768 by default.
   */
  public static long getLogSizeLimit(Context context)
  {
    // Long.parseLong throws NumberFormatException if the stored string is not a whole number.
    return Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("g1g", "32768"));
  }
}
