/*
 * Forwards download status changes to the window's adapter. Updates are skipped until the adapter
 * exists, which is only after the first non-empty item list.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import core.android.library.download.support.DownloadDataObserver;

class DownloadListenerAdapter implements DownloadDataObserver {
    final DropDownWindow window;

    DownloadListenerAdapter(DropDownWindow window) {
        this.window = window;
    }

    @Override
    public void onDownloadStatusChanged(String objid, int downloadState) {
        if (window.adapter != null) {
            window.adapter.updateDownloadState(objid, downloadState);
        }
    }
}
