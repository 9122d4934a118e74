/*
 * Reads two settings from the default shared preferences: whether logging is on, defaulting to
 * false, and the log interval as a millisecond string, defaulting to "300000".
 */
package com.drabedex.widget.battery.log;

import android.content.Context;
import android.preference.PreferenceManager;

public final class LogPrefs {
   public static boolean isLoggingEnabled(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("aa", false);
   }

   public static String getLogInterval(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context).getString("ab1", "300000");
   }
}
