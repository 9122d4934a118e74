/*
 * Builds an alert dialog that shows the licenses string followed by a font license text read from
 * the app assets, with one OK button that closes it through DismissClickListener.
 */
package com.drabedex.widget.battery.dashboard.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.drabedex.widget.battery.ui.dialog.InfoDialog;
import com.drabedex.widget.battery.dashboard.R;
import com.drabedex.widget.battery.eula.AssetReader;

public final class LicenseDialogFactory extends InfoDialog
{
  public static Dialog createLicenseDialog(Activity activity)
  {
    AlertDialog dialog = new AlertDialog.Builder(activity).create();
    dialog.setTitle(activity.getString(R.string.about_licenses));
    // If the asset can't be read, AssetReader returns an empty string, so only the licenses text
    // and the blank lines appear.
    dialog.setMessage(activity.getString(R.string.licenses) + " \n\n\n\n" + AssetReader.readAsset("LCD2B__FONT_LICENSE", activity));
    dialog.setIcon(android.R.drawable.ic_dialog_info);
    dialog.setButton(activity.getString(android.R.string.ok), new DismissClickListener(activity));

    return dialog;
  }
}
