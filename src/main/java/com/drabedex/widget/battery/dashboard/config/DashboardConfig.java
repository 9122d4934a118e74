/*
 * Supplies the fixed alarm action, log file path and directory that LogFileStore uses for the
 * dashboard widget's battery history log.
 */
package com.drabedex.widget.battery.dashboard.config;

import com.drabedex.widget.battery.log.LogFileStore;

public final class DashboardConfig extends LogFileStore
{
  @Override
  public String getAlarmAction()
  {
    return "com.drabedex.widget.battery.dashboard.ACTION_LOGSTATS";
  }

  @Override
  public String getFileName()
  {
    // The file path lies inside the directory returned by getDirectory, so keep the two in step if
    // either one changes.
    return "/Drabedex/DashboardBatteryWidget/caynaxbattery_-_history.xml";
  }

  @Override
  public String getDirectory()
  {
    return "/Drabedex/DashboardBatteryWidget";
  }
}
