/*
 * Empty spacer whose width is always 30/1045 of the width offered by the parent; its height is
 * measured normally.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索历史中的间隔视图
 */
public class SearchHistorySpace extends View {

	/**
	 * 构造
	 * @param context 上下文
	 */
	public SearchHistorySpace(Context context) {
		super(context);
	}

	/**
	 * 构造
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public SearchHistorySpace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. 1080 px offered gives 32400 / 1045 = 31 px, measured EXACTLY.
		int width = MeasureSpec.getSize(widthMeasureSpec) * 30 / 1045;
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
