/*
 * Opens an ad's target with an ACTION_VIEW intent chosen by the ad's type code, then marks the ad
 * as used up.
 */
package com.drabedex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class AdLauncher {
	
	public static void open(Ad ad, Activity activity) {
		if (ad == null || TextUtils.isEmpty(ad.type)) 
			return;
		
		// Market
		if ("0".equals(ad.type)) {
			// If nothing handles the market scheme, startActivity throws and the same listing
			// opens as a web page instead.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.link)));
			}
			catch(Exception e) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + ad.link)));
			}
			saveCount(ad, activity);
		}
		else if ("1".equals(ad.type)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + ad.link)));
			saveCount(ad, activity);
		}
		else if ("2".equals(ad.type)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + ad.link)));
			saveCount(ad, activity);
		}
	}
	
	private static void saveCount(Ad ad, Activity activity) {
		// Stores the ad's full count under its image URL, the key that AdBanner's count mode
		// reads, so a clicked ad is no longer chosen in that mode.
		activity.getSharedPreferences(AdBanner.prefsName, Context.MODE_PRIVATE).edit().putInt(ad.imageUrl, ad.count).commit();
	}
}
