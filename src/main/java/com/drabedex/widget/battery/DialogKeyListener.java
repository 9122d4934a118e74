/*
 * Lets the back key dismiss the activity's dialog with id 300; other keys are left to the dialog's
 * default handling.
 */
package com.drabedex.widget.battery;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the feedback dialog.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
  private final Activity activity;

  DialogKeyListener(Activity activity) {
    this.activity = activity;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning false lets the dialog handle other keys normally.
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return false;
    try {
      this.activity.dismissDialog(300);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Back counts as handled even when the dismiss failed.
    return true;
  }
}
