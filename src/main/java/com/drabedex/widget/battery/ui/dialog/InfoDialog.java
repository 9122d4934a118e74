/*
 * Builds the info alert dialog from the title and message string resources named in Ids, with an
 * info icon and an OK button that InfoClickListener dismisses.
 */
package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.drabedex.widget.battery.Ids;

public class InfoDialog
{
   public static Dialog create(Activity activity)
   {
      AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
      alertDialog.setTitle(activity.getString(Ids.INFO_TITLE));
      alertDialog.setMessage(activity.getString(Ids.INFO_MESSAGE));
      alertDialog.setIcon(android.R.drawable.ic_dialog_info);
      alertDialog.setButton(activity.getString(android.R.string.ok), new InfoClickListener(activity));
      return alertDialog;
   }
}
