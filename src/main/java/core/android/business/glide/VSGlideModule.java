/*
 * Sets Glide's memory cache to the smaller of Glide's own calculated size and one tenth of the
 * app's heap class. The heap class comes from ActivityManager, and the large class is used when
 * the app requests a large heap on Android 3.0 or later. registerComponents adds nothing.
 */
package core.android.business.glide;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide模块
 */
public class VSGlideModule implements GlideModule {
    private final boolean enabled ;
    /** tag for debug */
    private final String tag ;

    public VSGlideModule() {
        super() ;
        enabled = false ;
        tag = getClass().getSimpleName() ;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int getLargeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    /** 判断当前版本是否是3.0及以上 */
    private static boolean isHoneycombOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** 判断是否允许大内存 */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean hasLargeHeap(Context context) {
        // This flag is set by the manifest's largeHeap attribute.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    /**
     * 内存缓存取默认大小与堆内存十分之一中的较小者
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 默认的内存缓存大小
        int internalCacheSize = new MemorySizeCalculator(context).getMemoryCacheSize();
        int memoryCacheSize = internalCacheSize ;
        ActivityManager mager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // memoryClass is given in megabytes.
        int memoryClass = mager.getMemoryClass();
        if (isHoneycombOrNewer() && hasLargeHeap(context)) {
            memoryClass = getLargeMemoryClass(mager);
        }
        // One tenth of the heap class in bytes: a class of 192 MB gives 1048576 × 192 / 10 =
        // 20132659 bytes. Glide's default is kept only if it is below that value; otherwise this
        // value is used.
        int largeClass = (int) (1048576 * memoryClass / 10);
        if (internalCacheSize < largeClass) {
            memoryCacheSize = internalCacheSize;
        } else {
            memoryCacheSize = largeClass;
        }
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }
}
