/*
 * Static accessors over one SharedPreferences file opened with mode 0, which is
 * Context.MODE_PRIVATE. Each call fetches the file by name again instead of caching it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences("TrineAndroidCommon9", 0);
    }

    public static int getPrefInt(Context ctx, String key, int defVal) {
        int val = getSharedPreferences(ctx).getInt(key, defVal);
        return val;
    }

    public static boolean setPref(Context ctx, String key, String value) {
        SharedPreferences sp = getSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, which setPref
        // passes back.
        return editor.commit();
    }

    public static String getPrefString(Context ctx, String key, String defVal) {
        String val = getSharedPreferences(ctx).getString(key, defVal);
        return val;
    }

}
