/*
 * Swallows long presses on an interstitial web view by always returning true, so the view's
 * default long-press behavior does not run.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class InterstitialLongClickConsumer implements View.OnLongClickListener {
    final InterstitialWebView webView;

    InterstitialLongClickConsumer(InterstitialWebView interstitialWebView) {
        this.webView = interstitialWebView;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
