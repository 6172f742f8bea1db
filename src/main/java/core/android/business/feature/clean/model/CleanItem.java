/*
 * Mutable record of one cleanable entry: name (the package, for app caches), path and size, which
 * defaults to 0.
 */
package core.android.business.feature.clean.model;

// 应用缓存（包名、路径、垃圾）
public class CleanItem {

    public String name = null;
    public String path = null;
    public long size = 0;

    @Override
    public String toString() {
        return "ScanItem [name=" + name + ", path=" + path
                + ", size=" + size + "]";
    }

}
