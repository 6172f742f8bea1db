/*
 * States that gate BasePresenter.requestLoad; Idle and the failed states accept any load.
 */
package core.android.business.generic.recycler.list;

public enum LoadState {
	Idle, Refresh, LoadData, LoadMore, RefreshFailed, LoadDataFailed, LoadMoreFailed
}
