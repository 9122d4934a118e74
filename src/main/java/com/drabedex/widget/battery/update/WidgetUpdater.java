/*
 * Pushes freshly built remote views to every stored home screen widget id. Subclasses supply the
 * renderer through getWidget, and update passes it to the static updateWidgets loop, which
 * WidgetUpdateTask also calls from a background thread.
 */
package com.drabedex.widget.battery.update;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.drabedex.widget.battery.BatteryWidget;
import com.drabedex.widget.battery.WidgetIdStore;

public abstract class WidgetUpdater
{
  /**
   * Static fields shared by all subclasses, which fill them lazily.
   */
  protected static BatteryWidget widget;
  protected static WidgetUpdater instance;

  protected WidgetUpdater()
  {

  }

  static void updateWidgets(BatteryWidget widget, Context context)
  {
    int[] widgets = WidgetIdStore.getWidgetIds(context);
    // A null id list means there is nothing to update.
    if (widgets != null)
    {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      for (int i = 0; i < widgets.length; i++)
      {
        int id = widgets[i];

        // Entries equal to 0, AppWidgetManager.INVALID_APPWIDGET_ID, are skipped.
        if (id != 0)
        {
          appWidgetManager.updateAppWidget(id, widget.buildRemoteViews(id, context));
        }
      }
    }
  }

  public abstract BatteryWidget getWidget();

  public final void update(Context context)
  {
    updateWidgets(getWidget(), context);
  }
}
