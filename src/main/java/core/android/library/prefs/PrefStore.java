/*
 * The app's SharedPreferences store (file "VSPref"): typed reads with a default, and writes of the
 * boxed types VSPref hands over. util.PrefStore reads and writes the same file.
 */
package core.android.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("VSPref", Context.MODE_PRIVATE);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, Integer value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void put(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, Long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void put(Context context, String key, Float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }
}
