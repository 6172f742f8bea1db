/*
 * An LRU cache of bitmaps by string key whose capacity is counted in the units
 * ImageCache.getBitmapSize returns.
 */
package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>{
	final ImageCache owner;
	
	BitmapLruCache(ImageCache owner, int size) {
		super(size);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return owner.getBitmapSize(bitmap);
	}
	
}
