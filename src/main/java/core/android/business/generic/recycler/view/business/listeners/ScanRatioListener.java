/*
 * Callback set on the scanning ValueAnimator. Each time it fires, it reads a Float from getAnimatedValue(), stores it
 * as cleanerView's ratio, and requests a layout so the view is measured again.
 */
package core.android.business.generic.recycler.view.business.listeners;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ScanRatioListener implements AnimatorUpdateListener {
    final StateChangeRunnable outer;

    ScanRatioListener(StateChangeRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float fvalue = (Float) animation.getAnimatedValue();
        outer.outer.fragment.cleanerView.setRatio(fvalue);
        outer.outer.fragment.cleanerView.requestLayout();
    }
}
