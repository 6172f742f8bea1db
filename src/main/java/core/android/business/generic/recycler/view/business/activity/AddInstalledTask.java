/*
 * Runs on the UI thread to append one installed package item to the installed section and report
 * the inserted rows to the page view through setPage.
 */
package core.android.business.generic.recycler.view.business.activity;

class AddInstalledTask implements Runnable {
	final DirWatchInfo item;
	final ApkManagerPresenter presenter;

	AddInstalledTask(ApkManagerPresenter presenter, DirWatchInfo item) {
		super();
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public void run() {
		presenter.installedList.add(item);

		// A not-installed size of 1 is treated as a section without items, which is not in groups,
		// so the installed rows then start at 0.
		int categoryOffset = presenter.notInstalledList.size() == 1 ? 0
				: presenter.notInstalledList.size();

		if (presenter.installedList.size() == 2) {
			presenter.groups.add(presenter.installedList);
			presenter.view.setPage(categoryOffset);
		}

		int itemOffset = categoryOffset + presenter.installedList.size() - 1;
		int position = itemOffset + 1;
		presenter.view.setPage(position);
	}
}
