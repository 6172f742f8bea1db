package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A second image loader: while `isRunning`, ImageLoaderThread takes ImageTasks from `taskQueue`,
 * downloads them into `caches` and hands them to `handler` (ImageLoadHandler), which calls each
 * task's ImageCallback.
 */
class AsynImageLoader {

	interface ImageCallback {
		void loadImage(String url, Bitmap bitmap);
	}

	boolean isRunning;
	List<ImageTask> taskQueue = new ArrayList<ImageTask>();
	Map<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	Handler handler;
}
