package core.android.business.apps;

/**
 * package type used in ApkItem<br>
 * TYPE_INVALID - invalid package<br>
 * TYPE_NEW - the package is a new package<br>
 * TYPE_INSTALLED - the package is installed<br>
 * TYPE_UPDATE - the package is an update to package<br>
 */
public enum PackageType {
    TYPE_INVALID,
    TYPE_NEW,
    TYPE_INSTALLED,
    TYPE_UPDATE
}
