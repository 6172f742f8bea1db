package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager whose smooth page changes settle slowly, for banners that page by themselves. It sits
 * in ViewPager's package to reach setCurrentItemInternal, whose velocity argument sets the settle
 * time: a velocity of 1 px/s gives the longest settle that ViewPager allows.
 */
public class SmoothViewPager extends ViewPager {

	public SmoothViewPager(Context context) {
		super(context);
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (smoothScroll) {
			setCurrentItemInternal(item, true, false, 1);
		} else {
			super.setCurrentItem(item, false);
		}
	}
}
