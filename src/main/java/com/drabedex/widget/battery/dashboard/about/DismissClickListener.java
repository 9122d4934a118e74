/*
 * Closes an activity-managed dialog when one of its buttons is pressed, by asking the held
 * activity to dismiss the dialog registered under a fixed resource id.
 */
package com.drabedex.widget.battery.dashboard.about;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabedex.widget.battery.dashboard.R;

final class DismissClickListener implements DialogInterface.OnClickListener
{
  private final Activity activity;

  DismissClickListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      activity.dismissDialog(R.string.dialog_eula);
    }
    catch (Exception e)
    {
      // Errors are printed and swallowed so the click never throws, for example when no dialog was
      // shown under that id.
      e.printStackTrace();
    }
  }
}
