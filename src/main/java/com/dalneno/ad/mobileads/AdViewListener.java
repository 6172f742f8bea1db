/*
 * Events reported from a web view's client: click, failure with an error code, load with the view,
 * and collapse.
 */
package com.dalneno.ad.mobileads;

public interface AdViewListener {
    void onClicked();
    void onFailed(DalnenoErrorCode dalnenoErrorCode);
    void onLoaded(TouchTracker view);
    void onCollapsed();
}
