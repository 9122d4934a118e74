/*
 * Shows one image ad inside a caller's layout and picks which ad to show. The constructor inserts
 * a hidden 320x50 dp ImageView at child index 1 of the container. load() starts an AdLoadTask,
 * which fetches the ad list (shared by all banners), chooses an ad through selectAd, and hands it
 * to the ImageLoader. The state behind each choice lives in private SharedPreferences: per-ad show
 * counts keyed by image URL, plus a rotation index. destroy() releases the loader and clears the
 * view references, so it must be the last call.
 */
package com.drabedex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class AdBanner {
	private Activity activity;
	private ViewGroup container;
	/**
	 * Static, so every banner in the process shares this list; fetchAds only downloads again while
	 * it is null or empty.
	 */
	static List<Ad> ads;
	ImageView imageView;
	Ad currentAd;
	ImageLoader imageLoader;
	
	AdListener listener;
	
	static final String prefsName = "cxa";
	private final String indexKey = "cxi";
	private boolean hidden = false;
	
	SharedPreferences prefs;	
	boolean sequential;
	
	public AdBanner(ViewGroup container) {
		// The container must belong to an Activity, or this cast throws ClassCastException.
		activity = (Activity)container.getContext();
		this.container = container;
		
		prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		imageLoader = new ImageLoader();
		imageView = new ImageView(activity, null);
		imageView.setVisibility(View.GONE);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		// Converts 320x50 dp to pixels; for example, at density 2.0 that gives 640x100 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, metrics);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		// Index 1 matches childIndex, which show() uses to put the view back; the container needs
		// at least one child already, or addView throws.
		this.container.addView(imageView, 1);
	}
	
	private boolean isOwnApp(Ad ad) {
		// Type "0" is a store listing whose link is a package name, so an ad that points at the
		// host app itself is excluded.
		return "0".equals(ad.type) && ad.link.equals(activity.getPackageName());
	}
	
	static void selectAd(AdBanner banner) {
		if (ads == null || ads.size() == 0)
			return;
		
		// Count mode walks the list in order and takes the first ad whose stored show count is
		// below its limit, then bumps that count. For example, if A has limit 2 and has been shown
		// 2 times, and B has limit 3 and has been shown 0 times, B is picked and 1 is stored for
		// it. If every ad is used up, currentAd keeps its previous value.
		if (!banner.sequential) {
			for (int i = 0; i < ads.size(); i++) {
				if (banner.isOwnApp(ads.get(i)))
					continue;
				int count = banner.prefs.getInt(ads.get(i).imageUrl, 0);
				if (count < ads.get(i).count) {
					banner.prefs.edit().putInt(ads.get(i).imageUrl, count+1).commit();
					banner.currentAd = ads.get(i);
					return;
				}
			}
		}
		else {
			// Rotation mode: the stored index names the next ad. After picking ad i it stores i+1.
			// For example, with 3 ads and a stored value of 3, it wraps to ad 0 and stores 1.
			int current = banner.prefs.getInt(banner.indexKey, 0);
			
			if (current < ads.size()) {
				int index = 0;
				// skip the own app; if it is the last ad, start again from the first one
				if (banner.isOwnApp(ads.get(current))) {
					if (current + 1 < ads.size())
						index = current + 1;
				}
				else {
					index = current;
				}
				
				banner.currentAd = ads.get(index);
				banner.prefs.edit().putInt(banner.indexKey, index+1).commit();
			}
			else {
				banner.currentAd = ads.get(0);
				banner.prefs.edit().putInt(banner.indexKey, 1).commit();
			}
		}
	}
	
	boolean fetchAds() {
		try {
			// The address is built from a byte array at run time; when ads are already held, this
			// returns true without touching the network.
			if (ads == null || ads.size() == 0)
				ads = AdFetcher.fetchAds(new String(new byte[] {104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 99, 97, 121, 110, 97, 120, 46, 99, 111, 109, 47, 97, 100, 115, 47, 108, 105, 115, 116}));
			return true;
		}
		catch (AdException exception) {
			exception.printStackTrace();
			return false;
		}
	}
	
	public final void load() {
		// A banner removed by hide() is put back before the new ad loads.
		if (hidden)
			show();
		
		// The fetch and the choice run off the main thread; the image is shown from onPostExecute.
		new AdLoadTask(this).execute(1);
	}
	
	public final void setViewId(int id) {
		if (imageView != null)
			imageView.setId(id);
	}
	
	public final void setListener(AdListener listener) {
		this.listener = listener;
	}
	
	public final void destroy() {
		// Drops the cached bitmaps and stops the download pool from accepting new tasks; the show
		// counts stay in the prefs file.
		imageLoader.cache.clear();
		imageLoader.executor.shutdown();
		
		container = null;
		if (imageView != null) {
			try {
				imageView.setOnClickListener(null);
				imageView.setBackgroundDrawable(null);
				imageView.setImageDrawable(null);
			}	
			catch (Exception e) {}
		}
		imageView = null;
		imageLoader = null;
		listener = null;
		currentAd = null;
		prefs = null;
		activity = null;
	}

	/**
	 * Position where show() re-inserts the view; it matches the index used in the constructor.
	 */
	private int childIndex = 1;
	
	public final void disableSequential() {
		sequential = false;
	}
	
	public final void hide() {
		if (imageView != null && container != null) {
			try {
				container.removeView(imageView);
				// Once this is set, the next load() calls show() before loading.
				hidden = true;
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public final void show() {
		// Removing the view first avoids adding a view that still has a parent, which addView
		// rejects with an exception.
		hide();
		
		try {
			container.addView(imageView, childIndex);
			hidden = false;		
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
