package core.android.library.utils;

import core.android.library.util.PackageUtils;

public class Md5Utils {

    /**
     * The file name a download from url is saved under: the MD5 of the url.
     */
    public static String getFileName(String url) {
        return PackageUtils.md5(url);
    }
}
