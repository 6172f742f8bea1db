/*
 * An image source for one URL, backed by ImageCache. get only looks in the cache. request loads
 * the bitmap through the cache's loadBitmap or else downloads it, stores it under the URL and
 * notifies the completion listener. A failed download is retried by calling request again, up to
 * retry_count extra attempts over the object's life, and after that onLoadFaile is sent.
 */
package com.dalneno.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 从网上下载图片，并存放到缓存
 *
 */
public class UrlImage implements IImageFetch {

    String mUrl;
    ImageCache imageCache;

    private IRequestCompleted mOnCompletedListener;

    public void setOnCompletedListener(IRequestCompleted completedLister) {
        mOnCompletedListener = completedLister;
    }

    public interface IRequestCompleted {
        public void onCompleted(Bitmap entry);

        public void onLoadFaile();
    }


    /**
     * retry_size is never reset, so a later request call on the same object gets only the retries
     * left over from earlier calls.
     */
    private int retry_size = 0;
    private int retry_count = 3;

    public UrlImage(String url) {
        mUrl = url;
    }

    @Override
    public Bitmap get(Context context) {

        Bitmap bitmap;
        ImageCache cache = ImageCache.getInstance(context);
        if (cache != null) {
            bitmap = cache.get(mUrl);
        } else {
            bitmap = null;
        }
        return bitmap;
    }


    @Override
    public String getCacheKey() {
        return mUrl;
    }

    @Override
    public void recycle() {
        // Only request sets imageCache, so recycle does nothing before the first request. After
        // that it drops the URL's bitmap from the cache and recycles it.
        if (imageCache != null) {
            Bitmap bitmap = imageCache.get(mUrl);
            if (bitmap != null) {
                imageCache.remove(mUrl);
                bitmap.recycle();
            }
        }

    }


    @Override
    public Bitmap request(Context context) {

        Bitmap bitmap = null;
        imageCache = ImageCache.getInstance(context);
        // A null or empty URL skips all work and returns null without notifying the listener.
        if (!TextUtils.isEmpty(mUrl)) {

            //如果已经缓存了，直接读取缓存
            bitmap = imageCache.loadBitmap(mUrl, 0.0F, 0.0F);
            if (bitmap == null) {
                //下载
                bitmap = ImageDownloader.download(mUrl);
            }

            if (bitmap != null) {
                imageCache.put(mUrl, bitmap);
            }

            if (bitmap != null) {
                if (mOnCompletedListener != null) {
                    mOnCompletedListener.onCompleted(bitmap);
                }
            } else {
                // With retry_count 3, a URL that never loads is tried four times in all: a first
                // try plus three recursive retries. Only the last of these reports onLoadFaile.
                if (retry_size < retry_count) {//如果图片下载失败则重试
                    retry_size++;
                    bitmap = request(context);
                } else {

                    if (mOnCompletedListener != null) {
                        mOnCompletedListener.onLoadFaile();
                    }
                }
            }


        }
        return bitmap;
    }
}
