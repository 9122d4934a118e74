/*
 * Runs WidgetUpdater.updateWidgets for one widget renderer on a background thread, then drops its
 * context reference once the task finishes.
 */
package com.drabedex.widget.battery.update;

import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.widget.battery.BatteryWidget;

public final class WidgetUpdateTask extends AsyncTask
{
  private Context context;
  private BatteryWidget widget;

  public WidgetUpdateTask(BatteryWidget widget, Context context)
  {
    this.context = context;
    this.widget = widget;
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    WidgetUpdater.updateWidgets(widget, context);
    return null;
  }

  @Override
  protected void onPostExecute(Object o)
  {
    super.onPostExecute(o);

    try
    {
      // An AsyncTask runs only once, so the context is not needed after completion; clearing the
      // field lets it be collected.
      context = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
