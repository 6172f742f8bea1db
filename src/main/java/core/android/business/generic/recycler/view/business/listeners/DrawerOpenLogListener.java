/*
 * Drawer listener for HomeFragment that logs event E014 with the fragment's context each time the
 * drawer finishes opening. Closing, sliding and state changes are ignored.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import core.android.library.stats.EventLogger;

final class DrawerOpenLogListener implements DrawerLayout.DrawerListener {
	DrawerOpenLogListener(HomeFragment x) {
		fragment = x;
	}

	@Override
    public void onDrawerOpened(View v) {
		EventLogger.logEvent(fragment.getContext(), "E014", null);
	}

	@Override
    public void onDrawerClosed(View v) {
	}

	@Override
    public void onDrawerSlide(View v, float slideOffset) {
	}

	@Override
    public void onDrawerStateChanged(int newState) {
	}

	final HomeFragment fragment;
}
