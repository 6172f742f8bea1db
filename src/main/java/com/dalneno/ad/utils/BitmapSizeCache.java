package com.dalneno.ad.utils;

import android.graphics.Bitmap;

class BitmapSizeCache extends SizeBoundedCache<String, Bitmap> {
	
	final ImageCache owner;

    BitmapSizeCache(ImageCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return ImageCache.getBitmapSize(owner, value);
    }
}
