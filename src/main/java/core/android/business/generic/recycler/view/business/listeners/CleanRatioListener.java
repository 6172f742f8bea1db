/*
 * Callback set on the post-scan ValueAnimator. It copies the Float from getAnimatedValue() into cleanerView's ratio
 * and requests a layout so the new ratio takes effect.
 */
package core.android.business.generic.recycler.view.business.listeners;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class CleanRatioListener implements AnimatorUpdateListener {
    final StateChangeRunnable outer;

    CleanRatioListener(StateChangeRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float fvalue = (Float) animation.getAnimatedValue();
        outer.outer.fragment.cleanerView.setRatio(fvalue);
        outer.outer.fragment.cleanerView.requestLayout();
    }
}
