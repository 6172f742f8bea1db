/*
 * Shows an HTML ad in an InterstitialWebView with JavaScript enabled and a single-column layout,
 * sized to fit the screen from the bean's width and height. Construction runs initView,
 * initContent, initListeners, then loadHtml, since gesture setup and HTML loading both need the
 * web view. Click tracking runs either from the tap detector, when the bean has a click URL, or
 * from InterstitialTrackingListener when a navigation counts as a click.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.utils.ScreenUtil;

public class WebBannerAdView extends BaseAdView{
	
	private InterstitialWebView webView;
	GestureDetector gestureDetector;
	AdResponseBaseBean adBean;
	
	public WebBannerAdView(Context context, AdResponseBaseBean adB, int adType) {
		super(context, adType);
		adBean = adB;
	    initView();
	    initContent();
	    initListeners();
	    loadHtml();
		
	}

	private void setupGestures() {
		if (this.adBean != null && !TextUtils.isEmpty(this.adBean.getClickUrl())) {
			this.gestureDetector = new GestureDetector(this.context, new BannerGestureListener(this));
			this.webView.setOnTouchListener(new BannerTouchListener2(this));
		}
	}
	
	@Override
	public FrameLayout.LayoutParams computeLayoutParams(int adWidth, int adHeight) {
		// The screen size is set as the fitting bound on every call, so the zero-bounds branch
		// below is taken only when both screen dimensions read as zero.
		this.maxWidth = ScreenUtil.getScreenWidth(this.context);
		this.maxHeight = ScreenUtil.getScreenHeight(this.context);
		FrameLayout.LayoutParams lp;
		if (adWidth <= 0 || adHeight <= 0) {
			lp = defaultLayoutParams;
		} else if (ScreenUtil.dp2px(adWidth) < ScreenUtil.getScreenWidth(this.context)) {
			lp = new FrameLayout.LayoutParams(ScreenUtil.dp2px(adWidth), ScreenUtil.dp2px(adHeight), Gravity.CENTER);
		} else if (this.maxWidth == 0 && this.maxHeight == 0) {
			this.viewWidth = ScreenUtil.getScreenWidth(this.context);
			this.viewHeight = (int) (this.viewWidth / ((float) adWidth / adHeight));
			lp = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight, Gravity.CENTER);
		} else if ((float) adWidth / adHeight > (float) this.maxWidth / this.maxHeight) {
			this.viewHeight = (int) (adHeight * ((float) this.maxWidth / adWidth));
			this.viewWidth = this.maxWidth;
			lp = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight, Gravity.CENTER);
		} else {
			this.viewWidth = (int) (adWidth * ((float) this.maxHeight / adHeight));
			this.viewHeight = this.maxHeight;
			lp = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight, Gravity.CENTER);
		}
		return lp;
	}

	@Override
	public void initView() {
		this.webView = new InterstitialWebView(this.context);
		boolean crosshair = false;
		webView.loadWithListener(new InterstitialTrackingListener(this), crosshair);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		int adWidth = 0;
		int adHeight = 0;
		if(this.adBean != null)
		{
			adWidth = this.adBean.getWidth();
			adHeight = this.adBean.getHeight();
		}

	    FrameLayout.LayoutParams lp = computeLayoutParams(adWidth, adHeight);
	    webView.setLayoutParams(lp);
		this.container.addView(this.webView);
	}

	@Override
	public void initContent() {}

	@Override
	public void initListeners() {
		setupGestures();
	}

	
	public void loadHtml() {
		// Nothing is loaded when either the web view or the bean is missing.
		if(this.webView == null || this.adBean == null)
			return;
		String str = this.adBean.getDrawHtml();
		this.webView.loadHtml(str);
	}

}
