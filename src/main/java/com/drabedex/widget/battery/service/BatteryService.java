/*
 * Unbindable service that keeps the subclass's monitor registered for ACTION_BATTERY_CHANGED from
 * onCreate to onDestroy. Readings therefore arrive only while it lives.
 */
package com.drabedex.widget.battery.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a battery monitor registered for the battery broadcasts while it runs.
 */
public abstract class BatteryService extends Service
{
  private BatteryMonitor monitor;

  protected abstract BatteryMonitor createMonitor();

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    monitor = createMonitor();
    registerReceiver(monitor, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  @Override
  public void onDestroy()
  {
    // Unregisters the same instance that onCreate registered, so the field must not be replaced in
    // between.
    unregisterReceiver(monitor);
    super.onDestroy();
  }
}
