/*
 * Click listener for the titlebar right icon; each click asks JumpDispatcher to jump with the
 * fixed code 201 from the owning fragment's context.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

/** 搜索点击事件 */
class SearchClickListener implements View.OnClickListener {
	final TitlebarRecyclerFragment owner;

	SearchClickListener(TitlebarRecyclerFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		JumpDispatcher.dispatchJump(201,
				owner.getViewContext(), null, null);
	}
}
