/*
 * Accept-button handler for the license dialog. It records acceptance in the given preferences,
 * sets an OK result that carries the widget id, and closes the dialog.
 */
package com.drabedex.widget.battery.eula;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class EulaAcceptListener implements View.OnClickListener
{
  private final SharedPreferences preferences;
  private final Activity activity;
  private final int widgetId;
  private final Dialog dialog;

  EulaAcceptListener(SharedPreferences preferences, Activity activity, int widgetId, Dialog dialog)
  {
    this.preferences = preferences;
    this.activity = activity;
    this.widgetId = widgetId;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // commit writes synchronously, so the flag is stored before the dialog closes; checkEula reads
    // this same key.
    preferences.edit().putBoolean("eula.accepted", true).commit();
    if (activity instanceof EulaHost)
    {
      EulaHost eulaHost = (EulaHost) activity;
    }

    Intent intent = new Intent();
    // The app widget configuration contract has the host read the widget id from the result that
    // comes back with RESULT_OK.
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

    activity.setResult(Activity.RESULT_OK, intent);
    dialog.dismiss();
  }
}
