/*
 * Pool task that downloads one ad image, caches it by URL, and posts a UiUpdater to the activity's
 * main thread.
 */
package com.drabedex.ads;

import android.app.Activity;
import android.graphics.Bitmap;

final class DownloadTask implements Runnable {	
	final ImageLoader loader;
	ImageRequest request;
	
	DownloadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}
	
	@Override
    public final void run() {
        // Skips the download if the view has since been given another URL or has been collected.
        if(loader.isStale(request)) 
        	return;
        
        Bitmap bmp = ImageLoader.downloadBitmap(request.ad.imageUrl);
        // A failed download caches null too; ImageCache.get then returns null, so the next display
        // retries.
        loader.cache.put(request.ad.imageUrl, bmp);
        // Checked again because the view may have been given another ad while the download ran.
        if(loader.isStale(request)) 
        	return;
        UiUpdater bmpUpdater = new UiUpdater(loader, bmp, request);
        Activity activity = (Activity) request.view.getContext();
        activity.runOnUiThread(bmpUpdater);
    }	
}
