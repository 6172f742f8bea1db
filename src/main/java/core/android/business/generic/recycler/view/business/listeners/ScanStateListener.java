/*
 * Turns a CleanState change from the clean view into a StateChangeRunnable, which is posted on
 * fragment.handler instead of updating views inside the callback.
 */
package core.android.business.generic.recycler.view.business.listeners;

import core.android.business.feature.clean.render.CleanState;
import core.android.business.feature.clean.view.CleanItemListener;

class ScanStateListener implements CleanItemListener {
    final CleanerFragment fragment;

    ScanStateListener(CleanerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCleanItemSelected(final CleanState state) {
        fragment.handler.post(new StateChangeRunnable(this, state));
    }
}
