/*
 * Drives the topic page's collapsing header from recycler scroll offsets. On each scroll it
 * resizes the toolbar background so it shrinks from the cover's height down to the title bar's.
 * Past the fragment's scrollThreshold it fades the background and title in and shrinks the collect
 * button away, and below the threshold it does the reverse. All sizes come from
 * TopicHeaderFragment fields that HeaderLayoutListener fills in; until then scrollThreshold stays
 * -1 and scrolling is ignored.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.FrameLayout;

import core.android.business.anim.ViewTag;
import core.android.library.recycleview.base.scroll.ScrollState;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;

class HeaderScrollListener implements ScrollViewCallbacks {

    final TopicHeaderFragment fragment;

    HeaderScrollListener(TopicHeaderFragment fragment) {
        this.fragment = fragment;
    }

	/**
	 * Builds a 300 ms fade from the view's current alpha to 1 or 0, but only when
	 * ViewTag.needsUpdate returns true; otherwise it returns null. Any earlier animator on the
	 * view is cancelled first, and the new one goes into a fresh ViewTag that replaces whatever
	 * tag the view held.
	 */
	private com.nineoldandroids.animation.Animator createAlphaAnimator(View v, boolean show) {
		com.nineoldandroids.animation.ObjectAnimator animator = null;
		if (ViewTag.needsUpdate(v, show)) {
			ViewTag.cancelAnimator(v);
			animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[] { com.nineoldandroids.view.ViewHelper.getAlpha(v),
					show ? 1.0F : 0.0F });
			animator.setDuration(300L);

			ViewTag tag = new ViewTag();
			tag.selected = show;
			tag.animator = animator;
			v.setTag(tag);
		}
		return animator;
	}

	private void animateHeader(boolean show) {
		com.nineoldandroids.animation.Animator alphaAnimator;
		alphaAnimator = createAlphaAnimator(fragment.toolbarBg, show);
		if (alphaAnimator != null) {
			alphaAnimator.start();
		}
		alphaAnimator = createAlphaAnimator(fragment.titleView, show);
		if (alphaAnimator != null) {
			alphaAnimator.start();
		}
		// The collect button runs opposite to the header: it scales up to 1 when the header hides
		// and shrinks to 0 when the header shows.
		alphaAnimator = createScaleAnimator(fragment.collectButton, !show);
		if (alphaAnimator != null) {
			alphaAnimator.start();
		}
	}

	/**
	 * Scales both axes together over 350 ms. Both animators start from the current scaleX value,
	 * so scaleY jumps to it if the two differed.
	 */
	private com.nineoldandroids.animation.Animator createScaleAnimator(View v, boolean show) {
		com.nineoldandroids.animation.AnimatorSet animator = null;
		if (ViewTag.needsUpdate(v, show)) {
			ViewTag.cancelAnimator(v);
			final float from = com.nineoldandroids.view.ViewHelper.getScaleX(v);
			final float to = show ? 1.0F : 0.0F;
			final com.nineoldandroids.animation.ObjectAnimator x = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "scaleX", new float[] { from, to });
			final com.nineoldandroids.animation.ObjectAnimator y = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "scaleY", new float[] { from, to });
			x.setDuration(350L);
			y.setDuration(350L);

			animator = new com.nineoldandroids.animation.AnimatorSet();
			animator.playTogether(x, y);

			ViewTag tag = new ViewTag();
			tag.selected = show;
			tag.animator = animator;
			v.setTag(tag);
		}
		return animator;
	}

	private void showHeader() {
		animateHeader(true);
	}

	private void hideHeader() {
		animateHeader(false);
	}



	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		if (fragment.scrollThreshold != -1) {

			// 获取子view layoutparameter
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.toolbarBg
					.getLayoutParams();
			if (params != null) {

                // Example: with a 600 px cover and a 100 px title bar, scrollY 200 makes the
                // background 400 px tall, and from scrollY 500 on it stays at 100 px.
                if (scrollY < fragment.coverHeight
                        - fragment.titleBarHeight) {
                    params.height = fragment.coverHeight
                            - scrollY;

                } else
                    params.height = fragment.titleBarHeight;
				fragment.toolbarBg.setLayoutParams(params);

			}

			// With the same sizes the threshold is 250: offsets up to 250 hide the background and
			// title, and larger ones show them.
			if (scrollY <= fragment.scrollThreshold)
				hideHeader();
			else
				showHeader();
		}
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState state) {
	}

	@Override
	public void onDownMotionEvent() {
	}
}
