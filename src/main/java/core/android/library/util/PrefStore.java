/*
 * The stats classes' name for the app's one SharedPreferences store (prefs.PrefStore): a missing
 * string reads as null, a missing flag as false and a missing number as 0 unless a default is given.
 */
package core.android.library.util;

import android.content.Context;

public class PrefStore {

    public static String getString(Context context, String key) {
        return core.android.library.prefs.PrefStore.get(context, key, (String) null);
    }

    public static void putString(Context context, String key, String value) {
        core.android.library.prefs.PrefStore.put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return core.android.library.prefs.PrefStore.get(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        core.android.library.prefs.PrefStore.put(context, key, Boolean.valueOf(value));
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return core.android.library.prefs.PrefStore.get(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        core.android.library.prefs.PrefStore.put(context, key, Integer.valueOf(value));
    }
}
