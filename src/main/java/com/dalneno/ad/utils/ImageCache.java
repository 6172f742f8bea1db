package com.dalneno.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ad images: kept in memory (an eighth of the heap) and, under the MD5 of their key, in the
 * app's cache directory, so a downloaded image is not downloaded again.
 */
public class ImageCache {

	private static ImageCache instance;

	private final BitmapLruCache memory;
	private final File dir;

	private ImageCache(Context context) {
		memory = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		dir = new File(context.getCacheDir(), "dalneno_images");
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	public Bitmap get(String key) {
		return key == null ? null : memory.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		memory.put(key, bitmap);
		File file = fileOf(key);
		if (!file.exists() && (dir.isDirectory() || dir.mkdirs())) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void remove(String key) {
		if (key != null) {
			memory.remove(key);
			fileOf(key).delete();
		}
	}

	/**
	 * The image kept on disk under `key`, decoded at the smallest power-of-two scale that stays
	 * at least `width` x `height` (full size when they are 0); null when none is kept.
	 */
	public Bitmap loadBitmap(String key, float width, float height) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	private File fileOf(String key) {
		return new File(dir, Md5Utils.stringMd5(key));
	}
}
