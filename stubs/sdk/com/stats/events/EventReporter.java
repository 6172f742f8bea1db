// Stand-in for the com.stats.events analytics SDK: keeps what it is given by logging it.
package com.stats.events;

import android.content.Context;
import android.util.Log;

public class EventReporter {

    private static final String TAG = "com.stats.events";

    public static void reportEvent(Context context, String event, String slotId) {
        Log.i(TAG, "reportEvent " + event + " slot=" + slotId);
    }
}
