/*
 * Animator listener that calls FloatingView.savePosition when an animation ends, after movement
 * has stopped; other callbacks keep the adapter's empty defaults.
 */
package core.android.business.feature.floatingwindow.view;

class FloatingViewAnimatorAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatingView floatingView;

    FloatingViewAnimatorAdapter(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        floatingView.savePosition();
    }
}
