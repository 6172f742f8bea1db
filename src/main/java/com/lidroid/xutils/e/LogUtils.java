/*
 * Logging front end in which each call checks a static level switch, builds a tag from a caller
 * stack element and the optional prefix a, then passes the message to logger h if one is set or
 * else to android.util.Log. The switches, prefix and h are shared static state, so changing them
 * affects every later call.
 */
package com.lidroid.xutils.e;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    // prefix put in front of every tag, if not empty
    public static String a = "";
    // debug output enabled
    public static boolean b = true;
    // error output enabled
    public static boolean c = true;
    public static boolean d = true;
    public static boolean e = true;
    // warning output enabled
    public static boolean f = true;
    public static boolean g = true;

    // optional logger; android.util.Log is used when it is null
    public static d_2 h;

    private static String a(StackTraceElement caller) {
        String callerClassName = caller.getClassName();
        callerClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClassName, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(a)) {
            tag = a + ":" + tag;
        }
        return tag;
    }

    public static void a(String msg) {
        if (b) {
            String tag = a(e_2.a());
            if (h != null) {
                h.a(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void b(String msg) {
        if (c) {
            String tag = a(e_2.a());
            if (h != null) {
                h.b(tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }
    
    /**
     * This is gated by the error switch c, like b(String), not by a separate switch.
     */
    public static void a(String msg, Throwable tr) {
        if (c) {
            String tag = a(e_2.a());
            if (h != null) {
                h.a(tag, msg, tr);
            } else {
                Log.e(tag, msg, tr);
            }
        }
    }
    /**
     * Only a throwable is logged here, at warning level, under the warning switch f.
     */
    public static void a(Throwable tr) {
        if (f) {
            String tag = a(e_2.a());
            if (h != null) {
                h.a(tag, tr);
            } else {
                Log.w(tag, tr);
            }
        }
    }
}
