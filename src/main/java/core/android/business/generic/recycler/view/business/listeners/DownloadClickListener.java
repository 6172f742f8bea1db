/*
 * Download-button click handler for AppGameDetailHolder. The first click after a state-0 item
 * clears hasPendingDownload and calls hasData on the presenter, which must be a DetailPresenter.
 * Every click then runs the normal ItemClickListener handling.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import core.android.business.generic.recycler.list2.DetailPresenter;
import core.android.business.generic.viewhelper.ItemClickListener;

final class DownloadClickListener extends ItemClickListener {

	DownloadClickListener(AppGameDetailHolder appGameDetailHolder) {
		holder = appGameDetailHolder;
	}

	@Override
    public void onClick(View v) {
		if (holder.hasPendingDownload) {
			holder.hasPendingDownload = false;
			((DetailPresenter) holder.getPresenter())
					.hasData();
		}

		super.onClick(v);
	}

	final AppGameDetailHolder holder;

}
