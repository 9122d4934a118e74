/*
 * Click handler that asks the hosting activity to show the dialog with id Ids.eulaDialog; the
 * InfoView's context must be an Activity or the cast fails.
 */
package com.drabedex.widget.battery.ui;

import android.app.Activity;
import android.view.View;

final class EulaDialogListener implements View.OnClickListener {
    final InfoView infoView;

    EulaDialogListener(InfoView infoview){
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view){
        ((Activity) infoView.getContext()).showDialog(com.drabedex.widget.battery.Ids.eulaDialog);
    }
}
