/*
 * Per-frame update for ViewFadeController's scale animators. It turns the animated value into a
 * 0-to-1 fraction of the run and sets scale and alpha on the target view from that fraction.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class FadeUpdateListener implements AnimatorUpdateListener {

	FadeUpdateListener(ViewFadeController x, float originStart, float originEnd, boolean isOrigin, View targetView) {
		owner = x;
		startValue = originStart;
		endValue = originEnd;
		fadeIn = isOrigin;
		target = targetView;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator animation) {
		Object object = animation.getAnimatedValue();
		float value = ((Float) object).floatValue();
		// Example: start 0.4, end 1 and value 0.7 give 0.3/0.6 = 0.5. When start equals end the
		// division is undefined, so the next line forces the fraction to 1.
		float fraction = Math.abs((value - startValue) / (endValue - startValue));
		if (endValue - startValue == 0.0F)
			fraction = 1.0F;

		// Growing views take their scale from the shared Bézier curve, while shrinking views scale
		// and fade linearly with 1 - fraction.
		float scale = owner.pathInterpolator.interpolate(fraction);
		float alpha;
		if (fadeIn)
		{
			alpha = fraction;
		}
		else
		{
			alpha = 1.0F - fraction;
			scale = 1.0F - fraction;
		}

		com.nineoldandroids.view.ViewHelper.setScaleX(target, scale);
		com.nineoldandroids.view.ViewHelper.setScaleY(target, scale);
		com.nineoldandroids.view.ViewHelper.setAlpha(target, alpha);
	}

	final float startValue;
	final float endValue;
	final boolean fadeIn;
	final View target;
	final ViewFadeController owner;
}
