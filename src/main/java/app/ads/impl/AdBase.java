/*
 * Base for providers that prefetch ad views into viewQueue and hand out one per getView call.
 * Subclasses fill the queue and call dispatchLoaded or dispatchFailed to reach the listener on the
 * main thread. They also supply createView, which turns the polled currentView into what getView
 * returns. Views older than cacheSeconds are dropped, with age counted from the last loaded
 * dispatch.
 */
package app.ads.impl;

import android.view.View;
import android.view.ViewGroup;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.api.AdConfig;
import app.ads.api.AdListener2;
import app.ads.api.AdProvider;
import app.util.ThreadUtils;

public abstract class AdBase implements AdProvider {

    protected View currentView;
    protected long lastLoadTime;

    protected int adCount = 3;
    protected int cacheSeconds = 180;
    protected String adPid;
    protected String slotId;
    protected int layoutType;
    protected AtomicBoolean loading = new AtomicBoolean(false);
    protected Queue<View> viewQueue = new LinkedBlockingQueue<View>();

    /**
     * Copies the config; a zero or negative adCount or cacheSeconds keeps the default of 3 ads and
     * 180 seconds.
     */
    public AdBase(AdConfig configData) {
        slotId = configData.slotId;
        adPid = configData.adPid;
        layoutType = configData.layoutType;
        if (configData.adCount > 0) {
            adCount = configData.adCount;
        }

        if (configData.cacheSeconds > 0) {
            cacheSeconds = configData.cacheSeconds;
        }
    }

    public void clearQueue() {
        if (viewQueue != null) {
            viewQueue.clear();
        }
    }

    protected void dispatchLoaded(AdProvider provider) {
        ThreadUtils.getInstance().runOnMainThread(new LoadedDispatcher(this, provider));
    }

    protected void dispatchFailed(AdProvider provider, String desc, Queue<AdProvider> queue) {
        ThreadUtils.getInstance().runOnMainThread(new FailedDispatcher(this, provider, desc, queue));
    }

    protected AdListener2 listener;

    public void setListener(AdListener2 adListener) {
        listener = adListener;
    }

    @Override
    public void destroy() {
        detachCurrent();
        clearQueue();
        // Nulling the queue makes isReady false, and lets clearQueue and DalnenoLoadListener skip
        // it afterwards.
        viewQueue = null;
    }

    /**
     * Detaches the previous view, then polls the next one. Staleness is checked after polling, so
     * the view just taken is still served while the rest are dropped. With cacheSeconds 180 and a
     * load 200 s ago, 200000 > 180000, so the queue is cleared and the next isReady is false.
     */
    public View getView() {
        detachCurrent();
        if (!isReady()) {
            return null;
        } else {
            currentView = viewQueue.poll();

            if (System.currentTimeMillis() - lastLoadTime > cacheSeconds * 1000) {
                clearQueue();
            }
            return createView();
        }
    }

    public boolean isReady() {
        return viewQueue != null && viewQueue.size() > 0;
    }

    public void detachCurrent() {
        if (currentView != null) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent != null) {
                parent.removeView(currentView);
            }
            currentView = null;
        }
    }

    protected abstract View createView();
}
