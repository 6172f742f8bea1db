/*
 * Applies one download status change on the UI thread. A negative position from findPosition
 * rebuilds all sections; any other position redraws just that row.
 */
package core.android.business.generic.recycler.view.business.activity;

class ShowItemRunnable implements Runnable {
	final DownloadPresenter presenter;
	final int position;

	ShowItemRunnable(DownloadPresenter downloadPresenter, int position) {
		this.presenter = downloadPresenter;
		this.position = position;
	}

	@Override
	public void run() {
		if (position < 0) {
			// 刷新整个列表
			presenter.onDownloadsChanged();
		} else {
			presenter.presenter.setProgress(position);
		}
	}
}
