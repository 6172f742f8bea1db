/*
 * One-shot pre-draw hook for a HomeFragment view. It swaps in DrawerLayout params sized to the
 * view's current width and height, with gravity 3. It then moves the view's left edge to minus its
 * measured width.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

final class SlideOutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	SlideOutPreDrawListener(HomeFragment x, View v) {
		fragment = x;
		view = v;
	}

	@Override
    public boolean onPreDraw() {
		int width = view.getWidth();
		int height = view.getHeight();
		android.support.v4.widget.DrawerLayout.LayoutParams params = new android.support.v4.widget.DrawerLayout.LayoutParams(width, height);
		params.gravity = 3;
		view.setLayoutParams(params);

		try {
			int measuredWidth = view.getMeasuredWidth();
			view.setLeft(-measuredWidth);
		} catch (NoSuchMethodError e) {
			// setLeft is missing on older platforms
		} catch (Exception e) {
		}

		view.getViewTreeObserver().removeOnPreDrawListener(this);
		// The listener is removed so this work does not repeat on later frames, and returning true
		// lets the current frame draw.
		return true;
	}

	final HomeFragment fragment;
	final View view;
}
