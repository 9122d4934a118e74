/*
 * Puts an ad's image into an ImageView, either at once from the cache or by downloading it on a
 * five-thread pool. display records in urlByView which URL each view should show. DownloadTask and
 * UiUpdater call isStale to drop results for a view that has since been given another URL, so the
 * latest request wins. When a bitmap is available, the view is made visible, gets a click handler
 * that opens the ad, and the listener is notified.
 */
package com.drabedex.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	ImageCache cache = new ImageCache();
    /**
     * Weak keys let a discarded ImageView drop out of the map; the synchronized wrapper is needed
     * because pool threads read the map while display writes it.
     */
    private Map<ImageView, String> urlByView = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor = Executors.newFixedThreadPool(5);
	
	/**
	 * Uses five-second connect and read timeouts; any failure, including an image that cannot be
	 * decoded, yields null.
	 */
	static Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setInstanceFollowRedirects(true);
            InputStream is = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            con.disconnect();
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return bitmap;
    }
	
	public final void display(Ad ad, ImageView imageView, AdListener listener) {
        // Recorded before the cache check, so a download still running for an older URL on this
        // view finds itself stale.
        urlByView.put(imageView, ad.imageUrl);
        Bitmap bitmap = cache.get(ad.imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new AdClickListener(this, ad, imageView));
            if (listener != null)
            	listener.onLoaded();
        }
        else {
            ImageRequest request = new ImageRequest(ad, imageView, listener);
            // On a cache miss the view stays as it was until UiUpdater runs, and the listener is
            // called only if a bitmap arrives.
            executor.submit(new DownloadTask(this, request));
        }
    }
    
    /**
     * A request is stale when its view has no recorded URL or a different one; for example, if a
     * view is asked for A and then B, a pending A request becomes stale.
     */
    final boolean isStale(ImageRequest request) {
        String tag = urlByView.get(request.view);
        if (tag == null || !tag.equals(request.ad.imageUrl))
            return true;
        return false;
    }
    
}
