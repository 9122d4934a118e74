/*
 * Dismisses the activity's dialog with id 300 when this button is pressed; failures are only
 * logged.
 */
package com.drabedex.widget.battery;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the feedback dialog.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  DialogCancelListener(Activity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    try {
      // dismissDialog throws if no dialog with this id was shown through showDialog; that case is
      // caught.
      this.activity.dismissDialog(300);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
