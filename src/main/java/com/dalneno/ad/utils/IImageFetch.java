package com.dalneno.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A source of one image: `get` gives it from the cache only, `request` fetches it (off the main
 * thread) and caches it.
 */
public interface IImageFetch {
	Bitmap get(Context context);

	String getCacheKey();

	void recycle();

	Bitmap request(Context context);
}
