/*
 * Replaces the long-press listener set in the constructor once the interstitial web view is wired;
 * it also returns true, so every long press is consumed.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class InterstitialLayoutLongClickConsumer implements View.OnLongClickListener {
    final InterstitialWebView webView;

    InterstitialLayoutLongClickConsumer(InterstitialWebView interstitialWebView) {
        this.webView = interstitialWebView;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
