/*
 * Monitor callback that gives WidgetActivity to the base callback as its activity class, and keeps
 * a reference to its owning dashboard monitor.
 */
package com.drabedex.widget.battery.dashboard.service;

import com.drabedex.widget.battery.dashboard.WidgetActivity;
import com.drabedex.widget.battery.service.BaseMonitorCallback;

final class MonitorCallback extends BaseMonitorCallback
{
  final BatteryMonitor monitor;

  MonitorCallback(BatteryMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public Class getActivityClass()
  {
    return WidgetActivity.class;
  }
}
