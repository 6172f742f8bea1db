package core.android.business.generic.recycler.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 列表视图: presenter通过它驱动刷新、加载、错误和空视图
 */
public interface RecyclerContentView {

	void setRefreshEnabled(boolean refreshEnabled);

	Context getViewContext();

	Context getAppContext();

	RecyclerView getRecyclerView();

	void showError();

	void hideError();

	void showProgress();

	void hideProgress();

	void showRefresh();

	void hideRefresh();

	/**
	 * @param tag 重试时请求的类别: 0 刷新, 1 首次加载, 3 加载更多
	 */
	void showBottomButton(int tag);

	void hideBottomButton();

	void onDataLoaded();

	void onDataEmpty();
}
