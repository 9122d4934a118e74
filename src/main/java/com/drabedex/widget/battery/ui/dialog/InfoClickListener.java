package com.drabedex.widget.battery.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabedex.widget.battery.Ids;

/**
 * Button handler that closes the info dialog through the owning activity.
 */
final class InfoClickListener
   implements DialogInterface.OnClickListener
{
   private final Activity activity;

   InfoClickListener(Activity paramActivity) {
      this.activity = paramActivity;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      try {
         // Dismisses the info dialog by its own id.
         this.activity.dismissDialog(Ids.infoDialog);
         return;
      } catch (Exception localException) {
         localException.printStackTrace();
      }
   }
}
