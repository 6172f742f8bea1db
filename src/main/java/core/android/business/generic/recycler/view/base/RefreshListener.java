/*
 * Turns a pull-to-refresh gesture into requestLoad(0) on the fragment's controller; a
 * NullPointerException, such as when no controller is bound, is ignored.
 */
package core.android.business.generic.recycler.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final BaseRecyclerItemView owner;

	RefreshListener(BaseRecyclerItemView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		try {
			owner.getPresenter().requestLoad(0);
		} catch (NullPointerException e) {
		}
	}
}
