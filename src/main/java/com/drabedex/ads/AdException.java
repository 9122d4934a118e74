/*
 * Checked exception that the ad fetcher throws when the list download fails.
 */
package com.drabedex.ads;

public final class AdException extends Exception {
	public AdException(String detailMessage) {
		super(detailMessage);
	}
}
