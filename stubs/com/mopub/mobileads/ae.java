/*
 * Stand-in for the MoPub SDK's banner listener that hears of a loaded ad (com.mopub.mobileads).
 */
package com.mopub.mobileads;

public interface ae {
	void a(MoPubView view);
}
