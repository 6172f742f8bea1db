package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewCallback implements AsynImageLoader.ImageCallback {
	final AsynImageLoader loader;
	private final ImageView imageView;
	private final int placeholderResId;

	ImageViewCallback(AsynImageLoader loader, ImageView imageView, int placeholderResId) {
		this.loader = loader;
		this.imageView = imageView;
		this.placeholderResId = placeholderResId;
	}

	@Override
	public void loadImage(String url, Bitmap bitmap) {
		if (url.equals(imageView.getTag().toString())) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(placeholderResId);
		}
	}
}
