package core.android.library.utils;

import android.content.Context;

import core.android.business.StringIds;
import core.android.library.path.GamePath;

public class StorageUtils {

    /**
     * Makes sure the app's storage folders (GamePath) exist.
     */
    public static void init(Context context) {
        GamePath.init(context.getString(StringIds.app_name));
    }
}
