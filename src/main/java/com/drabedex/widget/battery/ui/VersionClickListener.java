package com.drabedex.widget.battery.ui;

import android.app.Activity;
import android.view.View;

import com.drabedex.widget.battery.dashboard.R;

/**
 * Asks the hosting Activity to show the licenses dialog, managed under the id R.string.dialog_eula.
 */
final class VersionClickListener implements View.OnClickListener {
    final InfoView infoView;

    /**
     * The info view's context must be the Activity that handles dialog id R.string.dialog_eula, or
     * the cast in onClick fails.
     */
    VersionClickListener(InfoView infoview) {
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) infoView.getContext()).showDialog(R.string.dialog_eula);
    }
}
