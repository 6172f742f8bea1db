package com.dalneno.ad.utils;

import android.graphics.Bitmap;

class BitmapLruCache extends SizeBoundedCache<String, Bitmap>{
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
