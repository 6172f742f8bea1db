/*
 * Hides the search fragment's ad view when the ad reports it was closed, and does nothing if no ad
 * view has been created yet.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.adsV5.OnAdClosedListener;

class AdClosedListener implements OnAdClosedListener {
    final SearchFragment fragment;

    AdClosedListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.GONE);
        }
    }
}
