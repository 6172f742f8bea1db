/*
 * Adapts the web view's generic AdViewListener events to a CustomEventBannerListener, passing
 * clicks, failures, loads and collapses through one-to-one. The wrapped listener must be non-null,
 * because every callback dereferences it.
 */
package com.dalneno.ad.mobileads;

class BannerListenerAdapter implements AdViewListener {
    private final CustomEventBannerListener listener;

    public BannerListenerAdapter(CustomEventBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClicked() {
        listener.onBannerClicked();
    }

    @Override
    public void onFailed(DalnenoErrorCode errorCode) {
        listener.onBannerFailed(errorCode);
    }

    @Override
    public void onLoaded(TouchTracker webView) {
        listener.onBannerLoaded(webView);
    }

    @Override
    public void onCollapsed() {
        listener.onBannerCollapsed();
    }
}
