package com.dalneno.ad.utils;

import android.graphics.Bitmap;

class ImageTask {
	final AsynImageLoader loader;

	ImageTask(AsynImageLoader loader) {
		this.loader = loader;
	}

	Bitmap bitmap;
	String url;
	AsynImageLoader.ImageCallback callback;

	@Override
	public boolean equals(Object o) {
		ImageTask task = (ImageTask) o;
		return task.url.equals(url);
	}
}
