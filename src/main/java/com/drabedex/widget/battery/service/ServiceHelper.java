package com.drabedex.widget.battery.service;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores the switches of the two warnings: low battery (primary) and high temperature (secondary).
 */
public final class ServiceHelper
{
  public static void setPrimaryEnabled(boolean enabled, Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("h1", enabled).commit();
  }

  public static void setSecondaryEnabled(boolean enabled, Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("h2", enabled).commit();
  }

  public static boolean isPrimaryEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("h1", false);
  }

  public static boolean isSecondaryEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("h2", false);
  }
}
