/*
 * Builds an alert dialog titled "EULA" whose message is the "EULA" asset rendered as HTML, with an
 * info icon and an OK button handled by EulaClickListener.
 */
package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;

import com.drabedex.widget.battery.eula.AssetReader;

public final class EulaDialog
{
   public static Dialog create(Activity activity) {
      AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
      alertDialog.setTitle("EULA");
      alertDialog.setMessage(Html.fromHtml(AssetReader.readAsset("EULA", activity).toString()));
      alertDialog.setIcon(android.R.drawable.ic_dialog_info);
      alertDialog.setButton(activity.getString(android.R.string.ok), new EulaClickListener(activity));
      return alertDialog;
   }
}
