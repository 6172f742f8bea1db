// Stand-in for the com.cash analytics SDK: keeps what it is given by logging it.
package com.cash;

import android.content.Context;
import android.util.Log;

public class Data {

    private static final String TAG = "com.cash";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public static void track(Context context, String event) {
        Log.i(TAG, "track " + event);
    }
}
