/*
 * Adapts AdViewListener events to a CustomEventInterstitialListener, passing clicks, failures and
 * loads straight through. Collapse has no interstitial counterpart and is dropped. The listener
 * must be non-null.
 */
package com.dalneno.ad.mobileads;

class InterstitialListenerAdapter implements AdViewListener {
    private final CustomEventInterstitialListener listener;

    public InterstitialListenerAdapter(CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClicked() {
        listener.onInterstitialClicked();
    }

    @Override
    public void onFailed(DalnenoErrorCode errorCode) {
        listener.onInterstitialFailed(errorCode);
    }

    @Override
    public void onLoaded(TouchTracker webView) {
        listener.onInterstitialLoaded(webView);
    }

    @Override
    public void onCollapsed() {
    }
}
