/*
 * An LRU cache of icon bitmaps keyed by string, whose capacity is counted in bytes because sizeOf
 * reports each bitmap's memory size; a null bitmap counts as zero.
 */
package core.android.business.apps;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/** LruCache for PackageImageLoader */
class IconCache extends LruCache<String, Bitmap> {
    final PackageImageLoader owner;

    IconCache(PackageImageLoader pil, int maxSize) {
        super(maxSize);
        owner = pil;
    }

    /** get the bitmap size */
    @SuppressLint("NewApi")
    protected int getBitmapSize(String key, Bitmap bitmap) {
        int size = 0;
        if (bitmap == null) {
            size = 0;
        } else if (Build.VERSION.SDK_INT >= 19) {
            size = bitmap.getAllocationByteCount();
        } else {
            // Before API 19 the size is row bytes times height: a 48 by 48 ARGB_8888 bitmap gives
            // 192 × 48 = 9216 bytes.
            size = bitmap.getRowBytes() * bitmap.getHeight();
        }

        return size;
    }

    @SuppressLint("NewApi")
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }
}
