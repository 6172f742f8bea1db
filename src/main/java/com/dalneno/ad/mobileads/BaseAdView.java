/*
 * Base of the SDK's own banner and interstitial views. It holds the AdContainerLayout that
 * `buildView` hands out (also the root view whose visibility the listeners watch), the sizes a
 * subclass computes, and the click callback. Subclasses build their content from their
 * constructors through one of two sets of hooks (initView/initContent/initListeners or
 * initViews/loadContent/setListeners); `onShow` is called when the ad is first on screen. The int
 * given to the constructors is the ad's click time limit in milliseconds.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.utils.NativeAdBuilder;
import com.dalneno.ad.utils.ScreenUtil;

import java.util.Map;

public abstract class BaseAdView {

	static FrameLayout.LayoutParams defaultLayoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

	Context context;
	AdContainerLayout container;
	View rootView;
	Rect visibleArea = new Rect();
	ClickCallback clickCallback;
	private final int clickTimeout;

	int maxWidth;
	int maxHeight;
	int viewWidth;
	int viewHeight;
	int screenWidth;
	int screenHeight;

	boolean impressionTracked = false;
	boolean impressionReported = false;

	public BaseAdView(Context context, Map<String, Object> localExtras, int clickTimeout) {
		this(context, clickTimeout);
	}

	public BaseAdView(Context context, int clickTimeout) {
		this.context = context;
		this.clickTimeout = clickTimeout;
		this.container = new AdContainerLayout(this, context);
		this.rootView = container;
	}

	public void setClickHandler(ClickCallback callback) {
		this.clickCallback = callback;
	}

	public View buildView() {
		return rootView;
	}

	/** Opens the ad's click URL the way a native ad does (NativeAd.clickAction). */
	void handleAction(AdResponseBaseBean bean) {
		NativeAdBuilder.createNativeAd(bean, clickTimeout).clickAction(context);
	}

	/**
	 * Params for content of the ad's size in dp, scaled down to fit screenWidth/screenHeight when
	 * a subclass has set them; a missing size gives defaultLayoutParams.
	 */
	public FrameLayout.LayoutParams createLayoutParams(int width, int height) {
		if (width <= 0 || height <= 0) {
			return defaultLayoutParams;
		}
		viewWidth = ScreenUtil.dp2px(width);
		viewHeight = ScreenUtil.dp2px(height);
		if (screenWidth > 0 && viewWidth > screenWidth) {
			viewHeight = viewHeight * screenWidth / viewWidth;
			viewWidth = screenWidth;
		}
		if (screenHeight > 0 && viewHeight > screenHeight) {
			viewWidth = viewWidth * screenHeight / viewHeight;
			viewHeight = screenHeight;
		}
		return new FrameLayout.LayoutParams(viewWidth, viewHeight, Gravity.CENTER);
	}

	public FrameLayout.LayoutParams computeLayoutParams(int width, int height) {
		return createLayoutParams(width, height);
	}

	public void initView() {
	}

	public void initContent() {
	}

	public void initListeners() {
	}

	public void initViews() {
	}

	public void loadContent() {
	}

	public void setListeners() {
	}

	/** Called once the ad is on screen; subclasses report their impression here. */
	protected void onShow() {
	}
}
