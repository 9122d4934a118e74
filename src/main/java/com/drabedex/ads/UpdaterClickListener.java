/*
 * Handles clicks on an ad shown after a download: it reads the ad and its Activity from the
 * UiUpdater's request and opens the ad through AdLauncher.
 */
package com.drabedex.ads;

import android.app.Activity;
import android.view.View;

final class UpdaterClickListener implements View.OnClickListener {
	final UiUpdater updater;
	
	UpdaterClickListener(UiUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public final void onClick(View v) {
		AdLauncher.open(updater.request.ad, (Activity)updater.request.view.getContext());
	}
}
