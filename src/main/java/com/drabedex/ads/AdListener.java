/*
 * Callback fired once an ad image has been set on the banner's view.
 */
package com.drabedex.ads;

public interface AdListener {
	void onLoaded();
}
