/*
 * Thread-safe map from image URL to bitmap, held through soft references so the garbage collector
 * can reclaim the bitmaps when memory runs low.
 */
package com.drabedex.ads;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageCache {
    private HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();

    public final synchronized Bitmap get(String id) {
        if(!entries.containsKey(id)) 
        	return null;
        
        SoftReference<Bitmap> ref = entries.get(id);
        // Returns null both for a missing key and for an entry whose bitmap was reclaimed.
        return ref.get();
    }

    public final synchronized void clear() {
        entries.clear();
    }

    public final synchronized void put(String id, Bitmap bitmap) {
        entries.put(id, new SoftReference<Bitmap>(bitmap));
    }
}
