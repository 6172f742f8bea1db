/*
 * Posted to the list to call updateScroll again once rows are laid out.
 */
package core.android.business.generic.recycler.view.base;

class UpdateScrollTask implements Runnable {
	final HeaderScrollHelper owner;

	UpdateScrollTask(HeaderScrollHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateScroll();
	}
}
