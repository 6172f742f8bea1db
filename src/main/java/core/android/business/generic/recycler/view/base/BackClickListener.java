/*
 * Closes the hosting activity of the given titlebar fragment when the titlebar back icon it is
 * attached to is clicked.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

/** 返回点击事件 */
class BackClickListener implements View.OnClickListener {

	final TitlebarRecyclerFragment owner;

	BackClickListener(TitlebarRecyclerFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
