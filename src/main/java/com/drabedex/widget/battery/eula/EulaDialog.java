/*
 * Shows the license until it is accepted. checkEula reads the stored acceptance flag; when it is
 * false, it opens a non-cancelable dialog with the EULA asset rendered as HTML and wires the
 * accept and decline listeners. Callers get false at once, before the user answers, so the actual
 * outcome arrives through the listeners.
 */
package com.drabedex.widget.battery.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.LayoutIds;

public final class EulaDialog
{
  public static boolean checkEula(final Activity activity, final int widgetId)
  {
    final SharedPreferences preferences = activity.getSharedPreferences("eula", 0);
    boolean eulaAccepted = preferences.getBoolean("eula.accepted", false);
    if (!eulaAccepted)
    {
      final Dialog eula = new Dialog(activity);
      // Not cancelable, so back can't dismiss it and the user must press one of the two buttons.
      eula.setCancelable(false);
      eula.setContentView(LayoutIds.eulaDialog);
      eula.setTitle("EULA");
      TextView eulaText = (TextView)eula.findViewById(IdRes.eulaText);
      // The asset is treated as HTML; an unreadable asset yields empty text.
      eulaText.setText(Html.fromHtml(AssetReader.readAsset("EULA", activity).toString()));
      eula.show();

      Button acceptButton = (Button)eula.findViewById(IdRes.eulaAccept);
      acceptButton.setOnClickListener(new EulaAcceptListener(preferences, activity, widgetId, eula));

      Button declineButton = (Button)eula.findViewById(IdRes.eulaDecline);
      declineButton.setOnClickListener(new EulaDeclineListener(eula, activity));
    }

    // Returns the value read before the dialog was shown, so a first run yields false even if the
    // user accepts later.
    return eulaAccepted;
  }
}
