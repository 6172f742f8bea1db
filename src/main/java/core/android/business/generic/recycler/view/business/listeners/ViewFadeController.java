/*
 * Scroll handler for HomeFragment that turns scroll position into a header effect. Once both
 * titleBarHeight and headerHeight are not -1, each scroll gets a progress value from
 * progressFraction and uses it as the title bar's background alpha. At a progress of 1 or more it
 * calls show, otherwise hide. show fades the search bar out and grows the icon views in, and hide
 * does the reverse. An animator is built only when ViewTag.needsUpdate returns true for that view,
 * and the new state is then recorded in the view's tag.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

import core.android.business.anim.QuadBezier;
import core.android.business.anim.ViewTag;
import core.android.library.recycleview.base.scroll.ScrollState;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;

class ViewFadeController implements ScrollViewCallbacks {
	public ViewFadeController(HomeFragment x) {
		linearInterpolator = new LinearInterpolator();
		decelerateInterpolator = new DecelerateInterpolator(2.0F);
		pathInterpolator = null;
		fragment = x;
		// The shared curve is a quadratic Bézier from (0,0) to (1,1) with control point (0,1.5).
		// FadeUpdateListener reads it through pathInterpolator for growing icons.
		PointF pointF = new PointF(0.0F, 0.0F);
		PointF pointF2 = new PointF(0.0F, 1.5F);
		PointF pointF3 = new PointF(1.0F, 1.0F);
		pathInterpolator = new QuadBezier(pointF, pointF2, pointF3);
	}

	public void hide() {
		com.nineoldandroids.animation.Animator animator = createAlphaAnimator(fragment.searchBarContainer, true);
		if (animator != null)
			animator.start();

		for (int i = 0; i < fragment.iconViews.length; i++)
		{
			com.nineoldandroids.animation.Animator animator2 = createScaleAnimator(fragment.iconViews[i], false);
			if (animator2 != null)
				animator2.start();
		}
	}

    @SuppressLint("NewApi")
    private void applyProgress(float f) {
        // Keep the titlebar colour and use the progress as its alpha
        int color = fragment.statusBarColor & 0xffffff | (int) (255.0F * f) << 24;
        fragment.titleBar.setBackgroundColor(color);

        // Called on every qualifying scroll event; the callers start an animator only when one was
        // created, and skip the null returned otherwise.
        if (f >= 1.0f) {
            show();
        } else {
            hide();
        }
    }

    private com.nineoldandroids.animation.Animator createAlphaAnimator(final View targetView, boolean targetState) {
		com.nineoldandroids.animation.Animator animator = null;
		boolean needsUpdate = ViewTag.needsUpdate(targetView, targetState);
		if (needsUpdate) {
			ViewTag.cancelAnimator(targetView);
			// true animates alpha and scaleY from 0 to 1, false from 1 to 0. Both always run from
			// these fixed ends rather than the view's current values, over 350 ms under a
			// decelerate curve with factor 2.
			float f_1 = targetState ? 0.0f : 1.0f;
			float f_2 = targetState ? 1.0f : 0.0f;
			com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(targetView,
					"alpha", new float[]{f_1, f_2});
			com.nineoldandroids.animation.ObjectAnimator scaleAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(targetView,
					"scaleY", new float[]{f_1, f_2});
			alphaAnimator.setDuration(FADE_DURATION);
			scaleAnimator.setDuration(FADE_DURATION);
			com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
			animatorSet.playTogether(alphaAnimator, scaleAnimator);
			animatorSet.setInterpolator(decelerateInterpolator);
			animator = animatorSet;
			// Clickability follows the target state on searchBarContainer, which is the only view
			// that show and hide pass in.
			fragment.searchBarContainer.setClickable(targetState);
			ViewTag viewtag = new ViewTag();
			viewtag.animator = animator;
			viewtag.selected = targetState;
			// Overwrites any existing tag on the view with the new animator and target state.
			targetView.setTag(viewtag);
		}

		return animator;
	}

	private com.nineoldandroids.animation.Animator createScaleAnimator(final View targetView, boolean targetState) {
		boolean needsUpdate = ViewTag.needsUpdate(targetView, targetState);
		com.nineoldandroids.animation.Animator animator = null;
		if (needsUpdate) {
			ViewTag.cancelAnimator(targetView);
			// Starts from the current scaleX, so a reversal partway continues from where the icon
			// is. FadeUpdateListener maps progress along this range to scale and alpha.
			final float f_1 = com.nineoldandroids.view.ViewHelper.getScaleX(targetView);
			float f_2 = targetState ? 1F : 0.0F;
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(f_1, f_2).setDuration(FADE_DURATION);
			valueAnimator.setInterpolator(linearInterpolator);
			valueAnimator.addUpdateListener(new FadeUpdateListener(this, f_1, f_2, targetState, targetView));
			targetView.setClickable(targetState);
			ViewTag viewtag = new ViewTag();
			viewtag.animator = valueAnimator;
			viewtag.selected = targetState;
			targetView.setTag(viewtag);

			animator = valueAnimator;
		}
		return animator;
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState infoArray) {
	}

	@Override
	public void onScrollChanged(int position, boolean param2, boolean param3) {
		if (fragment.titleBarHeight != -1 && fragment.headerHeight != -1) {

			float progress = fragment.progressFraction(position);
			applyProgress(progress);
		}
	}

	@Override
	public void onDownMotionEvent() {
	}
	
	public void release() {
		pathInterpolator = null;
	}

	public void show() {
		com.nineoldandroids.animation.Animator animator = createAlphaAnimator(fragment.searchBarContainer, false);
		if (animator != null)
			animator.start();

		for (int i = 0; i < fragment.iconViews.length; i++)
		{
			com.nineoldandroids.animation.Animator animator2 = createScaleAnimator(fragment.iconViews[i], true);
			if (animator2 != null)
				animator2.start();
		}
	}

	private static final int FADE_DURATION = 350;
	QuadBezier pathInterpolator;

	final HomeFragment fragment;
	private final LinearInterpolator linearInterpolator;
	private final DecelerateInterpolator decelerateInterpolator;
}
