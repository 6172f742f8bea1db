/*
 * Forwards an event name and slot id to the stats EventReporter unchanged.
 */
package app.util;

import android.content.Context;

import com.stats.events.EventReporter;

public class ReportHelper {

    public static void report(Context context, String event, String slotId) {
        EventReporter.reportEvent(context, event, slotId);
    }
}
