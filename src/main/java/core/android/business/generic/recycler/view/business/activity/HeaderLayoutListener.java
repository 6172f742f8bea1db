/*
 * Runs after the cover image's global layout, records its height and sets scrollThreshold.
 * Example: a 600 px cover and a 100 px title bar give (600-100)*0.5 = 250.
 */
package core.android.business.generic.recycler.view.business.activity;

class HeaderLayoutListener implements Runnable {

	final TopicHeaderFragment fragment;

	HeaderLayoutListener(TopicHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.coverHeight = fragment.coverImage.getHeight();
		fragment.scrollThreshold = (int) ((fragment.coverHeight
				- fragment.titleBarHeight) * 0.5f);
	}
}
