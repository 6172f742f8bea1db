/*
 * Wraps the listener of one banner slot in a waterfall run by MobileBannerLoader. It uses the
 * loader's shared finished, cancelled and destroyed flags and its pendingCount index to decide
 * whether a slot's outcome is shown, cached or dropped. A failure reports its tracks, then either
 * asks for the next slot or flushes cached ads. A success either caches the view while an earlier
 * slot is still awaited, or claims the single display slot and notifies the publisher listener.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdCacheEntry;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.tracking.ImpTracker;
import com.dalneno.ad.tracking.TrackSender;
import com.dalneno.ad.utils.TrackReporter;

import java.util.List;
import java.util.Map;

/**
 * @category
 * 横幅广告事件监听转发器
 */
class BannerEventForwarder implements CustomEventBannerListener {
    final MobileBannerLoader owner;

    private CustomEventBannerListener listener;

    private int position = 0;
    
    private AdResponseBean adBean;
    
    private Map<String, Object> extras;
    
    private Context context;
    
    private List<TrackBean> tracks;
    
    private String adSource = "";

    /**
     * itemNo becomes the slot position, which keys the loader's pendingAds and pendingTracks maps
     * and is compared with pendingCount.
     */
    public BannerEventForwarder(MobileBannerLoader out, 
    		Context context, 
    		Map serverExtras, 
    		List<TrackBean> tracks, 
    		AdResponseBean plcb, 
    		CustomEventBannerListener customEventBannerListener, 
    		int itemNo) {
    	owner         		= out;
    	position      		= 0;
    	adSource      		= "";
        listener      		= customEventBannerListener;
        adBean        		= plcb;
        extras        		= serverExtras;
        this.context  		= context;
        this.tracks   		= tracks;
        this.position 		= itemNo;
    }

    // 广告渠道或来处标识符
    public void AdSource(String adSource) {
    	this.adSource = adSource;
        // 当前广告已展示前提下，触发广告渠道或来处标识符回调
        if (owner.finished && position <= owner.pendingCount && owner.bannerListener != null) {
        	// Reached only when an ad is already shown and this slot is not past pendingCount;
        	// e.g. slot 1 with pendingCount 2 forwards, slot 3 does not.
        	owner.bannerListener.AdSource(this.adSource);
        }
        
        // 广告缓存填入adSource
        if (owner.pendingAds != null && owner.pendingAds.get(position) != null) {
        	// Updates an entry cached by onBannerLoaded, so a source that arrives after the view
        	// is cached is still stored.
        	AdCacheEntry entry = owner.pendingAds.get(position);
        	if (entry != null) {
        		entry.setAdSource(adSource);
        	}
        }
    }

    public void onBannerFailed(DalnenoErrorCode errorCode) {
    	// 当前位置加载失败，已取消加载
    	owner.cancelTimeout(position);
    	// 上报失败统计
        if (this.tracks != null) {
        	// A null error code is reported with an empty message.
        	TrackReporter.reportTracksWithExtras(this.tracks, "1", "0", errorCode == null ? "" : errorCode.getSdkMessage());
        }
    	// 尚未展示广告时继续加载
    	if(!owner.finished) {
    		// Advances the awaited index only when the failing slot is the awaited one; e.g.
    		// pendingCount 2 and position 2 moves it to 3, while a failure at slot 4 leaves it at
    		// 2.
    		if (position == owner.pendingCount) {
    			owner.pendingCount ++;
    		}
	        if(!owner.cancelled) {
	        	// cancelled is set once any slot's onBannerLoaded runs, so while it is false the
	        	// next slot is started with the same extras and bean.
	        	owner.loadNextItem(context, extras, adBean, listener);
	        }
	        else {
	        	// A slot has already loaded, so the loader's flushPendingAds is called instead of
	        	// loading more.
	        	owner.flushPendingAds();
	        }
    	}
    	else {
    		if (owner.pollHandler != null) {
    			// An ad is already shown, so all queued loader messages are dropped.
    			owner.pollHandler.removeCallbacksAndMessages(null);
    		}
    	}
    }

