/*
 * Callback for objid and packed-state changes, invoked on the UI thread.
 */
package core.android.library.download.support;

public abstract interface DownloadDataObserver {
    public abstract void onDownloadStatusChanged(String objid, int state);
}
