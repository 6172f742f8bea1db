/*
 * An LruCache of bitmaps keyed by string whose capacity is counted in whatever unit the owning
 * ImageCache's getBitmapSize reports for each entry.
 */
package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
	
	final ImageCache owner;

    BitmapSizeCache(ImageCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return owner.getBitmapSize(value);
    }
}
