/*
 * Relays banner events from a loader to the owning DalnenoView's bannerListener, skipping the
 * relay when it is null, and on load inserts the new ad view into the DalnenoView. Source, failure
 * and load events are also logged.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.log.Logger;

/** 
 * DalnenoView内部的Banner事件监听, 转发到自身所属监听器.
 */
class DalnenoViewBannerListener implements CustomEventBannerListener {
		
		final DalnenoView view;

		DalnenoViewBannerListener(DalnenoView dalnenoView) {
			this.view = dalnenoView;
		}

		@Override
		public void AdSource(String $source) {
			if(this.view.bannerListener != null) {
				this.view.bannerListener.AdSource($source);
			}
			Logger.info("DalnenoView", "AdSource");
		}
		
		@Override
		public void onBannerClicked() {
			if(this.view.bannerListener != null) {
				this.view.bannerListener.onBannerClicked();
			}
		}

		@Override
		public void onBannerCollapsed() {
			if(this.view.bannerListener != null) {
				this.view.bannerListener.onBannerCollapsed();
			}
		}

		@Override
		public void onBannerExpanded() {
			if(this.view.bannerListener != null) {
				this.view.bannerListener.onBannerExpanded();
			}
		}

		@Override
		public void onBannerFailed(DalnenoErrorCode code) {
			// code must not be null, since toString is called before anything else.
			Logger.error(code.toString());
			if(this.view.bannerListener != null) {
				this.view.bannerListener.onBannerFailed(code);
			}
			Logger.info("DalnenoView", "onBannerFailed");
		}

		@Override
		public void onBannerLoaded(View view) {
			// Without a container the view is neither added nor reported to the listener; only the
			// log line runs.
			if(this.view.container != null) {
				//. 添加新的广告视图
				if(view != null) {
					// A null view is still reported as loaded when the container exists.
					this.view.addBannerView(view);
				}
				if(this.view.bannerListener != null) {
					this.view.bannerListener.onBannerLoaded(view);
				}
			}
			Logger.info("DalnenoView", "onBannerLoaded");
		}
		
		@Override
		public void onLeaveApplication() {
			if(this.view.bannerListener != null) {
				this.view.bannerListener.onLeaveApplication();
			}
		}
	};
