/*
 * Bridges download status callbacks to the wallpaper detail screen. Each change is posted to the
 * UI thread as a DownloadProgressTask, which filters by item id. The fragment adds this listener
 * in onResume and removes it in onPause.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.download.support.DownloadDataObserver;

class DownloadStateListener implements DownloadDataObserver {
    final WallpaperDetailFragment fragment;

    DownloadStateListener(WallpaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStatusChanged(String objid, int state) {
        ThreadHelper.getInstance().runOnUiThread(new DownloadProgressTask(this, objid, state));
    }
}
