// Stand-in for the com.stats.agent analytics SDK: keeps what it is given by logging it.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {

    private static final String TAG = "com.stats.agent";

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i(TAG, "onEvent " + event + " " + values);
    }
}
