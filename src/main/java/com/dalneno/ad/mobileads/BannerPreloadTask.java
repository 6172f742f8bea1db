/*
 * Runs when a banner slot's wait times out. If no ad is shown yet, it displays this slot's cached
 * ad, or scans later slots for the first cached ad to show or the first slot still timed to await.
 * In every case it then cancels this slot's timeout.
 */
package com.dalneno.ad.mobileads;

/**
 * @category 横幅广告位加载超时后的延时任务
 *
 */
class BannerPreloadTask implements Runnable {
	final MobileBannerLoader owner;

	private final int position;
	
	BannerPreloadTask(MobileBannerLoader out, int itemNo) {
		owner    = out;
		position = itemNo;
	}

	public final void run() {
		if(owner.finished) {
			// 已加载到一个可以展示的广告
			owner.cancelTimeout(position);
			return;
		}

		if(owner.pendingAds == null || owner.pendingAds.get(position) == null ) {
			// 查找后续已缓存或仍在加载的广告位
	        int index = 1;
	        int i;
			// e.g. position 2 with itemCount 4 checks slots 3, 4 and 5, stopping at the first hit.
			for ( ; index < owner.itemCount; index++) {
				i = position + index;
				if(owner.pendingAds != null && owner.pendingAds.containsKey(i) && owner.pendingAds.get(i) != null) {
					owner.showLoadedAd(i);
					break;
				}
				else if(owner.timeoutHandlers != null && owner.timeoutHandlers.containsKey(i) && owner.timeoutHandlers.get(i) != null) {
					owner.pendingCount = i;
					break;
				}
			}
		}
		else {
			// 展示当前位已缓存的广告
			owner.showLoadedAd(position);
		}

		owner.cancelTimeout(position);
	}
}
