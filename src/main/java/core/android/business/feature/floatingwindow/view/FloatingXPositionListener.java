/*
 * Slides a floating window horizontally: each animator frame sets layoutParams.x from the animated
 * Integer and pushes the params to the WindowManager.
 */
package core.android.business.feature.floatingwindow.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class FloatingXPositionListener implements AnimatorUpdateListener {
    final FloatingView floatingView;

    FloatingXPositionListener(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Failures such as a detached view, which makes updateViewLayout throw, are caught and
        // printed so one frame's error does not escape the animator.
        try {
            Integer value = (Integer) animation.getAnimatedValue();
            floatingView.layoutParams.x = value;
            floatingView.windowManager.updateViewLayout(floatingView,
                    floatingView.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
