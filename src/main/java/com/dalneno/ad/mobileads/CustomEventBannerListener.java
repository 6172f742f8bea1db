/*
 * Events of one banner load: where the ad came from, loaded with its view, failed, and the
 * user's interactions with it.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

public interface CustomEventBannerListener {
    void AdSource(String source);

    void onBannerLoaded(View view);

    void onBannerFailed(DalnenoErrorCode errorCode);

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();

    void onLeaveApplication();
}
