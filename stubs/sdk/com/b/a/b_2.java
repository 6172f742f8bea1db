// Stand-in for the analytics SDK the code calls under the shortened name com.b.a.b_2 (session
// start and end of a screen): keeps what it is given by logging it.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    private static final String TAG = "com.b.a";

    // session pause
    public static void a(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    // session resume
    public static void b(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }
}
