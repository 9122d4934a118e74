/*
 * Stand-in for the AdMob SDK's banner view (com.google.ads), an ad network that is not rebuilt
 * here: with no ad network to ask, every request reports a failed load to the listener.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private b listener;

	public AdView(Activity activity, f size, String adUnitId) {
		super(activity);
	}

	public void a(b listener) {
		this.listener = listener;
	}

	/**
	 * Requests an ad: the failure reaches the listener later on the main thread, as a network's
	 * would.
	 */
	public void a(c request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.h();
			}
		});
	}

	/**
	 * Destroys the view; a destroyed view reports nothing more.
	 */
	public void a() {
		listener = null;
	}
}
