/*
 * Stand-in for the MoPub SDK's banner listener that hears of a failed load (com.mopub.mobileads).
 */
package com.mopub.mobileads;

public interface af {
	void g();
}
