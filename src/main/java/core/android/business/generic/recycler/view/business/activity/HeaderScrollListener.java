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

	private com.a.a.a_2 createAlphaAnimator(View v, boolean show) {
		com.a.a.s animator = null;
		if (ViewTag.needsUpdate(v, show)) {
			ViewTag.cancelAnimator(v);
			animator = com.a.a.s.a(v, "alpha", new float[] { com.a.c.a_2.a(v),
					show ? 1.0F : 0.0F });
			animator.a(300L);

			ViewTag tag = new ViewTag();
			tag.selected = show;
			tag.animator = animator;
			v.setTag(tag);
		}
		return animator;
	}

	private void animateHeader(boolean show) {
		com.a.a.a_2 alphaAnimator;
		alphaAnimator = createAlphaAnimator(fragment.toolbarBg, show);
		if (alphaAnimator != null) {
			alphaAnimator.a();
		}
		alphaAnimator = createAlphaAnimator(fragment.titleView, show);
		if (alphaAnimator != null) {
			alphaAnimator.a();
		}
		alphaAnimator = createScaleAnimator(fragment.collectButton, !show);
		if (alphaAnimator != null) {
			alphaAnimator.a();
		}
	}

	private com.a.a.a_2 createScaleAnimator(View v, boolean show) {
		com.a.a.d_2 animator = null;
		if (ViewTag.needsUpdate(v, show)) {
			ViewTag.cancelAnimator(v);
			final float from = com.a.c.a_2.b(v);
			final float to = show ? 1.0F : 0.0F;
			final com.a.a.s x = com.a.a.s.a(v, "scaleX", new float[] { from, to });
			final com.a.a.s y = com.a.a.s.a(v, "scaleY", new float[] { from, to });
			x.a(350L);
			y.a(350L);

			animator = new com.a.a.d_2();
			animator.a(x, y);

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

                if (scrollY < fragment.coverHeight
                        - fragment.titleBarHeight) {
                    params.height = fragment.coverHeight
                            - scrollY;

                } else
                    params.height = fragment.titleBarHeight;
				fragment.toolbarBg.setLayoutParams(params);

			}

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
