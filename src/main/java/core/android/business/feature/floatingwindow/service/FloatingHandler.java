/*
 * Handler that turns each MSG_CHECK_FOREGROUND message into a background thread running
 * ServiceCheckTask. It holds the service only through a weak reference, so a pending check does
 * not keep the service reachable.
 */
package core.android.business.feature.floatingwindow.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FloatingHandler extends Handler {
    WeakReference<FloatingService> serviceRef = null;

    public FloatingHandler(FloatingService service) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so messages
        // and posts are handled on the thread that creates this handler.
        super();

        if (service == null) {
            throw new IllegalStateException("serivce must not be null!");
        }

        this.serviceRef = new WeakReference<FloatingService>(service);
    }

    private void runCheckInBackground() {
        Runnable runnable = new ServiceCheckTask(this);
        new Thread(runnable).start();
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == MSG_CHECK_FOREGROUND) {
            // Clearing other queued check messages collapses duplicate requests into a single
            // background check.
            removeMessages(MSG_CHECK_FOREGROUND);
            runCheckInBackground();
        }
    }

    static final int MSG_CHECK_FOREGROUND = 0x101;
}
