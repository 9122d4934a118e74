/*
 * Main-thread step of an image download: it applies the bitmap to the view unless the request has
 * gone stale.
 */
package com.drabedex.ads;

import android.graphics.Bitmap;
import android.view.View;

final class UiUpdater implements Runnable {	
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;
	
    public UiUpdater(ImageLoader loader, Bitmap bitmap, ImageRequest request) {
    	this.loader = loader;
        this.bitmap = bitmap;
        this.request = request;
    }
    
    @Override
    public final void run() {
        // Checked again on the main thread, because display may have been called again after the
        // download finished.
        if(loader.isStale(request)) return;
        // A null bitmap from a failed download leaves the view unchanged and the listener
        // uncalled.
        if(bitmap != null) {
            request.view.setImageBitmap(bitmap);
            request.view.setVisibility(View.VISIBLE);
            request.view.setOnClickListener(new UpdaterClickListener(this));
            if (request.listener != null)
            	request.listener.onLoaded();
        }
    }
}
