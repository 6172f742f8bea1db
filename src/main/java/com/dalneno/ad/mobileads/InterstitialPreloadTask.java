/*
 * Runs when an interstitial slot's wait times out. If no ad is shown yet, it displays this slot's
 * cached ad, or scans later slots for the first cached ad to show or the first slot still timed to
 * await. In every case it then cancels this slot's timeout.
 */
package com.dalneno.ad.mobileads;

/**
 * @category 插屏广告位加载超时后的延时任务
 *
 */
class InterstitialPreloadTask implements Runnable {
	final InterstitialAdLoader owner;

	// 广告位序号
	private final int position;
	
	InterstitialPreloadTask(InterstitialAdLoader out, int itemNo) {
		owner    = out;
		position = itemNo;
	}

	public final void run() {
		if(owner.finished) {
			// 已加载到一个可以展示的广告
			owner.cancelTimeout(position);
			return;
		}

		if(owner.pendingAds != null && owner.pendingAds.get(position) != null ) {
			// 展示当前位已缓存的广告
			owner.showLoadedAd(position);
		}
		else {
			// 查找后续已缓存或仍在加载的广告位
	        int index = 1;
	        int i;
			// e.g. position 1 with itemCount 3 checks slots 2 and 3, stopping at the first hit.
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

		owner.cancelTimeout(position);
	}
}
