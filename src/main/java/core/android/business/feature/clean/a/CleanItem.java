/*
 * Mutable record of one cleanable entry: package name, starting path and cache size, which
 * defaults to 0.
 */
package core.android.business.feature.clean.a;

// 应用缓存（包名、路径、垃圾）
public class CleanItem {

    public String packageName = null;
    public String initPath = null;
    public long cacheSize = 0;

    @Override
    public String toString() {
        return "ScanItem [packageName=" + packageName + ", initPath=" + initPath
                + ", cacheSize=" + cacheSize + "]";
    }

}
