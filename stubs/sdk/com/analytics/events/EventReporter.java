// Stand-in for the com.analytics.events analytics SDK: keeps what it is given by logging it.
package com.analytics.events;

import android.content.Context;
import android.util.Log;

public class EventReporter {

    private static final String TAG = "com.analytics.events";

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
