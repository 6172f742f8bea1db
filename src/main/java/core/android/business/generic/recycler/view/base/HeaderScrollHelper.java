package core.android.business.generic.recycler.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import core.android.business.Dimens;
import core.android.business.generic.recycler.list.HeaderFooterAdapter;
import core.android.library.recycleview.base.StateRecyclerView;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;
import core.android.library.util.ViewUtils;

/**
 * 处理与滚动有关的功能
 */
public class HeaderScrollHelper implements HeaderHelper { 

	boolean canSettle = true; 
	// last scroll offset
	int scrollOffset; 
	View headerView;
	final Context context;
	protected StateRecyclerView recyclerView; 
	// cache some used values
	private int titleBarHeight = -1;
	private int slideTabHeight = -1;
	private int shadowHeight = -1;
	private int totalHeight = -1; 
	
	private HeaderScrollListener scrollListener;
	private ScrollViewCallbacks offsetListener = new ScrollOffsetListener(this);

	public HeaderScrollHelper(Context context) {
		super();
		if (context == null) {
			throw new NullPointerException("context must not be null!");
		}
		this.context = context; 
		// 计算高度
		this.titleBarHeight = context.getResources().getDimensionPixelSize(
				Dimens.title_bar_height);
		this.slideTabHeight = context.getResources().getDimensionPixelSize(
				Dimens.slide_tab_height);
		this.shadowHeight = context.getResources().getDimensionPixelSize(
				Dimens.slidetab_shadow_height); 
		totalHeight = this.titleBarHeight + this.slideTabHeight
				+ this.shadowHeight; 
		this.scrollListener = new HeaderScrollListener(this);
	} 

	void setHeaderOffset(int offset) { 
		com.nineoldandroids.view.ViewHelper.setTranslationY(headerView, offset);
	} 

	final int getTitleBarHeight() {
		return titleBarHeight;
	} 

	final int getCurrentOffset() {
		return (int) com.nineoldandroids.view.ViewHelper.getTranslationY(headerView);
	} 

	@Override
	public void clearHeaderView() {
		headerView = null;
	} 

	@Override
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	} 

	@Override
	public void setRecyclerView(StateRecyclerView recyclerView) {
		this.recyclerView = recyclerView;

	}

	@Override
	public void clearRecyclerView() {
		recyclerView = null;
	}

	@Override
	public void attachListeners() {
		if (recyclerView == null || headerView == null) {
			return;
		}
		// 关联headerview
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			// 将 空白View 作为头部
			((HeaderFooterAdapter) adapter).setHeaderView(createSpacer());
		} 
		recyclerView.removeScrollViewCallbacks(offsetListener);
		recyclerView.addScrollViewCallbacks(offsetListener); 
		recyclerView.removeOnScrollListener(scrollListener);
		recyclerView.addOnScrollListener(scrollListener);
	} 

	/**
	 * 创建一个view，用于处理滚动过程中头部位移
	 */
	public View createSpacer() {
		View view = new View(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
		view.setLayoutParams(lp);
		return view;
	} 

	@Override
	public void updateScroll() {

		if (headerView == null || recyclerView == null) {
			return;
		}
		canSettle = false;
		int offset = getCurrentOffset();
		int top = -offset - scrollOffset;
		View first = recyclerView.getChildAt(0);
		if (first != null) {
			int adapterPosition = recyclerView.getChildLayoutPosition(first);
			if (adapterPosition == 0
					&& scrollOffset < -offset) {
				canSettle = true;
				recyclerView.scrollBy(0, top);
			}
		} else {
			// no child laid out yet, retry later
			ViewUtils.post(recyclerView, new UpdateScrollTask(this));
		}
	} 
}
