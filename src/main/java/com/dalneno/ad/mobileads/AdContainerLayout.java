/*
 * A FrameLayout that holds an ad's content and keeps a back reference to the BaseAdView it belongs
 * to. Each of its three constructors passes the Android arguments straight to FrameLayout and then
 * stores that view.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @category
 * 横幅广告容器控件
 */
public class AdContainerLayout extends FrameLayout {
    
	/**
	 * 所属的广告View
	 */
	final BaseAdView adView;

    public AdContainerLayout(BaseAdView adView, Context context) {
        super(context);
        this.adView = adView;
    }

    public AdContainerLayout(BaseAdView adView, Context context, AttributeSet set) {
        super(context, set);
        this.adView = adView;
    }

    public AdContainerLayout(BaseAdView adView, Context context, AttributeSet set,
            int defStyle) {
        super(context, set, defStyle);
        this.adView = adView;
    }

    /**
     * Adds no behaviour beyond FrameLayout's own visibility handling.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
