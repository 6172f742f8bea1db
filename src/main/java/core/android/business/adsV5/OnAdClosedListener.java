/*
 * Callback run when an ad is closed; the close button of ZAdView triggers it.
 */
package core.android.business.adsV5;

/**
 * <p>广告closed接口</p>.
 */
public interface OnAdClosedListener {

    void onClosed();
}
