package com.dalneno.ad.nativeads;

import android.text.TextUtils;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    final NativeAd ad;

    AdClickListener(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (v != null && !TextUtils.isEmpty(ad.clickUrl)) {
            ad.clickAction(v.getContext());
            // the listener the loader set sends the click tracks and passes the click on
            ad.notifyAdClicked();
        }
    }
}
