/*
 * A BaseAdView that shows one image ad, building it in the constructor's order: views, then
 * content, then listeners, then the empty onInitFinished hook. A source ending in gif is shown in
 * a WebView from generated HTML; any other source goes in an ImageView stretched to fill. Either
 * view is sized from the bean's width and height and added to the container. A click on the
 * container runs the bean's action, sends click tracks and notifies the click callback.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.GestureDetector;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.tracking.TrackSender;
import com.dalneno.ad.utils.HtmlUtil;
import com.dalneno.ad.utils.PandaImageHelper;
import com.dalneno.ad.utils.ScreenUtil;
import com.dalneno.ad.utils.UrlImage;

/**
 * @category 图片广告View
 */
public class ImageAdView extends BaseAdView {
	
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
    
    public ImageAdView( 
    		Context context,
    		AdResponseBaseBean adBean,
    		int itemNo) {
		// The order matters because initViews sets isGif and creates the views that loadContent
		// and setListeners use.
		super(context, itemNo);
		this.adBean = adBean;
		this.initViews();
		this.loadContent();
		this.setListeners();
    	this.onInitFinished();
	}
	
	@Override
    public FrameLayout.LayoutParams createLayoutParams(int width, int height) {
		// 以当前屏幕尺寸计算布局参数
		screenWidth = ScreenUtil.getScreenWidth(context);
		screenHeight = ScreenUtil.getScreenHeight(context);
    	return super.createLayoutParams(width, height);
    }
	
    /* 广告位被点击 */
    final void handleClick() {
		// Only action value 1 is handled; any other value ignores the click and sends no tracks.
		if(this.adBean.getActionName() == 1) {
			this.handleAction(adBean);
			// 根据点击地址获取下载状态后上报点击
			TrackSender sender = new TrackSender();
			// The app state for the bean's package name is resolved first and sent along with the
			// click tracks.
			String downloadStatus = sender.resolveAppState(this.adBean.getPackageName());
			sender.sendTrackList(this.context, this.adBean.getTracks(), "1", downloadStatus);
			
			if(this.clickCallback != null) {
				clickCallback.onClick();
			}
		}
    }
    
	@Override
	public void initViews() {
		this.gestureDetector = new GestureDetector(context, new InterstitialViewGestureListener(this));
    
		// The suffix check is case-insensitive, so e.g. banner.GIF goes to the WebView.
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
			PandaImageHelper.load(this.imageView, new UrlImage(this.adBean.getSrc()), android.R.color.transparent);
		}
	}

	@Override
	public void setListeners() {
		//为Gif对象添加触摸事件
		if(webView != null) {
			// Only the GIF WebView gets a touch forwarder; the ImageView path relies on the
			// container's click listener.
			webView.setOnTouchListener(new InterstitialViewTouchForwarder(this));
		}
		
		this.container.setOnClickListener(new InterstitialViewClickListener(this));
	}
	
	public void onInitFinished() {}

}
