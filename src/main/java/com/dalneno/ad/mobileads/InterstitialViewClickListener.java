/*
 * Routes plain clicks on an ImageAdView to handleClick, the same method its single-tap gesture
 * path calls.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class InterstitialViewClickListener implements View.OnClickListener {
    final ImageAdView view;

    InterstitialViewClickListener(ImageAdView imageAdView) {
        this.view = imageAdView;
    }

    @Override
    public void onClick(View view) {
    	this.view.handleClick();
    }
}
