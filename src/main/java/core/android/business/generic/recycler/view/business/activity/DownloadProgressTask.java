/*
 * Runs on the UI thread to push a download state change to the detail fragment's button, but only
 * when the change is for the item that fragment shows.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.text.TextUtils;

class DownloadProgressTask implements Runnable {
    final DownloadStateListener listener;
    final String objId;
    final int progress;

    DownloadProgressTask(DownloadStateListener listener, String objId, int progress) {
        this.listener = listener;
        this.objId = objId;
        this.progress = progress;
    }

    @Override
    public void run() {
        // TextUtils.equals treats two nulls as equal and does not throw on a null id.
        if (TextUtils.equals(listener.fragment.item.objid, objId)) {
            listener.fragment.downloadButton.setDownloadState(progress);
        }
    }
}
