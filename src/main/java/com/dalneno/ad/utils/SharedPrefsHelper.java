/*
 * Thin wrappers around one private SharedPreferences file named SYSTEM_SETTING. When the context
 * is null, getters return their default (an empty string, false or the given value) and setters do
 * nothing, instead of throwing. Writes use commit, so they finish synchronously on the calling
 * thread before returning.
 */
package com.dalneno.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static final String PREFS_NAME = "SYSTEM_SETTING";

    public static SharedPreferences getPrefs(Context ctx) {
        SharedPreferences sp;
        sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp;

    }

    public static String getString2(Context c, String key) {
        if (c == null) return "";
        String s = getPrefs(c).getString(key, "");
        return s;
    }
    public static String getStringOrDefault(Context c, String key, String defaultValue) {
        if (c != null) {
            String s = getPrefs(c).getString(key, defaultValue);
            return s;
        } else {
            return defaultValue;
        }
    }

    public static boolean getBoolean2(Context c, String key, boolean defValue) {
        if (c == null) return defValue;
        boolean boo = getPrefs(c).getBoolean(key, defValue);
        return boo;
    }

    public static void putString2(Context c, String key, String value) {
        if (c == null) return;
        // commit blocks until the write is done, and its boolean result is ignored here.
        getPrefs(c).edit().putString(key, value).commit();
    }

    public static void putBoolean2(Context c, String key, boolean v) {
        if (c == null) return;
        getPrefs(c).edit().putBoolean(key, v).commit();
    }

    public static boolean getBooleanOrFalse(Context c, String key) {
        if (c != null)
            return getPrefs(c).getBoolean(key, false);
        else
            return false;
    }

    /**
     * This opens any named preferences file, not SYSTEM_SETTING, and has no null check on ctx.
     */
    public static SharedPreferences getNamedPrefs(Context ctx, String namespace) {
        return ctx.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        // An exception during removal is printed and swallowed, so the key may remain.
        try {
            SharedPreferences sharedPreferences = getPrefs(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
