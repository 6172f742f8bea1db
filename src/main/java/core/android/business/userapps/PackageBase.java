/*
 * Reads the package name and version of an application from PackageManager. Both the context and
 * the info must be non-null.
 */
package core.android.business.userapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageBase {

    public String packageName;
    public int versionCode;
    public String versionName;

    public PackageBase(Context appContext, ApplicationInfo info) {
        if (appContext == null) {
            throw new IllegalStateException("context must not be null!");
        }
        if (info == null) {
            throw new IllegalStateException("info must not be null!");
        }
        this.packageName = info.packageName;
        // If the package cannot be found, versionCode stays 0 and versionName stays null; the
        // constructor does not throw.
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
