/*
 * Dashboard version of the shared battery monitor. It supplies the dashboard widget updater and
 * callback, and extends onReceive. Before the inherited logic runs, a boot broadcast restarts the
 * battery service and the logging alarm. After it, a write task starts when the inherited
 * alarmAction matches the logging alarm action.
 */
package com.drabedex.widget.battery.dashboard.service;

import android.content.Context;
import android.content.Intent;

import com.drabedex.widget.battery.WidgetIdStore;
import com.drabedex.widget.battery.log.LogFileStore;
import com.drabedex.widget.battery.log.LogPrefs;
import com.drabedex.widget.battery.dashboard.config.DashboardConfig;
import com.drabedex.widget.battery.dashboard.widget.DashboardWidgetUpdater;
import com.drabedex.widget.battery.service.BaseMonitorCallback;
import com.drabedex.widget.battery.update.WidgetUpdater;

public class BatteryMonitor extends com.drabedex.widget.battery.service.BatteryMonitor
{
  @Override
  protected final WidgetUpdater getUpdater()
  {
    return DashboardWidgetUpdater.getInstance();
  }

  @Override
  protected final BaseMonitorCallback getCallback()
  {
    // Built once per monitor and cached in the inherited callback field.
    if (callback == null)
    {
      callback = new MonitorCallback(this);
    }

    return callback;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Only boot completion is handled here; every other intent goes straight to the base class.
    if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
    {
      getStatus().bootCompleted = true;

      // The service and alarm start only when WidgetIdStore reports placed widgets, so a boot with
      // no widgets does nothing extra.
      if (WidgetIdStore.hasWidgets(context))
      {
        Intent intentService = new Intent("com.drabedex.widget.battery.dashboard.ACTION_START");
        intentService.setPackage(context.getPackageName());
        context.getApplicationContext().startService(intentService);


        // The alarm is scheduled only when the user has logging turned on.
        if (LogPrefs.isLoggingEnabled(context))
        {
          final LogFileStore db = new DashboardConfig();
          db.scheduleAlarm(context.getApplicationContext());
        }
      }
    }

    super.onReceive(context, intent);

    // Created on first use and kept in the inherited config field for later broadcasts.
    if(config == null)
    {
      config = new DashboardConfig();
    }


    // startWriteTask runs only when the inherited alarmAction equals this config's logging action.
    if (config.getAlarmAction().equals(alarmAction))
    {
      config.startWriteTask(context);
    }
  }

}
