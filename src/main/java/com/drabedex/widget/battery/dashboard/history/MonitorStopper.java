/*
 * Battery info view whose shutdown hook stops the dashboard battery service, addressing it by its
 * start action.
 */
package com.drabedex.widget.battery.dashboard.history;

import android.content.Context;
import android.content.Intent;

import com.drabedex.widget.battery.ui.BatteryInfoView;

public final class MonitorStopper extends BatteryInfoView
{
  public MonitorStopper(int widgetId, Context context)
  {
    super(widgetId, context);
  }

  @Override
  protected void onShutdown()
  {
    Intent intent = new Intent("com.drabedex.widget.battery.dashboard.ACTION_START");
    Context appContext = getContext().getApplicationContext();
    // Setting this app's package makes the intent explicit, which recent Android releases require
    // before a service can be stopped.
    intent.setPackage(appContext.getPackageName());
    appContext.stopService(intent);
  }
}
