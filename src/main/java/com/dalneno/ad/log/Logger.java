/*
 * The SDK's log calls, written through the app's core.android.library.log.Logger.
 */
package com.dalneno.ad.log;

public class Logger {

    private static final String TAG = "Dalneno";

    public static void log(String tag, String msg) {
        core.android.library.log.Logger.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        core.android.library.log.Logger.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        core.android.library.log.Logger.debug(tag, msg);
    }

    public static void warn(String msg) {
        core.android.library.log.Logger.log(TAG, msg);
    }

    public static void error(String msg) {
        core.android.library.log.Logger.error(TAG, msg);
    }

    public static void print(String msg) {
        core.android.library.log.Logger.debug(TAG, msg);
    }
}
