package core.android.business.generic.recycler.view.business.listeners;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.a.a.an;

import core.android.business.anim.QuadBezier;
import core.android.business.anim.ViewTag;
import core.android.library.recycleview.base.listener.ScrollInfo;
import core.android.library.recycleview.base.listener.ScrollStateListener;

class ViewFadeController implements ScrollStateListener {
	public ViewFadeController(PageFragment x) {
		linearInterpolator = new LinearInterpolator();
		decelerateInterpolator = new DecelerateInterpolator(2.0F);
		pathInterpolator = null;
		fragment = x;
		PointF pointF = new PointF(0.0F, 0.0F);
		PointF pointF2 = new PointF(0.0F, 1.5F);
		PointF pointF3 = new PointF(1.0F, 1.0F);
		pathInterpolator = new QuadBezier(pointF, pointF2, pointF3);
	}

	public void hide() {
		com.a.a.a_2 animator = createAlphaAnimator(fragment.floatingView, true);
		if (animator != null)
			animator.a();

		for (int i = 0; i < fragment.titlebarButtons.length; i++)
		{
			com.a.a.a_2 animator2 = createScaleAnimator(fragment.titlebarButtons[i], false);
			if (animator2 != null)
				animator2.a();
		}
	}

    @SuppressLint("NewApi")
    private void applyProgress(float f) {
        // Keep the titlebar colour and use the progress as its alpha
        int color = fragment.titlebarColor & 0xffffff | (int) (255.0F * f) << 24;
        fragment.titlebarView.setBackgroundColor(color);

        if (f >= 1.0f) {
            show();
        } else {
            hide();
        }
    }

    private com.a.a.a_2 createAlphaAnimator(final View targetView, boolean targetState) {
		com.a.a.a_2 animator = null;
		boolean needsUpdate = ViewTag.needsUpdate(targetView, targetState);
		if (needsUpdate) {
			ViewTag.cancelAnimator(targetView);
			float f_1 = targetState ? 0.0f : 1.0f;
			float f_2 = targetState ? 1.0f : 0.0f;
			com.a.a.s alphaAnimator = com.a.a.s.a(targetView,
					"alpha", new float[]{f_1, f_2});
			com.a.a.s scaleAnimator = com.a.a.s.a(targetView,
					"scaleY", new float[]{f_1, f_2});
			alphaAnimator.a(FADE_DURATION);
			scaleAnimator.a(FADE_DURATION);
			com.a.a.d_2 animatorSet = new com.a.a.d_2();
			animatorSet.a(alphaAnimator, scaleAnimator);
			animatorSet.a(decelerateInterpolator);
			animator = animatorSet;
			fragment.floatingView.setClickable(targetState);
			ViewTag viewtag = new ViewTag();
			viewtag.animator = animator;
			viewtag.selected = targetState;
			targetView.setTag(viewtag);
		}

		return animator;
	}

	private com.a.a.a_2 createScaleAnimator(final View targetView, boolean targetState) {
		boolean needsUpdate = ViewTag.needsUpdate(targetView, targetState);
		com.a.a.a_2 animator = null;
		if (needsUpdate) {
			ViewTag.cancelAnimator(targetView);
			final float f_1 = com.a.c.a_2.b(targetView);
			float f_2 = targetState ? 1F : 0.0F;
			an valueAnimator = an.b(f_1, f_2).b(FADE_DURATION);
			valueAnimator.a(linearInterpolator);
			valueAnimator.a(new FadeUpdateListener(this, f_1, f_2, targetState, targetView));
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
	public void onItemsChanged(ScrollInfo infoArray) {
	}

	@Override
	public void onPositionChanged(int position, boolean param2, boolean param3) {
		if (fragment.fadeStart != -1 && fragment.fadeEnd != -1) {

			float progress = fragment.getFadeProgress(position);
			applyProgress(progress);
		}
	}

	@Override
	public void onStart() {
	}
	
	public void release() {
		pathInterpolator = null;
	}

	public void show() {
		com.a.a.a_2 animator = createAlphaAnimator(fragment.floatingView, false);
		if (animator != null)
			animator.a();

		for (int i = 0; i < fragment.titlebarButtons.length; i++)
		{
			com.a.a.a_2 animator2 = createScaleAnimator(fragment.titlebarButtons[i], true);
			if (animator2 != null)
				animator2.a();
		}
	}

	private static final int FADE_DURATION = 350;
	QuadBezier pathInterpolator;

	final PageFragment fragment;
	private final LinearInterpolator linearInterpolator;
	private final DecelerateInterpolator decelerateInterpolator;
}
