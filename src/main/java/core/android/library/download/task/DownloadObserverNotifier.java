/*
 * A Runnable that BaseDownloadManager posts to the UI thread. When it runs, it passes one objid
 * and packed state to every observer in the owner's list at that moment.
 */
package core.android.library.download.task;

import core.android.library.download.support.DownloadDataObserver;

class DownloadObserverNotifier implements Runnable {

    final BaseDownloadManager owner;
    final String objid;
    final int state;

    DownloadObserverNotifier(BaseDownloadManager owner, String objid, int state) {
        this.owner = owner;
        this.objid = objid;
        this.state = state;
    }

    @Override
    public void run() {
        for (DownloadDataObserver downloadDataObserver : owner.observers) {
            downloadDataObserver.onDownloadStatusChanged(objid, state);
        }
    }
}
