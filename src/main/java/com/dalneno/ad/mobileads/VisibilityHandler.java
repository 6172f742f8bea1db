/*
 * Applies visibility changes to an ImageBannerView's root view on the looper of the thread that
 * created this handler, driven by message codes.
 */
package com.dalneno.ad.mobileads;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class VisibilityHandler extends Handler {
	final ImageBannerView banner;

    VisibilityHandler(ImageBannerView imageBannerView) {
        this.banner = imageBannerView;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 0 shows the root view. Code 1 hides it with GONE, which also frees its layout
        // space. Other codes are ignored, and nothing happens while the root view is null.
        switch (message.what) {
            case 0:
                if (this.banner.rootView != null) {
                    this.banner.rootView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (this.banner.rootView != null) {
                    this.banner.rootView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
