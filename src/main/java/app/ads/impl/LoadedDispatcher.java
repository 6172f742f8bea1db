/*
 * Main-thread runnable that stamps the owner's lastLoadTime, which starts the cache window used by
 * getView, then calls onAdLoaded. Both steps happen only when a listener is set.
 */
package app.ads.impl;

import app.ads.api.AdProvider;

class LoadedDispatcher implements Runnable {
    final AdBase owner;
    final AdProvider ad;

    LoadedDispatcher(AdBase adBase, AdProvider adProvider) {
        this.owner = adBase;
        this.ad = adProvider;
    }

    public void run() {
        if (owner.listener != null) {
            owner.lastLoadTime = System.currentTimeMillis();
            owner.listener.onAdLoaded(ad);
        }
    }
}
