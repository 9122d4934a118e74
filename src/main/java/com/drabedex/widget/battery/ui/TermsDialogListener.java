/*
 * Click handler that asks the hosting activity to show the dialog with id Ids.infoDialog; it casts
 * the InfoView's context to Activity, so the view must live in one.
 */
package com.drabedex.widget.battery.ui;

import android.app.Activity;
import android.view.View;

final class TermsDialogListener implements View.OnClickListener {
    final InfoView infoView;

    TermsDialogListener(InfoView infoview) {
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) infoView.getContext()).showDialog(com.drabedex.widget.battery.Ids.infoDialog);
    }
}
