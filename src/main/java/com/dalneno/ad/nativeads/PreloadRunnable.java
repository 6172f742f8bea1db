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
        if (this.owner.finished) {
            this.owner.cancelTimer(this.index);
            return;
        }
        int i;
        if (this.owner.loadedAds == null || this.owner.loadedAds.get(this.index) == null) {
            // Deliver the next ad that has already loaded, or wait for the next one still pending.
            i = 1;
            while (i < this.owner.itemCount) {
                int value = this.index + i;
                if (this.owner.loadedAds != null && this.owner.loadedAds.containsKey(value) && this.owner.loadedAds.get(value) != null) {
                    this.owner.deliverIndex(value);
                    break;
                } else if (this.owner.timers == null || !this.owner.timers.containsKey(value) || this.owner.timers.get(value) == null) {
                    i++;
                } else {
                    this.owner.currentIndex = value;
                    break;
                }
            }
        } else {
            this.owner.deliverIndex(this.index);
        }
        this.owner.cancelTimer(this.index);
    }
}
