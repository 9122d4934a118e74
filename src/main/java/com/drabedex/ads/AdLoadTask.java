/*
 * Fetches and selects an ad for one banner in the background, then shows its image on the main
 * thread. doInBackground fills the shared list and sets banner.currentAd, and onPostExecute passes
 * that ad to the banner's ImageLoader.
 */
package com.drabedex.ads;

import android.os.AsyncTask;

public final class AdLoadTask extends AsyncTask<Integer, Integer, Void> {	
	final AdBanner banner;
	
	public AdLoadTask(AdBanner banner) {
		this.banner = banner;
	}
	
	@Override
	protected Void doInBackground(Integer... params) {
		try {		
			// If the fetch fails, currentAd keeps any earlier choice, and onPostExecute shows that
			// ad again.
			if (banner.fetchAds()) {			
				AdBanner.selectAd(banner);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			if (banner.currentAd != null) {
				banner.imageLoader.display(banner.currentAd, banner.imageView, banner.listener);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
