/*
 * Marks the settle animation finished by clearing the helper's canSettle flag, so later scroll
 * events move the header again.
 */
package core.android.business.generic.recycler.view.base;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 自动滚回结束后的操作
 */
class HeaderAnimatorEnd extends AnimatorListenerAdapter {
	final HeaderScrollListener listener;

	HeaderAnimatorEnd(HeaderScrollListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		listener.helper.canSettle = false;
	}
}
