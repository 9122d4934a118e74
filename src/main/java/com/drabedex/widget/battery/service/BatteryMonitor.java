/*
 * Base receiver for ACTION_BATTERY_CHANGED. On each such broadcast it copies the battery extras
 * into static fields and starts a WidgetUpdateTask for the updater's widget. It then gives its
 * callback to BatteryServiceController and makes the controller recheck both warnings. Subclasses
 * choose the updater and the callback. The static readings are shared across the process, read by
 * BatteryWidget and the controller, and hold 0 or null until the first broadcast.
 */
package com.drabedex.widget.battery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.widget.battery.log.LogFileStore;
import com.drabedex.widget.battery.update.WidgetUpdateTask;
import com.drabedex.widget.battery.update.WidgetUpdater;

/**
 * Receives the battery broadcasts while the service runs: keeps the latest readings in static
 * fields, pushes them to every widget and refreshes the warnings.
 */
public abstract class BatteryMonitor extends BroadcastReceiver
{
  public static int level;
  public static int scale;
  public static int voltage;
  public static int plugged;
  public static int status;
  public static int temperature;
  public static int health;
  public static String technology;

  /**
   * One State object for the whole process, which getStatus returns to every monitor instance.
   */
  private static final State state = new State();

  protected BaseMonitorCallback callback;
  protected LogFileStore config;
  /**
   * Action of the last intent received.
   */
  protected String alarmAction;

  protected abstract WidgetUpdater getUpdater();

  protected abstract BaseMonitorCallback getCallback();

  protected final State getStatus()
  {
    return state;
  }

  /**
   * Stores the readings of a battery broadcast.
   */
  public static void readBattery(Intent intent)
  {
    // Scale is read first because the level below is computed from the new scale.
    BatteryMonitor.scale = intent.getIntExtra("scale", 0);
    // The stored value is level times scale divided by 100, truncated toward zero. Level 80 with
    // scale 100 stores 80; with scale 200 it stores 160.
    BatteryMonitor.level = (int) ((intent.getIntExtra("level", 0) / 100.0f) * (BatteryMonitor.scale / 100.0f) * 100.0f);
    BatteryMonitor.voltage = intent.getIntExtra("voltage", 0);
    BatteryMonitor.plugged = intent.getIntExtra("plugged", 0);
    BatteryMonitor.status = intent.getIntExtra("status", 0);
    // Stored as given; the controller compares it with the limit under "j1j".
    BatteryMonitor.temperature = intent.getIntExtra("temperature", 0);
    BatteryMonitor.health = intent.getIntExtra("health", 0);
    // Left null when the broadcast has no technology extra.
    BatteryMonitor.technology = intent.getStringExtra("technology");
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A null intent leaves alarmAction null, which matches no action, so nothing happens.
    alarmAction = (intent != null) ? intent.getAction() : null;
    if (Intent.ACTION_BATTERY_CHANGED.equals(alarmAction))
    {
      readBattery(intent);
      new WidgetUpdateTask(getUpdater().getWidget(), context.getApplicationContext()).execute();
      // The callback must be set before refresh, because the notifications built there read it to
      // choose the screen they open.
      BatteryServiceController.callback = getCallback();
      BatteryServiceController.refresh(context);
    }
  }

  /**
   * Process-wide state of the monitor.
   */
  public static final class State
  {
    public boolean bootCompleted;
  }
}
