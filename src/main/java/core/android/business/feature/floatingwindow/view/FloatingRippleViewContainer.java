/*
 * Bottom-of-screen overlay that plays a looping frame animation as a drop target. The container
 * base first adds the window. The constructor then inflates the layout into this container, moves
 * the window to the horizontal centre above a bottom margin and starts the ripple drawable.
 * Detaching from the window stops the animation.
 */
package core.android.business.feature.floatingwindow.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import core.android.business.AnimRes;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class FloatingRippleViewContainer extends AbstractFloatingViewContainer {
	private AnimationDrawable rippleAnimation = null;
	private View rippleView = null;

	public FloatingRippleViewContainer(Context context) {
		this(context, null);
	}
	
	public FloatingRippleViewContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FloatingRippleViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		findViews();
		// Must run after the base constructor, because updateViewLayout needs the window to be
		// added already.
		positionWindow();
		startRippleAnimation();
	}
	
	private void startRippleAnimation() {
		rippleView.setBackgroundResource(AnimRes.floating_ripple_frame_anim);
		// The background is cast to AnimationDrawable, so the resource must be a frame animation.
		rippleAnimation = (AnimationDrawable)rippleView.getBackground();
		if (rippleAnimation != null) {
			rippleAnimation.start();
		}
	}

	private void findViews() {
		View container = LayoutInflater.from(getContext()).inflate(LayoutResources.floating_planet_layout, this);
		rippleView = container.findViewById(ViewIds.rippleView);
	}
	
	private void positionWindow() {		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// Example: a 1080-pixel-wide screen and a 300-pixel-wide window give x 390. The y value
		// puts the window's bottom edge the margin's height above the bottom of the screen.
		layoutParams.x = (screenWidth - layoutParams.width) >> 1;	
		layoutParams.y = screenHeight - layoutParams.height - getResources().getDimensionPixelSize(Dimens.floating_ripple_margin_bottom);
		
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public int[] getSize() {
		return new int[] {
				getResources().getDimensionPixelSize(Dimens.floating_planet_container_width), 
				getResources().getDimensionPixelSize(Dimens.floating_planet_container_height)
		};
	}

	@Override
	public int getWindowType() {
		return WindowManager.LayoutParams.TYPE_PHONE;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (rippleAnimation != null) rippleAnimation.stop();
	}
}
