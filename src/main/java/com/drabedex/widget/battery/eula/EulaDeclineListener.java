/*
 * Decline-button handler that closes the license dialog and finishes the activity. It leaves the
 * acceptance flag unset, so the dialog shows again next time.
 */
package com.drabedex.widget.battery.eula;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class EulaDeclineListener implements View.OnClickListener
{
  private final Dialog dialog;
  private final Activity activity;

  EulaDeclineListener(Dialog dialog, Activity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    activity.finish();
  }
}
