/*
 * Runs when a slot's timer fires. If the loader has finished, it only cancels that slot's timer.
 * Otherwise it delivers ads already stored for this slot, or it scans later slots to deliver the
 * first stored list or to make the first slot with a live timer current. In every case it then
 * cancels the timer.
 */
package com.dalneno.ad.nativeads;

class AdFillRunnable implements Runnable {
    private final int position;
    final NativeAdsListLoader loader;

    AdFillRunnable(NativeAdsListLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run() {
        if (loader.finished) {
            loader.cancelTimer(position);
            return;
        }

        if (loader.loadedAds ==  null || loader.loadedAds.get(position) == null) {
            // The scan stops at the first later slot that has ads or a live timer. With itemCount
            // 3 and position 1, keys 2 and 3 are checked.
            for (int i = 1; i < loader.itemCount; i++) {
                int key = position + i;

                if ((loader.loadedAds != null) && loader.loadedAds.containsKey(key) && loader.loadedAds.get(key) != null) {

                    loader.deliverIndex(key);
                    break;
                } else if ((loader.timers != null) && loader.timers.containsKey(key) && loader.timers.get(key) != null) {
                    loader.currentIndex = key;
                    break;
                }
            }
        } else {
            loader.deliverIndex(position);
        }

        loader.cancelTimer(position);
    }
}
