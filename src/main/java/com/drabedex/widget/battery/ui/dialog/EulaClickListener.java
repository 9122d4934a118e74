package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabedex.widget.battery.Ids;

/**
 * Button handler that closes the EULA dialog through the owning activity.
 */
final class EulaClickListener
   implements DialogInterface.OnClickListener
{
   private final Activity activity;

   EulaClickListener(Activity paramActivity) {
      this.activity = paramActivity;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      try {
         // Dismisses the EULA dialog by its own id.
         this.activity.dismissDialog(Ids.eulaDialog);
         return;
      } catch (Exception localException) {
         localException.printStackTrace();
      }
   }
}
