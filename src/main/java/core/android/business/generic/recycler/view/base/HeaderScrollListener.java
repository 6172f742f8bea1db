/*
 * Scroll listener that moves the header opposite to each vertical scroll step, kept between fully
 * shown and hidden by one title-bar height. When scrolling stops, it animates a partly hidden
 * header back into view.
 */
package core.android.business.generic.recycler.view.base;

import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 控制header 的 滚动监听操作
 * 
 */
class HeaderScrollListener extends RecyclerView.OnScrollListener {
	final HeaderScrollHelper helper; 
	private ValueAnimator animator = null;
	private float lastOffset = 0;
	private ScrollDirection direction = ScrollDirection.Stop;
	private int scrollSpeed;

	public HeaderScrollListener(HeaderScrollHelper helper) {
		super();
		this.helper = helper; 
		// Settle speed is 100 dp per second in pixels, for example 200 px per second at density
		// 2.0.
		this.scrollSpeed = (int) (100 * helper.context.getResources().getDisplayMetrics().density);
	} 

	private void cancelAnimator() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (helper.headerView == null) {
			return;
		}
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			if (!helper.canSettle) {
				cancelAnimator();
				// calc settle offset and settle heights
				int titleBarHeight = helper.getTitleBarHeight();
				int currentOffset = (int) com.nineoldandroids.view.ViewHelper
						.getTranslationY(helper.headerView);
				// partly hidden header: animate it back to fully shown
				if (currentOffset < 0 && currentOffset > -titleBarHeight) {
					ValueAnimator anim = ValueAnimator.ofInt(new int[]{currentOffset, 0});
					// Duration grows with the hidden distance: at 200 px per second, an offset of
					// -30 takes 30*1000/200 = 150 ms.
					anim.setDuration(-currentOffset * 1000 / scrollSpeed);
					anim.setInterpolator(new AccelerateInterpolator(1.5f));
					anim.addUpdateListener(new HeaderAnimatorUpdate(this));
					anim.addListener(new HeaderAnimatorEnd(this));
					anim.start();
					animator = anim;
				}
			}
		} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
			cancelAnimator();
			// A new drag cancels settling so the header follows the finger again.
			helper.canSettle = false;
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Any scroll stops a running settle animation.
		cancelAnimator();
		if (helper.headerView == null || helper.canSettle) {
			return;
		}
		float offset = helper.scrollOffset * 1.00f;
		if (lastOffset < offset) {
			// scroll to up, hiding the titlebar
			direction = ScrollDirection.Up;
		} else if (lastOffset > offset) {
			// scroll to down, showing the titlebar
			direction = ScrollDirection.Down;
		} else {
			direction = ScrollDirection.Stop;
		}

		int currentOffset = helper.getCurrentOffset();
		// For example, with a title bar of 48 and the header at -40, dy 20 gives -60, which is
		// clamped to -48; a downward scroll with dy -50 gives 10, which is clamped to 0.
		int translationY = currentOffset + -dy;
		if (translationY > 0) {
			translationY = 0;
		}
		int titleBarHeight = helper.getTitleBarHeight();
		if (translationY < -titleBarHeight)
			translationY = -titleBarHeight;

		helper.setHeaderOffset(translationY);
		lastOffset = offset;
	}
}
