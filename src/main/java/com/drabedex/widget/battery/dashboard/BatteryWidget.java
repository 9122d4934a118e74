/*
 * Builds the home-screen view for one widget instance from the readings that BatteryMonitor last
 * stored. The level gets a percent sign, the temperature goes through TemperatureFormatter and the
 * voltage is shown in millivolts. Per-widget boolean preferences decide whether the temperature
 * and voltage rows appear.
 */
package com.drabedex.widget.battery.dashboard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.drabedex.widget.battery.TemperatureFormatter;
import com.drabedex.widget.battery.service.BatteryMonitor;

/**
 * The dashboard widget: level, temperature ("b"+id) and voltage ("c"+id); a tap opens its screen.
 */
public final class BatteryWidget extends com.drabedex.widget.battery.BatteryWidget
{
  @Override
  public RemoteViews buildRemoteViews(int widgetId, Context context)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
    views.setTextViewText(R.id.widget_level, BatteryMonitor.level + "%");
    views.setTextViewText(R.id.widget_temperature, TemperatureFormatter.formatTemperature(BatteryMonitor.temperature, widgetId, context));
    // An absent key reads as false, so a new widget hides this row until its setting is stored;
    // for widget 7 the key is "b7".
    views.setViewVisibility(R.id.widget_temperature, prefs.getBoolean("b" + widgetId, false) ? View.VISIBLE : View.GONE);
    views.setTextViewText(R.id.widget_voltage, BatteryMonitor.voltage + "mV");
    views.setViewVisibility(R.id.widget_voltage, prefs.getBoolean("c" + widgetId, false) ? View.VISIBLE : View.GONE);

    Intent intent = new Intent(context, WidgetActivity.class);
    // The widget id travels to the screen under the standard "appWidgetId" extra key.
    intent.putExtra("appWidgetId", widgetId);
    // One request code per widget keeps each widget's intent apart.
    views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    return views;
  }
}
