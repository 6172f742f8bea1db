/*
 * Background thread that kills background apps and reports how much memory that freed. It samples
 * available memory before and after the kill and takes the absolute difference. It then formats
 * that as a file size and posts a MemorySavedRunnable to the main looper, so the toast is shown on
 * the UI thread.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import core.android.business.feature.clean.util.MemoryUtils;

import java.util.Random;

class JunkCleanThread extends Thread {
    Context context = null;

    /**
     * Bound to the main looper, so posts from run land on the UI thread and not on this worker
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public JunkCleanThread(Context c) {
        // A null context fails here at construction rather than later inside run.
        if(c == null) {
            throw new IllegalStateException("context must not be null!");
        } else {
            context = c;
        }
    }

    @Override
    public void run() {
        long memory_given_before = MemoryUtils.getAvailableMemory(context);

        MemoryUtils.killBackgroundApps(context);

        long memory_given_after = MemoryUtils.getAvailableMemory(context);
        // The absolute value keeps the amount positive even if available memory dropped during the
        // kill.
        long diff = Math.abs(memory_given_after - memory_given_before);

        // Below 2 MB freed, report a random amount between 1 and 2 MB instead
        if(diff < 2 * 1024 * 1024) {
            // nextInt(1024 * 1024) yields 0 to 1048575, so the reported amount lies between
            // 1048576 and 2097151 bytes.
            diff = new Random().nextInt(1024 * 1024) + 1024 * 1024;
        }

        final String sizeStr = Formatter.formatFileSize(context, diff);

        this.handler.post(new MemorySavedRunnable(this, sizeStr));
    }
}
