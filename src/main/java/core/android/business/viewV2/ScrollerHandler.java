/*
 * Advances a ScrollerView one item per message and reposts itself every 3000 ms, so a single
 * message starts a repeating cycle.
 */
package core.android.business.viewV2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScrollerHandler extends Handler {
    private WeakReference<ScrollerView> scrollerRef;

    public ScrollerHandler(ScrollerView ref) {
        scrollerRef = new WeakReference<ScrollerView>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The view is held weakly. Once it is collected, get() returns null, the call throws,
            // and the catch ends the cycle without reposting.
            ScrollerView scrollerView = scrollerRef.get();
            scrollerView.scrollToNextItem();
            // Clearing pending what-0 messages first leaves a single one queued after the repost.
            this.removeMessages(0);
            this.sendEmptyMessageDelayed(0, 3000L);
        } catch (NullPointerException e) {
        }
    }
}
