/*
 * Passes clean callbacks on to CleanerFragment. Progress values and byte totals go to cleanerView. A
 * category that reports a range flips its CleanItem to the tick state. Scanned paths appear in
 * pathTextView at a limited rate. The listener reads the fragment's fields directly and keeps one
 * value of its own, the time of the last path update.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.content.res.Resources;

import core.android.business.StringIds;
import core.android.business.feature.clean.listener.CleanCallback;

class CleanProgressListener implements CleanCallback {
    final CleanerFragment fragment;

    CleanProgressListener(CleanerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starting at 0 means the first path is always shown, because the current time is far more
     * than 50 ms past zero.
     */
    private long lastStatusUpdate = 0;

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        fragment.cleanerView.setProgress(progress);
    }


    @Override
    public void onRange(int category, int progress) {
        fragment.cleanerView.setProgress(progress);
        CleanItem item = null;
        // Categories 0 to 4 map to memory, cache, thumbnail, empty folder and residual, the same
        // order as the service.sizes indexes used by StateChangeRunnable.
        if (category == 0) {
            item = fragment.memoryItem;
        } else if (category == 1) {
            item = fragment.cacheItem;
        } else if (category == 2) {
            item = fragment.thumbnailItem;
        } else if (category == 3) {
            item = fragment.emptyFolderItem;
        } else if (category == 4) {
            item = fragment.residualItem;
        }

        // Any other category value leaves item null, so nothing is marked and the list is not
        // redrawn.
        if (item != null) {
            item.state = 2;
            fragment.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onProgressBytes(int category, long current, long total) {
        // Only the total is used; the category and current count are ignored.
        fragment.cleanerView.setMemSize(total);
    }


    @Override
    public void onItem(String item) {
        // getResources fails on a fragment that is not attached, so paths that arrive after the
        // fragment is detached are dropped.
        if (item != null && fragment.isAdded()) {
            Resources res = fragment.getResources();
            long now = System.currentTimeMillis();
            // Throttles the text to updates more than 50 ms apart. For example, after an update at
            // 1000 ms, a path at 1030 is skipped and one at 1051 is shown.
            if (now - lastStatusUpdate > 50) {
                String text = res.getString(StringIds.cleaner_scanning) + ": " + item;
                fragment.pathTextView.setText(text);
                lastStatusUpdate = now;
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
        fragment.adapter.notifyDataSetChanged();
    }


    @Override
    public void onError() {
    }
}
