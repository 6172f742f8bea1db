/*
 * ViewGroup base that reads the screen width, height and density once at construction. Subclasses
 * size their content in measureContent and place it in layoutContent. onMeasure records the spec
 * sizes and reruns measureContent only when the height changes or no measure has taken effect yet.
 * onLayout refreshes metrics through updateScreenMetrics before each layoutContent call.
 */
package core.android.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 使用指南： <br/>
 * 1.当你需要自定义一个View时，继承{@see AutoSizeView} <br/>
 * 2.在{@see #onMeasure(int, int)}方法内初始化view的尺寸信息和remeasure必要的子view<br/>
 * 3.在{@link #onLayout(boolean, int, int, int, int)}方法内初始化位置信息和layout必要的子view<br/>
 * 
 */
public abstract class AutoSizeView extends ViewGroup {

	public int								screenWidth		= 0;														// 手机屏幕的宽
	public int								screenHeight		= 0;														// 手机屏幕的高
	public float							density			= 1.0f;												// 手机屏幕的density

	public int								measuredWidth;
	public int								measuredHeight;

	/** 上一次的measure是否生效，这个字段可以供子类使用或者修改 */
	protected boolean						measured			= false;
	private boolean						forceMeasure	= false;

	public AutoSizeView(Context context) {
		this(context, null);
	}

	public AutoSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		density = getResources().getDisplayMetrics().density;
		// This runs while the superclass constructor is still executing, so a subclass's own field
		// initializers have not run yet when the hook is called.
		updateScreenMetrics();
	}

	/** 更新屏幕尺寸数据 */
	public abstract void updateScreenMetrics();

	/** 放置内容的位置 */
	public abstract void layoutContent(boolean changed, int l, int t, int r, int b);

	/** 计算内容的大小 */
	public abstract void measureContent();

	/** 取得手机屏幕的密度 */
	public float getDensity() {
		float density = getResources().getDisplayMetrics().density;
		return density;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// After the first onMeasure, measured stays true unless a subclass clears it, so from then
		// on layoutContent runs on every layout pass.
		if (changed || measured) {
			updateScreenMetrics();
			layoutContent(changed, l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int newWidth = MeasureSpec.getSize(widthMeasureSpec);
		int newHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Only a height change forces a remeasure: going from 480x800 to 720x800 keeps measured
		// true and skips measureContent.
		if (newHeight != measuredHeight) {
			// 高度变，重新measure
			measured = false;
		}

		measuredWidth = newWidth;
		measuredHeight = newHeight;
		if (!measured || forceMeasure) {
			measureContent();
			measured = true;
		}

		// The inherited measure only sets this view's own size from the specs; children are
		// measured only by what measureContent does.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
