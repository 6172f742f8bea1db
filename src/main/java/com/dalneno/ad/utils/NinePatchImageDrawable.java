package com.dalneno.ad.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.ref.WeakReference;

/**
 * The nine-patch placeholder an ImageView shows while its image loads.
 */
class NinePatchImageDrawable extends NinePatchDrawable implements AsyncImageDrawable {
	private WeakReference<ImageLoadRequest> request;

	NinePatchImageDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName, ImageLoadRequest request) {
		super(res, bitmap, chunk, padding, srcName);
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
