/*
 * A closed listener that removes every child of its ZAdView, including the close button, and adds
 * one empty View in place of the ad.
 */
package core.android.business.adsV5;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

class AdClosedCallback implements OnAdClosedListener {

    final ZAdView adView;

    AdClosedCallback(ZAdView adView) {

        this.adView = adView;
    }

    @Override
    public void onClosed() {
        adView.removeAllViews();
        // 用空视图替换广告
        View v = new View(adView.getContext());
        adView.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
