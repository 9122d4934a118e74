/*
 * Battery service that plugs the dashboard BatteryMonitor into the shared service through its
 * createMonitor hook.
 */
package com.drabedex.widget.battery.dashboard.service;

public class BatteryService extends com.drabedex.widget.battery.service.BatteryService
{
  @Override
  protected final com.drabedex.widget.battery.service.BatteryMonitor createMonitor()
  {
    return new BatteryMonitor();
  }
}
