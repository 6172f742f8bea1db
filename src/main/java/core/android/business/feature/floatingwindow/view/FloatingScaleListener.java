/*
 * Drives a FloatingView's scale from a ValueAnimator: each frame writes the animated value into
 * the view's scale field and requests a redraw.
 */
package core.android.business.feature.floatingwindow.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class FloatingScaleListener implements AnimatorUpdateListener {
    final FloatingView floatingView;

    FloatingScaleListener(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Assumes the animator yields Float values, as one built with ofFloat does; any other type
        // throws ClassCastException.
        float factor = (Float) animation.getAnimatedValue();
        floatingView.scale = factor;
        floatingView.invalidate();
    }
}
