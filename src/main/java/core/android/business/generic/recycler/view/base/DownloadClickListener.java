/*
 * Click listener for the titlebar download button; each click asks JumpDispatcher to jump with the
 * fixed code 203 from the owning fragment's context.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

/** 下载点击事件 */
class DownloadClickListener implements View.OnClickListener {
	final TitlebarRecyclerFragment owner;

	DownloadClickListener(TitlebarRecyclerFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		JumpDispatcher.dispatchJump(203,
				owner.getViewContext(), null, null);
	}
}
