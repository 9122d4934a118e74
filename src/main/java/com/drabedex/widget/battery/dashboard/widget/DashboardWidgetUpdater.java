/*
 * Lazily creates and caches the single dashboard updater and the dashboard BatteryWidget it
 * renders, using WidgetUpdater's static fields.
 */
package com.drabedex.widget.battery.dashboard.widget;

import com.drabedex.widget.battery.BatteryWidget;
import com.drabedex.widget.battery.update.WidgetUpdater;

public final class DashboardWidgetUpdater extends WidgetUpdater
{
  public static WidgetUpdater getInstance()
  {
    // The field is inherited static state, so any value already set there is returned as it is.
    if (instance == null)
    {
      instance = new DashboardWidgetUpdater();
    }
    return instance;
  }

  @Override
  public BatteryWidget getWidget()
  {
    if (widget == null)
    {
      widget = new com.drabedex.widget.battery.dashboard.BatteryWidget();
    }
    return widget;
  }
}
