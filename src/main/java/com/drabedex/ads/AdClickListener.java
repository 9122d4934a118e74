/*
 * Handles clicks on an ad that was shown straight from the cache: it opens the ad's target through
 * AdLauncher, using the view's context, which must be an Activity.
 */
package com.drabedex.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

final class AdClickListener implements View.OnClickListener {
	final ImageLoader loader;
	
	private final Ad ad;
	private final ImageView imageView;
	
	AdClickListener(ImageLoader loader, Ad ad, ImageView imageView) {
		this.loader = loader;
		this.ad = ad;
		this.imageView = imageView;
	}
	
	@Override
	public final void onClick(View v) {
		AdLauncher.open(ad, (Activity)imageView.getContext());
	}
}
