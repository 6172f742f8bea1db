/*
 * Runs on the UI thread to append one not-installed package item to its section and report the
 * inserted rows; this section goes to the front of groups.
 */
package core.android.business.generic.recycler.view.business.activity;

class AddNotInstalledTask implements Runnable {
	final ApkManagerPresenter presenter;
	final DirWatchInfo item;
	AddNotInstalledTask(ApkManagerPresenter presenter, DirWatchInfo item) {
		super();
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public void run() {
		presenter.notInstalledList.add(item);

		// At size 2 the section gets its first item, so it is inserted at index 0 of groups, ahead
		// of the installed one.
		if (presenter.notInstalledList.size() == 2) {
			presenter.groups.add(0, presenter.notInstalledList);
			presenter.view.setPage(0);
		}

		presenter.view.setPage(presenter.notInstalledList.size() - 1);
	}
}
