/*
 * Posted to the UI thread when no storage is found; calls the page callback's stop, which hides
 * loading.
 */
package core.android.business.generic.recycler.view.business.activity;

class ViewUpdateTask implements Runnable {
	final ApkManagerPresenter presenter;

	ViewUpdateTask(ApkManagerPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.view.stop();
	}
}
