/*
 * Passes the outcome of an image request to a Handler instead of touching views directly: success
 * sends message 0 and failure sends 1. These codes match what VisibilityHandler uses to show and
 * hide the banner.
 */
package com.dalneno.ad.mobileads;

import android.graphics.Bitmap;
import android.os.Handler;

import com.dalneno.ad.utils.UrlImage.IRequestCompleted;

class ImageLoadCallback implements IRequestCompleted {
    final ImageBannerView banner;
    private final Handler handler;

    ImageLoadCallback(ImageBannerView imageBannerView, Handler handler) {
        this.banner = imageBannerView;
        this.handler = handler;
    }

    @Override
    public void onCompleted(Bitmap bitmap) {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadFaile() {
    	handler.sendEmptyMessage(1);
    }
}
