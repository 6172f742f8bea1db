/*
 * Hides the holder's current ad view when the ad reports it was closed. If onDestroy has already
 * nulled adView, nothing happens.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import core.android.business.adsV5.OnAdClosedListener;

final class AdClosedListener implements OnAdClosedListener {

    AdClosedListener(AppGameDetailHolder appGameDetailHolder) {
        holder = appGameDetailHolder;
    }

    @Override
    public void onClosed() {
        if (holder.adView != null) {
            holder.adView.setVisibility(View.GONE);
        }
    }

    final AppGameDetailHolder holder;
}
