/*
 * Ties one pending image download to its ad, target view and listener, and is passed from
 * ImageLoader to DownloadTask and UiUpdater.
 */
package com.drabedex.ads;

import android.widget.ImageView;

final class ImageRequest {		
	public Ad ad;
	public ImageView view;
	public AdListener listener;
    
    public ImageRequest(Ad ad, ImageView view, AdListener listener) {
    	this.ad = ad;
        this.view = view;              
        this.listener = listener;
    }
}
