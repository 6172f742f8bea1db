/*
 * Applies a CleanState change to CleanerFragment once it runs from the handler. It re-links the
 * progress listener and matches the action button colour to the progress colour. Scanning passes a
 * target ratio to a new ValueAnimator and shows the panel. Scanned passes a different ratio, hides the
 * panel, fills the five rows with sizes, and relabels the button.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.content.res.Resources;

import com.nineoldandroids.animation.ValueAnimator;

import core.android.business.StringIds;
import core.android.business.feature.clean.render.CleanState;
import core.android.business.feature.clean.util.MemoryUtils;

class StateChangeRunnable implements Runnable {
    final ScanStateListener outer;
    final CleanState state;

    StateChangeRunnable(ScanStateListener outer, CleanState state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public void run() {
        // The fragment may have been detached before this posted task ran; getResources would then
        // fail, so the task stops here.
        if (!outer.fragment.isAdded()) {
            return;
        }
        Resources res = outer.fragment.getResources();
        outer.fragment.cleanerView.setProgressListener(outer.fragment.cleanListener);
        // 设置actionButton颜色
        outer.fragment.setButtonColor(outer.fragment.cleanerView.getProgressColor());
        if (state == CleanState.STATE_SCANNING) {
            // Passes the current ratio and 0.6944444 to ValueAnimator.ofFloat, attaches a ScanRatioListener that
            // copies each reported value into cleanerView, passes 500L, then calls start().
            ValueAnimator anim = ValueAnimator.ofFloat(outer.fragment.cleanerView.getRatio(),
                    0.6944444F);
            anim.addUpdateListener(new ScanRatioListener(this));
            anim.setDuration(500L);
            anim.start();
            outer.fragment.showPanel();
        } else if (state == CleanState.STATE_SCANNED) {
            outer.fragment.hidePanel();
            // Same sequence as the scanning branch, but with 0.4 and a CleanRatioListener.
            ValueAnimator anim = ValueAnimator.ofFloat(outer.fragment.cleanerView.getRatio(),
                    0.4F);
            anim.addUpdateListener(new CleanRatioListener(this));
            anim.setDuration(500L);
            anim.start();

            // Indexes 0 to 4 of service.sizes fill the memory, cache, thumbnail, empty folder and
            // residual rows. State 1 makes CleanItemAdapter show itemValue instead of the loading
            // view.
            outer.fragment.memoryItem.itemValue = MemoryUtils.formatSize(outer.fragment.service.sizes[0]);
            outer.fragment.memoryItem.state = 1;
            outer.fragment.cacheItem.itemValue = MemoryUtils.formatSize(outer.fragment.service.sizes[1]);
            outer.fragment.cacheItem.state = 1;
            outer.fragment.thumbnailItem.itemValue = MemoryUtils.formatSize(outer.fragment.service.sizes[2]);
            outer.fragment.thumbnailItem.state = 1;
            outer.fragment.emptyFolderItem.itemValue = MemoryUtils.formatSize(outer.fragment.service.sizes[3]);
            outer.fragment.emptyFolderItem.state = 1;
            outer.fragment.residualItem.itemValue = MemoryUtils.formatSize(outer.fragment.service.sizes[4]);
            outer.fragment.residualItem.state = 1;
            // The adapter reads CleanItem fields only when it binds a row, so this call is needed
            // before the new values appear.
            outer.fragment.adapter.notifyDataSetChanged();

            outer.fragment.actionButton.setText(res.getString(StringIds.cleaner_clean));
        } else if (state == CleanState.STATE_CLEANED) {
            outer.fragment.actionButton.setText(res.getString(StringIds.cleaner_finish));
        } else if (state == CleanState.STATE_EXCELLENCT) {
        }
    }
}
