/*
 * Applies each animated integer value as the header's vertical translation, so the header follows
 * the settle animation that HeaderScrollListener runs from its offset back to 0.
 */
package core.android.business.generic.recycler.view.base;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * 自动滚回时的滚动效果
 */
class HeaderAnimatorUpdate implements AnimatorUpdateListener {

	final HeaderScrollListener listener;

	HeaderAnimatorUpdate(HeaderScrollListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int offset = (Integer) animation.getAnimatedValue();
		listener.helper.setHeaderOffset(offset);
	}
}
