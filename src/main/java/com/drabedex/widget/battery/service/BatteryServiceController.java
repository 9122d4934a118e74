/*
 * Starts the battery service with a start action limited to this package. On each refresh it posts
 * or cancels the two warning notifications, based on BatteryMonitor's static readings, the stored
 * limits and the stored switches. Fixed notification ids make each post replace the earlier text.
 * A static flag records whether the temperature warning is already showing, so its sound plays
 * once per crossing, not on every broadcast.
 */
package com.drabedex.widget.battery.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.drabedex.utils.tools.media.MediaPlayerService;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.TemperatureFormatter;
import com.drabedex.widget.battery.WidgetIdStore;
import com.drabedex.widget.battery.prefs.BatteryPrefs;

/**
 * Starts the battery service and shows or clears the low-battery and high-temperature warnings.
 */
public final class BatteryServiceController
{
  /**
   * Notifying with the same id updates in place, and cancel removes exactly that warning.
   */
  private static final int LOW_BATTERY_NOTIFICATION = 1;
  private static final int HIGH_TEMPERATURE_NOTIFICATION = 2;

  /**
   * Set by the monitor; names the screen that a tap on a warning opens.
   */
  static BaseMonitorCallback callback;
  /**
   * True while the temperature warning is posted; as a static it starts false in every new
   * process.
   */
  private static boolean highTemperatureShown;

  public static void start(Context context)
  {
    Intent intent = new Intent("com.drabedex.widget.battery.dashboard.ACTION_START");
    // Setting the package resolves the action only within this app.
    intent.setPackage(context.getPackageName());
    context.startService(intent);
    // While "h" is true, every start turns both warning switches on, overwriting what "h1" and
    // "h2" held.
    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("h", false))
    {
      ServiceHelper.setLowBatteryWarningEnabled(true, context);
      ServiceHelper.setHighTemperatureWarningEnabled(true, context);
    }
  }

  public static void refresh(Context context)
  {
    refreshLowBatteryWarning(context);
    refreshHighTemperatureWarning(context);
  }

  /**
   * Low battery: shown while the level is at or below "i1i"; a level of 0 is no reading yet.
   */
  public static void refreshLowBatteryWarning(Context context)
  {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
    int limit = Integer.parseInt(BatteryPrefs.getLowBatteryLevel(context));
    // With the default "15", level 12 posts and level 16 cancels. A limit of "0", a level of 0 or
    // a disabled switch always cancels.
    if (ServiceHelper.isLowBatteryWarningEnabled(context) && limit != 0 && BatteryMonitor.level != 0 && BatteryMonitor.level <= limit)
      manager.notify(LOW_BATTERY_NOTIFICATION, createNotification(context, context.getString(Ids.low_battery_warning, BatteryMonitor.level)));
    else
      manager.cancel(LOW_BATTERY_NOTIFICATION);
  }

  /**
   * High temperature: shown while the temperature is at or above "j1j"; the default notification
   * sound plays each time the warning newly appears.
   */
  public static void refreshHighTemperatureWarning(Context context)
  {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    int limit = Integer.parseInt(BatteryPrefs.getHighTemperature(context));
    // With the default "450", a reading of 450 posts and 449 cancels; a limit of "0" always
    // cancels.
    if (ServiceHelper.isHighTemperatureWarningEnabled(context) && limit != 0 && BatteryMonitor.temperature >= limit)
    {
      int[] widgetIds = WidgetIdStore.getWidgetIds(context);
      // Formatted with the settings of the first stored widget, or id 0 when there is none.
      String temperature = TemperatureFormatter.formatTemperature(BatteryMonitor.temperature, widgetIds.length > 0 ? widgetIds[0] : 0, context);
      manager.notify(HIGH_TEMPERATURE_NOTIFICATION, createNotification(context, context.getString(Ids.high_temperature_warning, temperature)));
      // The sound plays only on the change from not shown to shown; later refreshes while still
      // hot only update the text.
      if (!highTemperatureShown)
      {
        Intent sound = new Intent(context, MediaPlayerService.class);
        sound.setAction("com.drabedex.utils.tools.media.ACTION_PLAYSONG");
        sound.putExtra("INTENT_SongPath", "CODE_default_notification");
        context.startService(sound);
      }
      highTemperatureShown = true;
    }
    else
    {
      manager.cancel(HIGH_TEMPERATURE_NOTIFICATION);
      // Clearing the flag lets the sound play again the next time the limit is reached.
      highTemperatureShown = false;
    }
  }

  private static Notification createNotification(Context context, String text)
  {
    Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle(context.getString(Ids.appName))
        .setContentText(text);
    // Without a callback the notification has no tap action.
    if (callback != null)
    {
      // Opened directly, without a widget id.
      Intent intent = new Intent(context, callback.getActivityClass());
      intent.putExtra("n", true);
      // Both warnings use request code 0 and the same intent, so they share one PendingIntent,
      // which FLAG_UPDATE_CURRENT refreshes with the latest extras.
      builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    // getNotification is the older name of the builder's build call.
    return builder.getNotification();
  }
}
