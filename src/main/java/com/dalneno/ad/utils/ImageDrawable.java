package com.dalneno.ad.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder an ImageView shows while its image loads.
 */
class ImageDrawable extends BitmapDrawable implements AsyncImageDrawable {
	private WeakReference<ImageLoadRequest> request;

	ImageDrawable(Resources res, Bitmap bitmap, ImageLoadRequest request) {
		super(res, bitmap);
		this.request = new WeakReference<ImageLoadRequest>(request);
	}

	@Override
	public ImageLoadRequest getRequest() {
		return request.get();
	}

	@Override
	public void clearRequest() {
		request.clear();
	}
}
