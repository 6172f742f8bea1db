/*
 * Posted to the UI thread when a scan finishes; calls the page callback's start to redraw the idle
 * state.
 */
package core.android.business.generic.recycler.view.business.activity;

class RefreshViewTask implements Runnable {
	final ApkManagerPresenter presenter;
	RefreshViewTask(ApkManagerPresenter presenter) {	
		super();
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.view.start();
	}
}
