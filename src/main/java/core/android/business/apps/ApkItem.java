/*
 * Holds the fields that describe one APK found by a scan: its package identity, version, label,
 * file location, size, and how it compares with the installed copy. packageType stays TYPE_INVALID
 * until a scanner classifies it.
 */
package core.android.business.apps;

import android.content.pm.ApplicationInfo;

/**
 * apk item for ApkScan
 *
 */
public class ApkItem {
    protected final String tag = getClass().getSimpleName();

    /** the data below is supported by PackageManager */
    public PackageType packageType = PackageType.TYPE_INVALID;
    public String filePath = null;
    public String packageName = null;
    public String versionName = null;
    public String appLabel = null;
    public int versionCode = 0;
    public ApplicationInfo applicationInfo = null;
    public long fileSize ;

    public ApkItem() {
        super();
    }

    /**
     * copy constructor for ApkItem
     */
    public ApkItem(ApkItem another) {
        // A null source leaves every field at its default. Otherwise fields are copied by
        // assignment, so the copy shares the same ApplicationInfo object, and a change to it shows
        // in both items.
        if (another != null) {
            this.packageType = another.packageType;
            this.filePath = another.filePath;
            this.packageName = another.packageName;
            this.versionName = another.versionName;
            this.versionCode = another.versionCode;
            this.applicationInfo = another.applicationInfo;
            this.fileSize = another.fileSize ;
            this.appLabel = another.appLabel ;
        }
    }

    /**
     * Only TYPE_INSTALLED counts here, so an item of TYPE_UPDATE, whose version is above the
     * installed one, reports false.
     */
    public boolean isInstalled() {
        return packageType == PackageType.TYPE_INSTALLED;
    }

    @Override
    public String toString() {
        // The text leaves out appLabel, fileSize and applicationInfo.
        StringBuilder builder = new StringBuilder();
        builder.append("ApkItem [packageType=");
        builder.append(packageType);
        builder.append(", filePath=");
        builder.append(filePath);
        builder.append(", packageName=");
        builder.append(packageName);
        builder.append(", versionName=");
        builder.append(versionName);
        builder.append(", versionCode=");
        builder.append(versionCode);
        builder.append("]");
        return builder.toString();
    }
}
