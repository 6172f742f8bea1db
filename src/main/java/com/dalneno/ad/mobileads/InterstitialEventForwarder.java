/*
 * Wraps the listener of one interstitial slot in an InterstitialAdLoader waterfall, using the
 * loader's shared finished, cancelled and destroyed flags and its pendingCount index. A failure
 * reports its tracks, then starts the next slot, flushes cached ads, or, once an ad is shown,
 * clears the pollHandler. A success either caches the view while an earlier slot is awaited, or
 * claims the single display slot, sends impressions and shows the slot's interstitial.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdCacheEntry;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.log.Logger;
import com.dalneno.ad.tracking.ImpTracker;
import com.dalneno.ad.tracking.TrackSender;
import com.dalneno.ad.utils.TrackReporter;

import java.util.List;
import java.util.Map;

/**
 * @category
 * 插屏事件监听转发器
 */
class InterstitialEventForwarder implements CustomEventInterstitialListener {
    final InterstitialAdLoader owner;

    /**
     * 广告发布者事件回调监听者
     */
    private CustomEventInterstitialListener listener;
    
    /**
     * 广告位序号
     */
    private int index = 0;
    
    /**
     * 广告事件追踪地址集合
     */
    private List<TrackBean> tracks;

    private Map<String, Object> extras;
    
    private Context context;
    
    /**
     * 广告数据
     */
    private AdResponseBean adBean;

    /**
     * itemNo becomes index, which keys the loader's pendingAds, pendingTracks and interstitials
     * maps.
     */
    public InterstitialEventForwarder(InterstitialAdLoader out, Context context, Map serverExtras, List<TrackBean> tracks, AdResponseBean adBean,
            CustomEventInterstitialListener customEventInterstitialListener, int itemNo) {
    	this.owner    = out;
    	this.index    = 0;
    	this.listener = customEventInterstitialListener;
    	this.extras   = serverExtras;
        this.tracks   = tracks;
        this.adBean   = adBean;
        this.context  = context;
        this.index    = itemNo;
    }

    public final void AdSource(String adSource) {
    	if(listener != null) {
    		listener.AdSource(adSource);
    	}
    }

    public final void onInterstitialFailed(DalnenoErrorCode code) {
    	// 当前位置加载失败，已取消加载
    	owner.cancelTimeout(index);
    	// 上报失败统计
        if (this.tracks != null) {
        	// Requires a non-null code, since getSdkMessage is called on it directly.
        	TrackReporter.reportTracksWithExtras(this.tracks, "1", "0", code.getSdkMessage());
        }
    	// 尚未展示广告时继续加载
    	if(!owner.finished) {
    		if (index == owner.pendingCount) {
                // Moves the awaited index past this slot only if it is the awaited one; e.g. index
                // 0 with pendingCount 0 moves it to 1.
                owner.pendingCount ++;
            }
	        if(!owner.cancelled) {
	        	// cancelled turns true once any slot loads; until then the next slot is started.
	        	owner.loadNextItem(context, extras, adBean, listener);
	        }
	        else {
	        	// A slot has already loaded, so the loader's flushPendingAds is called instead.
	        	owner.flushPendingAds(); 
	        }
    	}
    	else {
            if (owner.pollHandler != null) {
                owner.pollHandler.removeCallbacksAndMessages(null);
            }
    	}
    	
    	Logger.log("AdInterstitialFactory", "onInterstitialFailed:" + owner.finished);
    }

    public final void onInterstitialLoaded(View view) {
    	if(!owner.cancelled) {
    		// Sets cancelled to true, so later failures stop starting loads.
    		owner.cancelled = !owner.cancelled;
    	}
    	
    	// 上报加载成功统计
    	if (this.tracks != null) {
        	TrackReporter.reportTracksWithExtras(this.tracks, "1", "1", "");
        }
    	
    	ImpTracker impTracker = new ImpTracker();
    	
        if (owner.finished) {
        	// 已有广告展示，清理当前位暂存的追踪地址
        	if (this.tracks == null && owner.pendingTracks != null) {
        		// Tracks that InterstitialLoadListener stored for this slot are dropped, because
        		// another ad is already shown.
        		if (owner.pendingTracks.get(index) != null) {
        			owner.pendingTracks.remove(index);
        		}
        	}
        }
        else if (InterstitialAdLoader.loadTimeoutMs > 0 && index > owner.pendingCount) {
        	// 设置了超时且当前位排在待展示位之后时，缓存该广告View
        	AdCacheEntry adCacheEntry = new AdCacheEntry();
        	// e.g. pendingCount 1 and index 2 with a positive timeout cache the view and tracks
        	// here; unlike the banner path, no source is stored.
        	adCacheEntry.setView(view);
        	if (this.tracks != null) {
        		adCacheEntry.setTracks(this.tracks);
        	}
        	owner.pendingAds.put(index, adCacheEntry);
        }
        else {
        	// 尚未展示广告时继续执行
        	if (!owner.finished) {
	            // 打上已加载到唯一广告View的标记
	            owner.finished = true;
            	// Own tracks are sent as impressions unless the loader is destroyed, but tracks
            	// stored by InterstitialLoadListener are sent and removed either way.
            	if (!owner.destroyed) {
            		if (this.tracks != null) {
            			impTracker.trackImpressionsWithFilter(context, this.tracks, "1", "1");
            		}
            	}
            	if (owner.pendingTracks != null && owner.pendingTracks.get(index) != null) {
            		impTracker.trackImpressionsWithFilter(context, owner.pendingTracks.get(index), "1", "1");
            		owner.pendingTracks.remove(index);
            	}
            	if (owner.destroyed) {
            		// A destroyed loader stops here, after its tracks are handled but before any
            		// listener or show call.
            		return;
            	}
            	
        		if(listener != null) {
                    // Remaining timeouts are cleared only when a listener exists to receive the
                    // ad.
                    owner.clearTimeouts();
        			listener.onInterstitialLoaded(view);
        		}
        		
        		if (owner.interstitials != null && owner.interstitials.get(index) != null) {
        			// The slot's interstitial is asked to show itself whether or not a listener
        			// was set.
        			owner.interstitials.get(index).showInterstitial();
        		}
        		
        		// 清理缓存
                if (owner.pendingAds != null && owner.pendingAds.get(index) != null) {
                    	owner.pendingAds.remove(index);
                }
        	}
            if (owner.pollHandler != null) {
                owner.pollHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public final void onInterstitialShown() {
    	if(listener != null) {
    		listener.onInterstitialShown();
    	}
    }

    public final void onInterstitialClicked() {
    	// 上报点击
        if (this.tracks != null) {
            (new TrackSender()).sendTrackList(context, this.tracks, "1", "");
        }
    	
    	if(listener != null) {
    		listener.onInterstitialClicked();
    	}
    }

    public final void onLeaveApplication() {
    	if(listener != null) {
    		listener.onLeaveApplication();
    	}
    }

    public final void onInterstitialDismissed() {
    	if(listener != null) {
    		listener.onInterstitialDismissed();
    	}
    }
}
