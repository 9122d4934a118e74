/*
 * Handles the OK button of the EULA dialog by dismissing it through the owning activity's
 * managed-dialog id; any failure is printed, not thrown.
 */
package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabedex.widget.battery.Ids;

final class EulaClickListener
   implements DialogInterface.OnClickListener
{
   private final Activity activity;

   EulaClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         // Dismisses the EULA dialog by its own id.
         this.activity.dismissDialog(Ids.eulaDialog);
         return;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
