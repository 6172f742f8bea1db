/*
 * Loads images into ImageViews from an IImageFetch source. The load overloads fill in defaults
 * (not immediate, not cacheable, decode mode 0) and all reach one core method, which either reads
 * the fetch synchronously or goes through downloadImage. downloadImage shows a cached bitmap at
 * once. Otherwise it skips the load, or cancels a pending request already tied to the view, then
 * installs a placeholder drawable bound to a new ImageLoadRequest and starts it. Resource
 * placeholders are decoded once and kept in ImageCache, keyed by their resource id.
 */
package com.dalneno.ad.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.unproguard.IUnProguard;

/**
 * 图片加载器
 */
public class PandaImageHelper implements IUnProguard {

	final static boolean DEBUG = true;
	protected Context mContext;
	protected static String tag = "PandaImageView";


    public static void cancleAll(View root) {

    }

	public static void removeImage(View view) {

	}
	

	public static void recoveryImage(View view) {

		
	}

	/**
	 * 加载图片
	 */
	public static void load(ImageView iv, IImageFetch fetch, int resId) {
		load(iv, fetch, resId, false, false);
	}

	/**
	 * 加载图片
	 */
	public static void load(ImageView iv, IImageFetch fetch, int resId, boolean cacheable) {
		load(iv, fetch, resId, false, cacheable);
	}

	/**
	 * 加载图片
	 *
	 * @param iv    ImageView
	 * @param resId 预置图片
	 */
	public static void load(ImageView iv, IImageFetch fetch, int resId, int decodeMode) {
		load(iv, fetch, resId, false, false, decodeMode, true);
	}

	/**
	 * 加载图片
	 */
	public static void load(ImageView iv, IImageFetch fetch, int resId, boolean immediately, boolean cacheable) {
		load(iv, fetch, resId, immediately, cacheable, 0, true);
	}

	/**
	 * 加载图片
	 */
	public static void load(ImageView iv, IImageFetch fetch, int resId, boolean immediately, boolean cacheable, int decodeMode) {
		load(iv, fetch, resId, immediately, cacheable, decodeMode, true);
	}


    /**
     * 网络图片获取
     */
    public static void load(ImageView iv, IImageFetch fetch, int resId, boolean immediately, boolean cacheable,
                            int decodeMode, boolean lowMemoryDecode) {

		// A null fetch returns before iv is used, but iv itself must be non-null because
		// getContext is called on it.
		if (fetch == null) return;
		Context context = iv.getContext().getApplicationContext();

		// The immediate path only reads what fetch.get returns now and never downloads. If there
		// is no bitmap and resId is 0, the view is left unchanged.
		if (immediately) {
			Bitmap bitmap = fetch.get(context);
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else if (resId != 0) {
				iv.setImageResource(resId);
			}
		} else {
			downloadImage(iv, fetch, resId, decodeMode, cacheable);
		}
	}

	/**
	 * 下载图片
	 */
	private static void downloadImage(ImageView imageView, IImageFetch fetch, int resId,
									  int decodeMode, boolean cacheable) {

			if (imageView == null || fetch == null) {
				return;
			}
			try {
				Bitmap cachedBitmap = fetch.get(imageView.getContext().getApplicationContext());

				if (cachedBitmap != null) {
					imageView.setImageBitmap(cachedBitmap);
					return;
				}

				// Returns when the view already holds a request for the same cache key, so binding
				// one URL again does not start a second load. A request for a different key is
				// cancelled and detached first.
				if (cancelSameOrUnusedTask(imageView, fetch.getCacheKey())) return;

				ImageLoadRequest task = new ImageLoadRequest(imageView, fetch.getCacheKey(), cacheable);
				Resources resources = imageView.getResources();
				Drawable drawable = null;
				// decodeMode 1: the placeholder goes to the background
				if (decodeMode == 1 && resId != 0) {
					imageView.setBackgroundResource(resId);
					// The foreground drawable holds no bitmap here, so only the background
					// resource shows until the request completes.
					drawable = new ImageDrawable(resources, null, task);
				} else if (resId != 0) {
					Bitmap nmp = decodeBitmapFromResource(resources, resId);
					// A nine-patch resource keeps its stretch chunk by being wrapped in
					// NinePatchImageDrawable, sized to the bitmap. Any other decoded resource
					// becomes a plain placeholder, and a failed decode becomes an empty one.
					if (nmp != null && nmp.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(nmp.getNinePatchChunk())) {
						Rect ninePatchBounds = new Rect(0, 0, nmp.getWidth(), nmp.getHeight());
						drawable = new NinePatchImageDrawable(resources, nmp, nmp.getNinePatchChunk(), ninePatchBounds, "", task);
					} else if (nmp != null) {
						drawable = new ImageDrawable(resources, nmp, task);
					} else {
						drawable = new ImageDrawable(resources, null, task);
					}
				} else {
					drawable = new ImageDrawable(resources, null, task);
				}
				// The drawable is set before the task starts, so cancelSameOrUnusedTask can find
				// this request on the next bind of the same view.
				imageView.setImageDrawable(drawable);
				task.setDecodeMode(decodeMode);
				task.start(fetch);
			} catch (Exception e) {
	            e.printStackTrace();
			}

	}

	public static Bitmap decodeBitmapFromResource(Resources res, int resId) {
		// The cache key is the resource id as a string, so each resource is decoded only once
		// while it stays cached; a decode that yields null is never cached.
		Bitmap bitmap = ImageCache.getInstance(AdSystemValue.mContext).get(String.valueOf(resId));

		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, resId);
			if (bitmap != null) {
				ImageCache.getInstance(AdSystemValue.mContext).put(String.valueOf(resId), bitmap);
			}
		}

		return bitmap;
	}


	private static boolean cancelSameOrUnusedTask(ImageView imageView, Object cacheKey) {
		final Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AsyncImageDrawable) {
			final AsyncImageDrawable asyncDrawable = (AsyncImageDrawable) drawable;
			final ImageLoadRequest request = asyncDrawable.getRequest();
			if (request != null) {
				// A request with a null cacheKey is neither matched nor cancelled, so the method
				// returns false and the new drawable replaces it.
				if (request.cacheKey != null) {
					if (request.cacheKey.equals(cacheKey)) {
						return true;
					} else {
						request.cancel(false);
						asyncDrawable.clearRequest();
					}
				}
			}
		}
		return false;
	}
}
