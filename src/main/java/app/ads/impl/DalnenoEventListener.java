/*
 * Forwards SDK click events to the owning DalnenoAd's listener, and skips them when no listener is
 * set. Impressions are ignored.
 */
package app.ads.impl;

import com.dalneno.ad.nativeads.NativeEventListener;

class DalnenoEventListener implements NativeEventListener {
    final DalnenoAd owner;

    DalnenoEventListener(DalnenoAd fa) {
        this.owner = fa;
    }

    @Override
    public void onAdClicked() {
        if (this.owner.listener != null) {
            this.owner.listener.onAdClicked(owner.getSelf());
        }
    }

    @Override
    public void onAdImpressed() {
    }
}
