package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;

import com.drabedex.widget.battery.eula.AssetReader;

public final class EulaDialog
{
   /**
    * Builds the EULA alert whose single button dismisses the activity-managed dialog.
    */
   public static Dialog create(Activity activity) {
      AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
      alertDialog.setTitle("EULA");
      // Reads the asset named "EULA" and renders it as HTML in the message.
      alertDialog.setMessage(Html.fromHtml(AssetReader.readAsset("EULA", activity).toString()));
      alertDialog.setIcon(17301659);
      alertDialog.setButton(activity.getString(17039370), new EulaClickListener(activity));
      return alertDialog;
   }
}
