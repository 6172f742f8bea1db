/*
 * Back-button handler for AppGameDetailHolder. It logs the P000D2 event with no extra data and
 * then finishes the host activity, so the log is sent before the screen closes.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import core.android.library.stats.EventLogger;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(AppGameDetailHolder appGameDetailHolder) {
		holder = appGameDetailHolder;
	}

	@Override
    public void onClick(View v) {
		EventLogger.logEvent(holder.getContext(), "P000D2", null);
		holder.getActivity().finish();
	}

	final AppGameDetailHolder holder;
}
