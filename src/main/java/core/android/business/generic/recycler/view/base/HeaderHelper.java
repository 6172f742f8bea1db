/*
 * Contract for moving a header view with list scrolling: the fragment sets both views, attaches
 * listeners, calls updateScroll after loads, and clears the views on destroy.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

import core.android.library.recycleview.base.StateRecyclerView;

/**
 * 用于控制header滚动的接口
 * 
 */
public interface HeaderHelper {
	public void clearHeaderView();

	public void setHeaderView(View view);

	public void setRecyclerView(StateRecyclerView recycleview);

	public void clearRecyclerView();

	public void attachListeners();

	public void updateScroll(); 
}
