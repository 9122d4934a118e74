/*
 * Stand-in for the MoPub SDK's banner view (com.mopub.mobileads), an ad network that is not rebuilt
 * here: with no ad network to ask, every load reports a failure to the listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	private af failureListener;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the ad unit id; there is no network to send it to.
	 */
	public void c(String adUnitId) {
	}

	/**
	 * Sets the listener for a loaded ad; no ad ever loads here.
	 */
	public void a(ae listener) {
	}

	public void a(af listener) {
		failureListener = listener;
	}

	/**
	 * Loads an ad: the failure reaches the listener later on the main thread, as a network's would.
	 */
	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (failureListener != null)
					failureListener.g();
			}
		});
	}

	/**
	 * Destroys the view; a destroyed view reports nothing more.
	 */
	public void b() {
		failureListener = null;
	}
}
