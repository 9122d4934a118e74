/*
 * Stand-in for the AdMob SDK's ad listener (com.google.ads): h a failed load, i another ad event,
 * j a loaded ad.
 */
package com.google.ads;

public interface b {
	void h();

	void i();

	void j();
}
