package core.android.business.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import core.android.library.image.BitmapUtils;
import core.android.library.log.Logger;

/**
 * PackageImageLoader
 *
 */
public final class PackageImageLoader {

    private static PackageImageLoader instance = null;
    private static final Object lock = new Object();

    private Context context = null;
    private PackageManager packageManager = null;
    private LruCache<String, Bitmap> cache = null;
    private HandlerThread thread = null;
    private IconHandler workerHandler = null;
    private Handler callbackHandler = null;

    private PackageImageLoader(Context context) {
        super();

        if (context == null) {
            throw new IllegalStateException("context must not be null!");
        }

        this.context = context.getApplicationContext();
        this.packageManager = context.getPackageManager();
    }

    public static PackageImageLoader getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new PackageImageLoader(context);
            }
        }

        return instance;
    }

    void loadIcon(IconRequest req) {
        final LruCache<String, Bitmap> lruCache = cache;
        if (req != null && req.info != null && lruCache != null) {
            synchronized (lruCache) {
                String key = req.info.packageName;
                if (key != null) {
                    // called from the worker handler thread
                    Bitmap image = lruCache.get(key);
                    if (image == null || image.isRecycled()) {
                        Drawable drawable = null;
                        try {
                            drawable = req.info.loadIcon(packageManager);
                        } catch (OutOfMemoryError e) {
                            // no memory left to load the icon
                        }

                        if (drawable != null) {
                            try {
                                image = BitmapUtils.drawableToBitmap(drawable, context);
                            } catch (Exception e) {
                                image = null;
                            }

                            drawable.setCallback(null);
                            if (image != null) {
                                Logger.log("PackageImageLoader", getClass().getSimpleName()
                                        + "->loadIcon() put image: " + key);
                                lruCache.put(key, image);
                            }
                        }
                    }

                    ImageView view = null;
                    if (req.viewRef != null) {
                        view = req.viewRef.get();
                    }

                    // check if we have a view right match
                    if (view != null && image != null && !image.isRecycled()) {
                        String packageName = (String) view.getTag();
                        if (req.info.packageName.equals(packageName)) {
                            if (callbackHandler != null) {
                                callbackHandler.post(new IconSetter(this, key, view, image));
                            }
                        }
                    }
                }
            }
        }
    }

    /** clear resource */
    public void clear() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }

        if (thread != null) {
            thread.quit();
            thread = null;
        }

        if (cache != null) {
            synchronized (cache) {
                cache.evictAll();
                cache = null;
                callbackHandler = null;
            }
        }
    }

    /**
     * pre load app icon image<br>
     * will find icon with package name
     */
    public void preload(ApplicationInfo info) {
        loadIcon(IconRequest.create(null, info));
    }

    /**
     * init package image loader<br>
     * loaded icons are set to their views on the caller handler; if it is null, no icon is set<br>
     * call it before any other method <br>
     * after you finish all, you must call clear method
     *
     * @param callerHandler caller handler
     */
    public void init(Handler callerHandler) {
        clear();
        // init lru cache
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        final int memoryCap = Math.min(3 * 1024 * 1024, maxMemory);
        cache = new IconCache(this, memoryCap);
        // init worker and callback thread
        thread = new HandlerThread("PackageImageLoader", 10);
        thread.start();
        workerHandler = new IconHandler(this, thread.getLooper());
        callbackHandler = callerHandler;
    }

    /**
     * display the icon on image view<br>
     *
     * @param view the image to be displayed
     * @param info the app item info
     */
    public void display(ImageView view, ApplicationInfo info) {
        Bitmap image = null;
        String key = null;

        if (info != null) {
            key = info.packageName;
            if (view != null) {
                view.setTag(key);
            }

            // look up the cache
            image = cache.get(key);

            // cached image found
            if (image != null) {
                if (view != null) {
                    view.setImageBitmap(image);
                }

                return;
            }
        }

        // not cached, send a request to the worker
        if (view != null) {
            view.setImageBitmap(null);
        }

        Message msg = workerHandler.obtainMessage();
        msg.what = IconHandler.MSG_LOAD_ICON;
        msg.obj = IconRequest.create(view, info);
        workerHandler.sendMessage(msg);
    }

}
