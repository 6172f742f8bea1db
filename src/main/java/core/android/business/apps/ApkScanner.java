/*
 * Finds APK archives on external storage and reports each one to a ScanListener. startScan first
 * reads every file at the top of the download path, then walks external storage recursively up to
 * maxDepth, skipping listed directory names when filtering is on. Each hit is parsed through
 * PackageManager into an ApkItem, compared with the installed package, passed to the listener and
 * added to the result list. The listener is held weakly, and each call to it catches
 * NullPointerException, so a missing or collected listener does not stop the scan. cancel may be
 * called from another thread, and release drops the listener.
 */
package core.android.business.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import core.android.library.log.Logger;
import core.android.library.path.GamePath;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** APK扫描服务<br>
 * 注意, 本类只能使用一次, 用过一次后必须重多实例化. 用完后务必调用 release() 方法 */

public class ApkScanner implements Runnable {
    /**
     * Resolved once when the class loads, so a later change to the download path is not seen by
     * this class.
     */
    private static final String scanDir = GamePath.getDownloadPath();
    private final String tag = getClass().getSimpleName() ;
    private Context context = null;
    private PackageManager packageManager = null;
    private int maxDepth = 0;
    private boolean filterDirs = true;
    /**
     * Marked volatile so that a cancel() from another thread is seen by the scanning thread, which
     * checks it on entering each directory and before each entry.
     */
    private volatile boolean cancelled = false;
    /**
     * Stays null when no listener is given; every use then throws a NullPointerException that is
     * caught and printed.
     */
    private WeakReference<ScanListener> listenerRef = null;
    /**
     * 一些需要跳过的目录或文件
     */
    private static Set<String> skipDirNames = new HashSet<String>();

    static {
        // set black dirs
        skipDirNames.add("thumb");
        skipDirNames.add("pics");
        skipDirNames.add("cache");
        skipDirNames.add("image");
        skipDirNames.add("images");
        skipDirNames.add("img");
        skipDirNames.add("audio");
        skipDirNames.add("music");
        skipDirNames.add("sound");
        skipDirNames.add("photo");
        skipDirNames.add("picture");
        skipDirNames.add("pictures");
        skipDirNames.add("dcim");
        skipDirNames.add("android");
        skipDirNames.add("ringtones");
        skipDirNames.add("ringtone");
        skipDirNames.add("system");
        skipDirNames.add("wallpaper");
        skipDirNames.add("obb");
        skipDirNames.add("video");
        skipDirNames.add("videos");
        skipDirNames.add("lost.dir");
        skipDirNames.add("camera");
        skipDirNames.add("record");
        skipDirNames.add("widget");
        skipDirNames.add("themes");
        skipDirNames.add("lyric");
        skipDirNames.add("icon");
        skipDirNames.add("json");
        skipDirNames.add("config");
        skipDirNames.add("libs");
        skipDirNames.add("media");
        skipDirNames.add("settings");
        skipDirNames.add("push");
        skipDirNames.add("log");
    }

    public ApkScanner(Context context, ScanListener listener, int maxDepth, boolean onlyApk) {
        super();
        if (context == null) {
            throw new IllegalStateException("context must not be null!");
        }

        // The application context is kept rather than the one passed in, so the scanner does not
        // hold an Activity alive.
        this.context = context.getApplicationContext();
        this.maxDepth = maxDepth;
        // When true, directories are filtered by shouldScanDir; when false, every directory within
        // the depth limit is entered.
        this.filterDirs = onlyApk;
        this.cancelled = false;
        this.packageManager = this.context.getPackageManager();
        if (listener != null) {
            this.listenerRef = new WeakReference<ScanListener>(listener);
        }
    }

