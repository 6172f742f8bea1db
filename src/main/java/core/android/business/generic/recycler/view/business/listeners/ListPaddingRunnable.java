/*
 * Posted by CleanerFragment.setupList so that, after layout, the list gets bottom padding equal to
 * the action-button container's measured height.
 */
package core.android.business.generic.recycler.view.business.listeners;

final class ListPaddingRunnable implements Runnable {
	ListPaddingRunnable(CleanerFragment x) {
		fragment = x;
	}

	@Override
	public void run() {
		fragment.listView.setPadding(0, 0, 0, fragment.actionButtonContainer
				.getHeight());
	}

	final CleanerFragment fragment;
}
