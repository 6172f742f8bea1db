/*
 * Handles a tap on the ad's close button: it calls the owning ZAdView's closed listener, if one is
 * set, and then stores false under the ADS_IS_SHOW preference.
 */
package core.android.business.adsV5;

import android.view.View;

import core.android.business.preference.VSPref;

class AdCloseClickListener implements View.OnClickListener {

    final ZAdView adView;

    AdCloseClickListener(ZAdView adView) {

        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (adView.onClosedListener != null) {
            adView.onClosedListener.onClosed();
        }
        // 记录使用界面广告被关闭了
        VSPref.set(adView.getContext(), "ADS_IS_SHOW", false);


    }
}
