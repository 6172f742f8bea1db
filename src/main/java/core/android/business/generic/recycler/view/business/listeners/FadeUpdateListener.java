package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import com.a.a.an;
import com.a.a.au;

class FadeUpdateListener implements au {

	FadeUpdateListener(ViewFadeController x, float originStart, float originEnd, boolean isOrigin, View targetView) {
		owner = x;
		startValue = originStart;
		endValue = originEnd;
		fadeIn = isOrigin;
		target = targetView;
	}

	@Override
    public void a(an animation) {
		Object object = animation.k();
		float value = ((Float) object).floatValue();
		float fraction = Math.abs((value - startValue) / (endValue - startValue));
		if (endValue - startValue == 0.0F)
			fraction = 1.0F;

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

		com.a.c.a_2.b(target, scale);
		com.a.c.a_2.c(target, scale);
		com.a.c.a_2.a(target, alpha);
	}

	final float startValue;
	final float endValue;
	final boolean fadeIn;
	final View target;
	final ViewFadeController owner;
}
