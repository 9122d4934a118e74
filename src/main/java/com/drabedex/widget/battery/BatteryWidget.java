/*
 * Base widget provider that keeps a preferences list of placed widget ids. Deletion drops each
 * id's "ws" entry and removes the id from the "wid" list. Updates ask the subclass for each
 * widget's RemoteViews and push them through AppWidgetManager.
 */
package com.drabedex.widget.battery;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.drabedex.utils.tools.ints.IntArrayUtils;

public abstract class BatteryWidget extends AppWidgetProvider {
  /**
   * Called once per widget id on each update, and the result goes straight to updateAppWidget.
   */
  public abstract RemoteViews buildRemoteViews(int widgetId, Context context);

  public void onDeleted(Context context, int[] appWidgetIds) {
    if (appWidgetIds != null) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editPrefs = sharedPreferences.edit();
      // Each pass removes its id from the list the previous pass left, so every removal is kept.
      String currentIds = sharedPreferences.getString("wid", "");
      for (int widgetId : appWidgetIds) {
        editPrefs.remove("ws" + widgetId);
        currentIds = IntArrayUtils.removeValue(widgetId, currentIds);
        editPrefs.putString("wid", currentIds);
      }
      // One commit after the loop writes all removals synchronously.
      editPrefs.commit();
    }

    super.onDeleted(context, appWidgetIds);
  }

  public void onReceive(Context context, Intent intent) {
    if (intent == null)
      super.onReceive(context, intent);
    else {
      // A deletion broadcast with a non-zero id is handed to onDeleted here. super.onReceive also
      // routes APPWIDGET_DELETED to onDeleted, so the cleanup can run twice for one id.
      if ("android.appwidget.action.APPWIDGET_DELETED".equals(intent.getAction()) && intent.getExtras() != null) {
        int widgetId = intent.getExtras().getInt("appWidgetId", 0);
        if (widgetId != 0) {
          int[] widgetIds = new int[1];
          widgetIds[0] = widgetId;
          onDeleted(context, widgetIds);
        }
      }
      super.onReceive(context, intent);
    }
  }

  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // Without ids, every instance registered for the BatteryWidget component is looked up instead.
    if (appWidgetIds == null) {
      ComponentName thisWidget = new ComponentName(context, BatteryWidget.class);
      appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
    }
    if (appWidgetIds != null) {
      for (int appWidgetId : appWidgetIds) {
        RemoteViews views = buildRemoteViews(appWidgetId, context);
        appWidgetManager.updateAppWidget(appWidgetId, views);
      }
      super.onUpdate(context, appWidgetManager, appWidgetIds);
    } else
      super.onUpdate(context, appWidgetManager, appWidgetIds);
  }
}
