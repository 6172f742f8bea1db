/*
 * Click listener that UserCenterPresenter attaches to gallery items: each click first logs event
 * E000D4 through EventLogger with the owner's context, then runs the base ItemClickListener
 * handling.
 */
package core.android.business.generic.recycler.list2;

import android.view.View;

import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.library.stats.EventLogger;

class ProfileClickListener extends ItemClickListener {

	final UserCenterPresenter owner;

	ProfileClickListener(UserCenterPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EventLogger.logEvent(owner.getContext2(), "E000D4", null);
		super.onClick(v);
	}
}
