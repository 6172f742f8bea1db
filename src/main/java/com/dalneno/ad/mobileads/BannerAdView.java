/*
 * Shows an HTML banner ad in a BannerWebView inside the base view's container, sized from the ad
 * bean's width and height. The constructor runs initView, initContent, initListeners and loadHtml
 * in that order, because gesture setup and HTML loading both need the web view to exist. Tap
 * handling is attached only when the bean has a click URL. Layout and scroll observers go on the
 * container, and the impression is sent the first time the view becomes visible.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.tracking.ImpTracker;
import com.dalneno.ad.utils.ScreenUtil;

import java.util.Map;

public class BannerAdView extends BaseAdView{
	
	private BannerWebView webView;
	AdResponseBaseBean adBean;
	GestureDetector gestureDetector;
	
	public BannerAdView(Context context, AdResponseBaseBean adB, Map<String, Object> localExtras, int adType) {
		super(context, localExtras, adType);
		// adBean must be assigned before initView runs, because initView reads the ad's width and
		// height from it.
		adBean = adB;
	    initView();
	    initContent();
	    initListeners();
	    loadHtml();
		
	}

	private void setupGestures() {
		// Without a click URL, no detector or touch listener is installed, so taps reach the web
		// view unchanged.
		if (this.adBean != null && !TextUtils.isEmpty(this.adBean.getClickUrl())) {
			this.gestureDetector = new GestureDetector(this.context, new BannerGestureListener2(this));
			this.webView.setOnTouchListener(new BannerTouchListener(this.webView, false));
		}
	}

	private void trackImpression() {
		new ImpTracker().trackImpressions(this.context, adBean.getTracks(), "1");
	}
	
	@Override
	public FrameLayout.LayoutParams computeLayoutParams(int adWidth, int adHeight) {
		FrameLayout.LayoutParams params = null;
		// Non-positive sizes fall back to the shared default layout params; this also keeps the
		// later divisions by adHeight away from zero.
		if (adWidth <= 0 || adHeight <= 0) {
			params = BannerAdView.defaultLayoutParams;
		} else if (ScreenUtil.dp2px(adWidth) < ScreenUtil.getScreenWidth(this.context)) {
			params = 
					new FrameLayout.LayoutParams(ScreenUtil.dp2px(adWidth), 
										 		 ScreenUtil.dp2px(adHeight),
										 		 Gravity.CENTER);
		} else if (this.maxWidth == 0 && this.maxHeight == 0) {
			// Example: a 640x100 ad on a 1080-pixel-wide screen gives viewHeight = (int)(1080 /
			// 6.4) = 168. The params use MATCH_PARENT for the width.
			this.viewWidth = ScreenUtil.getScreenWidth(this.context);
			this.viewHeight = (int) (this.viewWidth / ((float) adWidth / adHeight));
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.viewHeight, Gravity.CENTER);
		} else if ((float) adWidth / adHeight > (float) this.maxWidth / this.maxHeight) {
			this.viewHeight = (int) (adHeight * ((float) this.maxWidth / adWidth));
			this.viewWidth = this.maxWidth;
			params = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight, Gravity.CENTER);
		} else {
			this.viewWidth = (int) (adWidth * ((float) this.maxHeight / adHeight));
			this.viewHeight = this.maxHeight;
			params = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight, Gravity.CENTER);
		}
		return params;
	}

	@Override
	public void initView() {
		this.webView = new BannerWebView(this.context);
		boolean crosshair = true;
		this.webView.loadWithListener(new BannerAdEventListener(this), crosshair);
		this.webView.getSettings().setJavaScriptEnabled(true);
		int adWidth = 0;
		int adHeight = 0;
		if(this.adBean != null)
		{
			adWidth = this.adBean.getWidth();
			adHeight = this.adBean.getHeight();
		}
	    

	    FrameLayout.LayoutParams lp = computeLayoutParams(adWidth, adHeight);
		this.container.addView(this.webView, lp);
	}

	@Override
	public void initContent() {}

	@Override
	public void initListeners() {
		setupGestures();
		if (this.container != null) {
			// Both observers are registered on the container's view tree, so they are called on
			// every layout pass and every scroll change in that hierarchy.
			this.container.getViewTreeObserver().addOnGlobalLayoutListener(new BannerVisibilityLayoutListener(this));
			this.container.getViewTreeObserver().addOnScrollChangedListener(new BannerScrollListener(this));
		}
	}

	@Override
	protected void onShow() {
		super.onShow();
		// impressionTracked makes the impression fire only on the first visibility; later calls
		// still run the base onShow.
		if (!this.impressionTracked) {
			this.trackImpression();
			this.impressionTracked = true;
		}
	}
	
	public void loadHtml() {
		// adBean must be non-null here, because it is dereferenced without a check.
		String str = this.adBean.getDrawHtml();
		this.webView.loadHtml(str);
	}

}
