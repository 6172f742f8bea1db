/*
 * A timed task for one item index of NativeAdsLoader, which runs when that item's wait ends. If an
 * ad is already loaded, it only cancels the timeout. Otherwise it delivers the parked ad for this
 * index, or it scans later indexes for a parked ad or a running timer. In every case it ends by
 * cancelling its own timeout.
 */
package com.dalneno.ad.nativeads;

class PreloadRunnable implements Runnable {
    final NativeAdsLoader owner;
    private final int index;

    PreloadRunnable(NativeAdsLoader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.owner.loaded) {
            this.owner.cancelTimeout(this.index);
            return;
        }
        int i;
        if (this.owner.pendingAds == null || this.owner.pendingAds.get(this.index) == null) {
            // Deliver the next ad that has already loaded, or wait for the next one still pending.
            i = 1;
            // Example: index 1 with itemCount 4 checks indexes 2 and 3; a parked ad at 2 is
            // delivered, or a live timer at 2 makes 2 the awaited index.
            while (i < this.owner.itemCount) {
                int value = this.index + i;
                if (this.owner.pendingAds != null && this.owner.pendingAds.containsKey(value) && this.owner.pendingAds.get(value) != null) {
                    this.owner.deliverAd(value);
                    break;
                } else if (this.owner.timeoutHandlers == null || !this.owner.timeoutHandlers.containsKey(value) || this.owner.timeoutHandlers.get(value) == null) {
                    i++;
                } else {
                    this.owner.pendingCount = value;
                    break;
                }
            }
        } else {
            this.owner.deliverAd(this.index);
        }
        this.owner.cancelTimeout(this.index);
    }
}
