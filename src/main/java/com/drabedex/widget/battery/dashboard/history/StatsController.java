/*
 * Settings view that ties the inherited settings model to a DashboardConfig, so the log settings
 * it edits apply to the dashboard log file.
 */
package com.drabedex.widget.battery.dashboard.history;

import android.content.Context;

import com.drabedex.widget.battery.log.LogFileStore;
import com.drabedex.widget.battery.dashboard.config.DashboardConfig;
import com.drabedex.widget.battery.ui.SettingsView;

public final class StatsController extends SettingsView
{
  public StatsController(int widgetId, Context context)
  {
    super(widgetId, context);
  }

  @Override
  protected LogFileStore createModel()
  {
    // Created on the first call, then the same instance is returned from the inherited model
    // field.
    if (model == null)
    {
      model = new DashboardConfig();
    }
    return model;
  }
}
