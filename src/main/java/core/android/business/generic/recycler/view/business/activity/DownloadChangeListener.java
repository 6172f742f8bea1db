/*
 * Download data observer that also receives a no-argument notice when downloads change.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.library.download.support.DownloadDataObserver;

public interface DownloadChangeListener extends DownloadDataObserver {
	void onDownloadsChanged();
}
