/*
 * Routes plain clicks on an ImageBannerView to its handleClick method, the same method that single
 * taps from InterstitialGestureListener reach.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final ImageBannerView banner;

    BannerClickListener(ImageBannerView imageBannerView) {
        this.banner = imageBannerView;
    }

    @Override
    public void onClick(View view) {
        banner.handleClick();
    }
}
