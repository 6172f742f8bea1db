/*
 * Collects static helpers that read device and app facts from Android system services and the
 * package manager, plus a few that fire intents to pin a launcher icon, install an APK or launch
 * an app. The stats classes call getOsVersion, getModel, getResolution, getAndroidId,
 * getVersionName and getNetworkType to fill their report payloads. getVersionName and
 * getVersionCode also store their last result in the public static fields versionName and
 * cachedVersionCode, so those fields keep their initial values until the matching method has run
 * once. Apart from those two fields, each query goes back to the system on every call.
 */
package core.android.library.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import core.android.business.preference.VSPref;
import core.android.library.stats.AppInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageUtils {

    public static Map<String, String> cache = new HashMap<>();
    private static int sentinel = -1;
    /**
     * Written only by getVersionCode, and stays -1 until that method has been called with a
     * non-null context.
     */
    public static int cachedVersionCode = -1;
    public static String versionName = null;// 当前版本名称

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 根据Android ID进行MD5后作UserName
     *
     * @return username
     */
    public static String getUserName(final Context appContext) {
        // A non-empty stored USER_NAME is returned as is; otherwise a name is built from the MD5
        // hex of the Android ID, e.g. model Pixel and a digest ending in 9f3c2a gives
        // Pixel_9f3c2a.
        String cachedUserName = VSPref.getString(appContext, "USER_NAME");
        if (!cachedUserName.equals("")) {
            return cachedUserName;
        } else {
            // 设备Id
            String deviceDesc = md5(getAndroidId(appContext));
            // userName
            if (deviceDesc.length() >= 6) {
                // An MD5 hex string has 32 characters, so this branch is the one taken for a
                // digest; the locale-based branch applies only to shorter input.
                cachedUserName = Build.MODEL + "_" + deviceDesc.substring(deviceDesc.length() - 6);
            } else {
                cachedUserName = Locale.getDefault() + "_"
                        + deviceDesc;
            }
        }
        return cachedUserName;
    }

    /**
     * 对字符串进行MD5加密
     */
    public static final String md5(final String s) {
        // Lower-case hex alphabet, indexed by each 4-bit half of a digest byte.
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            // Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // >>> binds tighter than &, so the byte is sign-extended to int, shifted, then
                // masked to its high nibble; e.g. byte 0xA3 (-93) gives index 10 ('a') here and 3
                // on the next line, producing "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers receive null when the MD5 algorithm is unavailable.
            return null;
        }
    }

    /**
     * 产生一个桌面快捷图标
     *
     * @param title          快捷方式名称
     * @param shortcut_logo  快捷方式图标
     */
    public static void createShortcut(Activity activity, String title, int shortcut_logo) {
        // Launcher install-shortcut broadcast; the launcher builds the icon from the name, the
        // icon resource and the target intent passed as extras.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);// 快捷方式名称
        shortcut.putExtra("duplicate", false); // 不能重复
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, shortcut_logo));
        // The target is the calling activity's own class in its own package, so tapping the icon
        // reopens that activity.
        ComponentName comp = new ComponentName(activity.getPackageName(), activity.getClass().getName());
        Intent shortcut_intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
        shortcut_intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        shortcut_intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut_intent);
        activity.sendBroadcast(shortcut);
    }


    // 安装apk
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is passed as a file URI with the package-archive MIME type, so the system
        // package installer handles the view intent.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 操作系统版本
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 分辨率
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Gives the current display size in pixels, width first, e.g. 1080 wide and 1920 high
        // gives "1080x1920".
        return width + "x" + height;
    }

    /**
     * 根据应用包名启动应用
     *
     * @param packageName 应用包名
     */
    public static void launchAppByPackage(Context context, String packageName) {
        try {
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.setPackage(packageName);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            // Resolves launcher activities inside that package; the first match is started, and
            // nothing happens if the package has none.
            List<ResolveInfo> infos = pm.queryIntentActivities(startIntent, 0);
            if (infos != null && infos.size() > 0) {
                String packageactivity = infos.get(0).activityInfo.name;
                Intent mainIntent = new Intent();
                mainIntent.setComponent(new ComponentName(packageName, packageactivity));
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        } catch (Exception e) {
            // Any failure, such as an activity that cannot be started, is printed and swallowed.
            e.printStackTrace();
        }
    }


    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        String strNetworkType = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The result is "No Network Info" when there is no connection, the type name for Wi-Fi,
        // and the subtype name (for example LTE) for mobile; any other connected type gives null.
        if (networkInfo != null && networkInfo.isConnected()) {
            String _strNetworkType = networkInfo.getTypeName();
            if (_strNetworkType.equalsIgnoreCase("WIFI")) {
                strNetworkType = _strNetworkType;
            } else if (_strNetworkType.equalsIgnoreCase("MOBILE")) {
                String _strSubTypeName = networkInfo.getSubtypeName();

                strNetworkType = _strSubTypeName;
            }
        } else {
            strNetworkType = "No Network Info";
        }

        return strNetworkType;
    }

    /*
     * 从AndroidManifest.xml文件中获得当前APP的版本信息。
     * @param context 安卓Context
     * @return 返回String格式的版本信息
     */
    public static String getVersionName(Context mContext) {
        // Falls back to "0.0" when the app's own package is not found; the manifest versionName
        // itself can still be null.
        String version = "0.0";
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Refreshes the static versionName on every call.
        versionName = version;
        return version;
    }

    /**
     * 取得deviceId
     */
    public static String getAndroidId(Context appContext) {
        // Reads Settings.Secure.ANDROID_ID; getUserName hashes this value, and the stats classes
        // send it as deviceid.
        return Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * 获取应用appid列表 （包名，版本名，版本号）
     */
    public static HashMap<String, String> getInstalledApps(Context context) {
        // Each installed app becomes an object with appid, version_name and version_code; apps
        // whose versionName is null or empty are left out, and a package whose lookup throws is
        // skipped.
        JSONArray apps = new JSONArray();
        PackageManager pckMan = context.getPackageManager();
        List<ApplicationInfo> packageInfos = pckMan.getInstalledApplications(0);
        for (ApplicationInfo pkg : packageInfos) {
            JSONObject appItem = new JSONObject();
            try {
                PackageInfo pkgInfo = pckMan.getPackageInfo(pkg.packageName, 0);
                appItem.put("appid", pkg.packageName);
                appItem.put("version_name", pkgInfo.versionName);
                appItem.put("version_code", pkgInfo.versionCode);
                if (pkgInfo.versionName != null && !pkgInfo.versionName.equals("")) {
                    apps.put(appItem);
                }
            } catch (Exception e) {

            }
        }
        HashMap<String, String> data = new HashMap<>();
        // The whole array is returned as a single JSON string under apps_info, e.g.
        // [{"appid":"a.b","version_name":"1.0","version_code":1}].
        data.put("apps_info", apps.toString());
        return data;

    }


    /**
     * 检测是否仅为移动网络（网络可用且非Wifi）
     */
    public static boolean isOnlyMobileNetwork(Context context) {
        // True when a network is available but Wi-Fi is not connected; the availability test uses
        // isAvailable on the active network, while the Wi-Fi test uses isConnected.
        return isNetworkAvailable(context) && !isWifiConnected(context);
    }

    /**
     * 检测网络连接状态
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network counts as unavailable.
            return info != null ? info.isAvailable() : false;
        }
    }

    /**
     * 检测是否为Wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Looks up the Wi-Fi network by its type, regardless of which network is currently
            // active.
            NetworkInfo niWF = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return niWF == null ? false : niWF.isConnected();
        }

        return false;
    }

    public static String getPackageName(Context context) {
        String packagePage = context.getPackageName();
        return packagePage;

    }

    /**
     * The channel the build names in its UMENG_CHANNEL meta-data, else AppInfo.channel.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppInfo.channel;
    }

    /**
     * The hidden per-user size lookup (packageName, userId, observer): getPackageSizeInfo, which later
     * platforms name getPackageSizeInfoAsUser.
     */
    public static Method getPackageSizeMethod() throws NoSuchMethodException {
        try {
            return PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            return PackageManager.class.getDeclaredMethod("getPackageSizeInfoAsUser", String.class, int.class, IPackageStatsObserver.class);
        }
    }

    /**
     * True when packageName still has to be installed: it is missing, or older than versionCode.
     */
    public static boolean checkPackage(Context context, String packageName, int versionCode) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode < versionCode;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Fetches the APK at url through the system download manager into Downloads/<appId>.apk; the
     * download-complete receiver installs it. visible keeps the notification after completion.
     */
    public static void installApk(Context context, String url, String appId, boolean visible) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appId + ".apk");
        request.setNotificationVisibility(visible ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_VISIBLE);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static int getVersionCode(Context context) {
        // A null context returns -1 and leaves cachedVersionCode untouched; a package that cannot
        // be found yields 1.
        int versionCode = -1;
        if (context == null)
            return versionCode;
        else {
            PackageManager manager = null;
            manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                        0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = 1;
            }
        }
        // Published through cachedVersionCode for other readers.
        cachedVersionCode = versionCode;
        return versionCode;
    }
}