    /**
     * 获取程序包的类型
     */
    private PackageType getPackageType(String packageName, int versionCode) {
        PackageType result = PackageType.TYPE_INVALID;
        if (packageName == null) {
            result = PackageType.TYPE_INVALID;
        } else {
            try {
                // An installed package yields UPDATE only when the archive's versionCode is
                // strictly higher: an archive at 12 against an installed 10 gives TYPE_UPDATE,
                // while 10 against 10 or 9 against 10 gives TYPE_INSTALLED.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    if (versionCode > packageInfo.versionCode) {
                        result = PackageType.TYPE_UPDATE;
                    } else {
                        result = PackageType.TYPE_INSTALLED;
                    }
                } else {
                    // not installed
                    result = PackageType.TYPE_NEW;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // getPackageInfo reports a package that is not installed by throwing
                // NameNotFoundException, so that case is classed as TYPE_NEW.
                e.printStackTrace();
                result = PackageType.TYPE_NEW;
            }
        }

        return result;
    }

    /**
     * notify apk item to listener
     *
     * @param item the item to be scanned
     */
    private void notifyItem(ApkItem item) {
        try {
            // Each found item holds the scanning thread for half a second before the listener
            // hears of it, so a scan with 20 hits takes at least 10 seconds longer.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            // onItemFound runs on the scanning thread, not on the thread that built the scanner.
            listenerRef.get().onItemFound(item);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** scan apk dir */
    private void scanApkDir(List<ApkItem> list) {
        File dir = new File(scanDir);
        if (dir.exists()) {
            // Only the top level of the download path is read, and every entry is offered to
            // PackageManager whatever its name; entries that do not parse as an archive give null
            // and are skipped.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    final String path = file.getAbsolutePath();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 1);
                    if (packageInfo != null) {
                        ApkItem item = buildItem(packageInfo);
                        if (item != null) {
                            item.filePath = path;
                            item.fileSize = file.length();
                            // getAppLabel loads the label through this ApplicationInfo, and for an
                            // archive that is not installed the resources are found through these
                            // paths.
                            item.applicationInfo.sourceDir = path;
                            item.applicationInfo.publicSourceDir = path;
                            item.appLabel = getAppLabel(packageInfo);
                            notifyItem(item);
                            list.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param list  the list to save the results
     * @param dir   the dir to scan
     * @param depth the max depth to scan
     */
    private void scanRecursive(List<ApkItem> list, File dir, int depth) {
        // depth counts down as the walk descends. With maxDepth 2 the root is read at 2, its
        // subdirectories at 1 and theirs at 0, and the next level at -1 is refused, so directories
        // up to two levels below the root are listed.
        if (list != null && !cancelled && dir != null && depth >= 0 && dir.exists()) {
            try {
                // Every directory or file reached is reported, including directories that
                // shouldScanDir then rejects.
                listenerRef.get().onDirScanned(dir.getAbsolutePath());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (dir.isDirectory()) {
                // The root is itself filtered, so a root whose name is on the skip list yields
                // nothing.
                if (!filterDirs || shouldScanDir(dir)) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (cancelled) {
                                break;
                            }

                            if (file.isDirectory()) {
                                if (!filterDirs || shouldScanDir(file)) {
                                    scanRecursive(list, file, depth - 1);
                                }
                            } else {
                                ApkItem item = parseApkFile(file);
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                        }
                    }
                }
            } else {
                // A root that is a plain file is parsed directly.
                ApkItem item = parseApkFile(dir);
                if (item != null) {
                    list.add(item);
                }
            }
        }
    }

    /**
     * estimate if we should scan the dir
     *
     * @param dir the dir to estimate
     * @return true if the dir should be scanned, false if it should be skipped
     */
    private boolean shouldScanDir(File dir) {
        boolean result = false;
        // A null dir returns false.
        if (dir != null) {
            String name = dir.getName().toLowerCase(Locale.ENGLISH);
            // A name is skipped if it is in the list, begins or ends with cache or log, ends with
            // music, pics, ringtone or wallpaper, begins with a dot or thumb, or is the download
            // path that scanApkDir already covered. For example, ".thumbnails", "applog" and
            // "musiccache" are skipped, while "games" is scanned.
            if (skipDirNames.contains(name) || name.startsWith("cache") || name.endsWith("cache")
                    || name.startsWith("log") || name.endsWith("log")
                    || name.endsWith("music") || name.endsWith("pics")
                    || name.endsWith("ringtone") || name.endsWith("wallpaper")
                    || name.startsWith(".") || name.startsWith("thumb")
                    || TextUtils.equals(dir.getAbsolutePath(), scanDir)) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * parse an APK file <br>
     * return null if it is not an apk file <br>
     * may return null when sub items failed
     *
     * @param file the file to parse
     * @return the APK item if it is a normal APK file
     */
    private ApkItem parseApkFile(File file) {
        ApkItem item = null;
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            // Unlike scanApkDir, this parses only names ending in .apk, in any letter case.
            if (file.getName().toLowerCase(Locale.ENGLISH).endsWith(".apk")) {
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 1);
                // buildItem returns null when the archive cannot be read, so the file is then left
                // out.
                item = buildItem(packageInfo);
                if (item != null) {
                    item.filePath = path;
                    item.fileSize = file.length();
                    item.applicationInfo.sourceDir = path;
                    item.applicationInfo.publicSourceDir = path;
                    item.appLabel = getAppLabel(packageInfo);
                    notifyItem(item);
                }
            }
        }

        return item;
    }

    /**
     * get app label
     *
     * @param packageInfo the package info to parse
     * @return app label, "Unknown" if empty
     */
    private String getAppLabel(PackageInfo packageInfo) {
        CharSequence labelText = packageInfo.applicationInfo.loadLabel(packageManager);
        String label = labelText == null ? null : labelText.toString();
        if (TextUtils.isEmpty(label)) {
            label = "Unknown";
        }

        return label;
    }

    /**
     * build an apk item from the package info
     *
     * @param packageInfo the package info to build
     * @return the apk item if everything is okay
     */
    protected ApkItem buildItem(PackageInfo packageInfo) {
        ApkItem item = null;

        // Both the PackageInfo and its ApplicationInfo are required. The item carries that same
        // ApplicationInfo object, which callers then fill in with the file paths.
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            final String packageName = applicationInfo.packageName;
            final String versionName = packageInfo.versionName;
            final int versionCode = packageInfo.versionCode;
            item = new ApkItem();
            item.packageName = packageName;
            item.versionName = versionName;
            item.versionCode = versionCode;
            item.applicationInfo = applicationInfo;
            item.packageType = getPackageType(packageName, versionCode);
        }

        return item;
    }

    /**
     * cancel dir scan, now it is no way to resume
     */
    public void cancel() {
        // Takes effect at the next directory or entry check; a parse or half-second pause already
        // under way finishes first.
        cancelled = true;
    }

    /**
     * start scan sdcard
     *
     * @return the scanned results, null if no storage is mounted
     */
    public List<ApkItem> startScan() {
        Logger.log(tag, tag + "->startScan()  VS_DIR = " + scanDir);
        File sdcard = null;
        List<ApkItem> result = null;
        // Only MEDIA_MOUNTED counts, so a read-only mount leads to onNoStorage and a null result.
        final boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mounted) {
            try {
                listenerRef.get().onNoStorage();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            sdcard = Environment.getExternalStorageDirectory();
            result = new ArrayList<ApkItem>();
            scanApkDir(result);
            // Runs after scanApkDir on the same list, so items from the download path come first.
            scanRecursive(result, sdcard, maxDepth);
            try {
                // The listener receives the same list object that is returned.
                listenerRef.get().onScanFinished(result);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * release everything
     */
    public void release() {
        if (listenerRef != null) {
            // After this, every listener call in the scanner throws a caught NullPointerException,
            // so a scan still running finishes without reporting.
            listenerRef.clear();
            listenerRef = null;
        }
    }

    @Override
    public void run() {
        // Lets the scan run on a worker thread. The returned list is dropped, so results then
        // reach the caller only through the listener.
        startScan();
    }

}
