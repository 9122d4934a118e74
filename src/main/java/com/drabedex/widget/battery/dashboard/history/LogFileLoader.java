/*
 * Chart view that loads the saved battery readings from the dashboard log file when it is built
 * with logging enabled, then redraws its charts. It reports a missing or unreadable log with a
 * long toast.
 */
package com.drabedex.widget.battery.dashboard.history;

import android.content.Context;
import android.widget.Toast;

import com.drabedex.widget.battery.log.LogPrefs;
import com.drabedex.widget.battery.dashboard.R;
import com.drabedex.widget.battery.dashboard.config.DashboardConfig;
import com.drabedex.widget.battery.ui.ChartsView;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class LogFileLoader extends ChartsView
{
  public LogFileLoader(int widgetId, Context context)
  {
    super(widgetId, context);
    // With logging off, nothing is read here and the charts are not refreshed.
    if (LogPrefs.isLoggingEnabled(getContext()))
    {
      try
      {
        final DashboardConfig logFileConfig = new DashboardConfig();
        // The entries are stored in the inherited readings field before updateCharts is called.
        readings = logFileConfig.readEntries();
        updateCharts();
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        Toast.makeText(getContext(), R.string.charts_logFileWanstFound, Toast.LENGTH_LONG).show();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        Toast.makeText(getContext(), R.string.charts_errorReadingLogFile, Toast.LENGTH_LONG).show();
      }
    }
  }
}
