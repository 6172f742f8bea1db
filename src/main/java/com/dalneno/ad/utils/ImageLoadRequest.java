package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one image for one ImageView: `start` fetches it on a download thread (ImageFetchTask),
 * and `deliverResult`, run on the main thread through `handler`, sets it on the view unless the
 * request was cancelled or the view has since been given another request.
 */
class ImageLoadRequest {

	static final CallbackHandler handler = new CallbackHandler();
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new BitmapDownloadThreadFactory());

	final String cacheKey;
	Bitmap result;
	private final WeakReference<ImageView> imageView;
	private int decodeMode;
	private CancellableRunnable task;

	ImageLoadRequest(ImageView imageView, String cacheKey, boolean cacheable) {
		this.imageView = new WeakReference<ImageView>(imageView);
		this.cacheKey = cacheKey;
	}

	void setDecodeMode(int decodeMode) {
		this.decodeMode = decodeMode;
	}

	void start(IImageFetch fetch) {
		task = new CancellableRunnable(new ImageFetchTask(fetch, this));
		executor.execute(task);
	}

	void cancel(boolean mayInterruptIfRunning) {
		if (task != null) {
			task.cancel(mayInterruptIfRunning);
		}
	}

	void deliverResult() {
		ImageView view = imageView.get();
		if (view == null || result == null || (task != null && task.cancelled)) {
			return;
		}
		if (view.getDrawable() instanceof AsyncImageDrawable
				&& ((AsyncImageDrawable) view.getDrawable()).getRequest() != this) {
			return;
		}
		if (decodeMode == 1) {
			// decode mode 1 showed the placeholder as the background
			view.setBackgroundDrawable(null);
		}
		view.setImageBitmap(result);
	}
}
