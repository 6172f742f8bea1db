/*
 * A BaseAdView for banner image ads, built in the constructor's order: views, then content, then
 * listeners, then the onInitFinished hook. A source ending in gif is shown in a WebView; any other
 * source goes in a stretched ImageView. For the ImageView, the container starts GONE unless the
 * image is already available, and an ImageLoadCallback with a VisibilityHandler is attached.
 * Layout and scroll observers are added to the container. onShow sends the impression tracks only
 * while impressionReported is unset.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.tracking.ImpTracker;
import com.dalneno.ad.tracking.TrackSender;
import com.dalneno.ad.utils.HtmlUtil;
import com.dalneno.ad.utils.PandaImageHelper;
import com.dalneno.ad.utils.UrlImage;

import java.util.Map;

public class ImageBannerView extends BaseAdView {
	private static final int TYPE_IMAGE    = 0x00;
	private static final int TYPE_GIF      = 0x01;
	
	/**
	 * 图片模式
	 */
	public ImageView imageView;
	/**
	 * GIF图片模式
	 */
	public WebView webView;
	/**
	 * 标记是否由WebView显示GIF广告
	 */
	private boolean isGif = false;
	/**
	 * 广告bean
	 */
	public AdResponseBaseBean adBean;
	/**
	 * 手势检测
	 */
    GestureDetector gestureDetector;
    
    public ImageBannerView( 
    		Context context,
    		AdResponseBaseBean bean,
    		Map<String, Object> serverExtras,
    		int itemNo) {
		super(context, serverExtras, itemNo);
		this.adBean = bean;
		this.initViews();
		this.loadContent();
		this.setListeners();
    	this.onInitFinished();
	}
	
    public void onInitFinished() {
    }
    
    /* 上报广告曝光 */
    private void reportShow() {
		(new ImpTracker()).trackImpressions(context, adBean.getTracks(), "1");
	}
	
    /* 广告位被点击 */
    final void handleClick() {
		// Only action value 1 runs the action, sends click tracks with the package's resolved
		// state and notifies the click callback; any other value does nothing.
		if(this.adBean.getActionName() == 1) {
			this.handleAction(adBean);
			// 根据点击地址获取下载状态后上报点击
			TrackSender sender = new TrackSender();
			String downloadStatus = sender.resolveAppState(this.adBean.getPackageName());
			sender.sendTrackList(this.context, this.adBean.getTracks(), "1", downloadStatus);
			
			if(this.clickCallback != null) {
				clickCallback.onClick();
			}
		}
    }
    
	@Override
	public void initViews() {
		this.gestureDetector = new GestureDetector(context, new InterstitialGestureListener(this));
    
		// The suffix check is case-insensitive, so e.g. ad.GIF takes the WebView path.
		if(adBean.getSrc() != null && adBean.getSrc().toLowerCase().endsWith("gif")){
			this.webView = new WebView(context);
			
			int w = 0,h = 0;
			if(adBean != null) {
				w = this.adBean.getWidth();
				h = this.adBean.getHeight();
			}

			this.webView.setLayoutParams(this.createLayoutParams(w, h));
			this.container.addView(webView);
			
			this.isGif = true;
		}
		else {
			this.imageView = new ImageView(context);
			
			int w = 0,h = 0;
			if(adBean != null) {
				w = this.adBean.getWidth();
				h = this.adBean.getHeight();
			}
			
			imageView.setLayoutParams(this.createLayoutParams(w, h));
			// 设置图片铺满容器
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			this.container.addView(imageView);
		}
	}

	@Override
	public void loadContent() {
		if(this.isGif) {
			this.webView.loadDataWithBaseURL("http://api.felinkapps.com/", HtmlUtil.imageHtml(this.adBean.getSrc()), "text/html", "utf-8", null);
		}
		else {
			VisibilityHandler handler = new VisibilityHandler(this);
	        //判断图片是否已下载
	        UrlImage urlImage = new UrlImage(this.adBean.getSrc());
	        // A non-null result from urlImage.get shows the container at once; otherwise it stays
	        // GONE when loading starts.
	        if (urlImage.get(context) != null) {
				container.setVisibility(View.VISIBLE);
	        } else {
				container.setVisibility(View.GONE);
	        }
	        // The completion listener and its VisibilityHandler are attached before
	        // PandaImageHelper.load starts the load.
	        urlImage.setOnCompletedListener(new ImageLoadCallback(this, handler));
	        
	        PandaImageHelper.load(this.imageView, urlImage, android.R.color.transparent);
		}
	}

	@Override
	public void setListeners() {
		//为Gif对象添加触摸事件
		if(webView != null) {
			webView.setOnTouchListener(new BannerViewTouchForwarder(this));
		}
		
		this.container.setOnClickListener(new BannerClickListener(this));

		// A global layout listener and a scroll-changed listener are added to the container's
		// ViewTreeObserver.
		if (container != null) {
			container.getViewTreeObserver().addOnGlobalLayoutListener(
					new BannerVisibilityLayoutListener(this));
			container.getViewTreeObserver().addOnScrollChangedListener(
					new BannerScrollListener(this));
		}
	}

	@Override
	protected void onShow() {
		super.onShow();
		// 仅上报一次曝光
		if (!impressionReported) {
			reportShow();
			impressionReported = true;
		}
	}
}
