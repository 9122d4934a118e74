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
         // Dismisses by the shared dialog id, so EULA and info dialogs rely on one id slot.
         this.activity.dismissDialog(Ids.DIALOG_ID);
         return;
      } catch (Exception localException) {
         localException.printStackTrace();
      }
   }
}
