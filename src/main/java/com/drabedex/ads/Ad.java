/*
 * Plain mutable record of one ad entry, as parsed from the fetched JSON list.
 */
package com.drabedex.ads;

public final class Ad {
	public String imageUrl;
	public String link;
	public String type;
	public int count;
}