    public void onBannerLoaded(View view) {
    	if(!owner.cancelled) {
    		// Sets cancelled to true, so later failures stop starting new loads.
    		owner.cancelled = !owner.cancelled;
    	}
    	
    	// 上报加载成功统计
    	if (this.tracks != null) {
        	TrackReporter.reportTracksWithExtras(this.tracks, "1", "1", "");
        }
    	
    	ImpTracker impTracker = new ImpTracker();
    	
        if (owner.finished) {
        	// 已有广告展示，清理当前位暂存的追踪地址
        	if (this.tracks == null && owner.pendingTracks != null && owner.pendingTracks.get(position) != null) {
        		// Only when this forwarder has no tracks of its own are the tracks that
        		// BannerApiListener stored for this slot dropped, because another ad already won.
        		owner.pendingTracks.remove(position);
        	}
        }
        else if (MobileBannerLoader.loadTimeoutMs > 0 && position > owner.pendingCount) {
        	// 设置了超时且当前位排在待展示位之后时，缓存该广告View
        	AdCacheEntry adCacheEntry = new AdCacheEntry();
        	// A slot that loads ahead of the awaited one is parked with its view, source and
        	// tracks; e.g. pendingCount 1 and position 3 with a positive timeout cache here.
        	adCacheEntry.setView(view);
        	adCacheEntry.setAdSource(adSource);
        	if (this.tracks != null) {
        		adCacheEntry.setTracks(this.tracks);
        	}
        	owner.pendingAds.put(position, adCacheEntry);
        }
        else {
        	// 尚未展示广告时继续执行
        	if (!owner.finished) {
	            // 打上已加载到唯一广告View的标记
	            owner.finished = true;
            	// finished is already claimed, so a destroyed loader only drops this slot's stored
            	// tracks and then returns without notifying anyone.
            	if (owner.destroyed) {
            		if (owner.pendingTracks != null && owner.pendingTracks.get(position) != null) {
            			owner.pendingTracks.remove(position);
                	}
            	}
            	else {
            		if (this.tracks != null) {
            			// Impression reporting for the winning view goes through the loader, using
            			// this slot's own tracks.
            			owner.reportViewTracks(view, this.tracks);
            		}
            		else {
            			if (owner.pendingTracks != null && owner.pendingTracks.get(position) != null) {
            				// With no own tracks, the tracks BannerApiListener stored for this
            				// slot are dropped.
            				owner.pendingTracks.remove(position);
            			}
            		}
            	}
            	if (owner.destroyed) {
            		return;
            	}
            	
        		if(listener != null) {
        			// The view is delivered before the source, the same order BannerApiListener
        			// uses.
        			listener.onBannerLoaded(view);
        			listener.AdSource(this.adSource);
        		}
        		// 清理缓存
                if (owner.pendingAds != null && owner.pendingAds.get(position) != null) {
                	// The shown slot no longer needs its cached entry.
                	owner.pendingAds.remove(position);
                }
        	}
            if (owner.pollHandler != null) {
            	// A slot has won, so all queued loader messages are dropped.
            	owner.pollHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void onBannerClicked() {
    	// 上报点击
        if (this.tracks != null) {
            TrackSender sender = new TrackSender();
            // Click tracks are sent before the publisher listener hears of the click.
            sender.sendTrackList(context, this.tracks, "1", "");
        }
    	
    	if(listener != null) {
    		listener.onBannerClicked();
    	}
    }

    /**
     * Expand, collapse and leave-application events pass straight through when a listener is set.
     */
    public void onBannerExpanded() {
    	if(listener != null) {
    		listener.onBannerExpanded();
    	}
    }

    public void onBannerCollapsed() {
    	if(listener != null) {
    		listener.onBannerCollapsed();
    	}
    }

    public void onLeaveApplication() {
    	if(listener != null) {
    		listener.onLeaveApplication();
    	}
    }
}
