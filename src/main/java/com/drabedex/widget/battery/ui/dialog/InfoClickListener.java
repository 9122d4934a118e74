/*
 * Handles the OK button of the info dialog by dismissing it through the owning activity's
 * managed-dialog id; any failure is printed, not thrown.
 */
package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabedex.widget.battery.Ids;

final class InfoClickListener
   implements DialogInterface.OnClickListener
{
   private final Activity activity;

   InfoClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         // Dismisses the info dialog by its own id.
         this.activity.dismissDialog(Ids.infoDialog);
         return;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
