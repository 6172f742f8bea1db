/*
 * Waits for the rocket animation to end, then starts the activity's worker and finishes the
 * activity. startWorker is called first, so the work begins before the screen closes.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.animation.Animation;

class RocketAnimationListener implements Animation.AnimationListener {
    final RocketActivity activity;

    RocketAnimationListener(RocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startWorker();
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
