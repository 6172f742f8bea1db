/*
 * Loads a paged list over HTTP and drives a RecyclerContentView from the load lifecycle.
 * ListPresenterBuilder supplies the URL, item class, paging and refresh flags and grid settings,
 * and createModel turns them into a PagedListLoader paired with a VSListData. init installs a
 * HeaderFooterAdapter on that data and starts the first load. requestLoad, onFinished and onError
 * then switch the progress, refresh, error and bottom-button views and set the adapter mode.
 * onPresenterAttached picks a layout manager and replays the current LoadState onto a newly
 * attached view, so a view attached mid-load or after a failure shows the matching state.
 */
package core.android.business.generic.recycler.list2;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.list.HeaderFooterAdapter;
import core.android.business.generic.recycler.list.ListModel;
import core.android.business.generic.recycler.list.LoadState;
import core.android.business.generic.recycler.list.ModelHost;
import core.android.business.generic.recycler.list.OnCompleteListener;
import core.android.business.generic.recycler.list.OnItemClickListener;
import core.android.business.generic.recycler.list.RecyclerContentView;
import core.android.business.generic.recycler.list.SpanSizeLookup;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.business.generic.recycler.base.loader.BodyProvider;
import core.android.business.generic.recycler.base.loader.ListLoaderBuilder;
import core.android.business.generic.recycler.base.loader.PagedListLoader;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;

public class HttpListPresenter<T extends ListModel> extends AbstractListPresenter<T>
		implements OnItemClickListener {

	/**
	 * This is the same instance the builder holds. It is null only when the no-arg constructor is
	 * used, and then onPresenterAttached falls back to a linear layout.
	 */
	private GridConfig gridConfig;

	protected HttpListPresenter() {
	}

	private String url;
	/**
	 * The builder constructor overwrites this, so the default of 1 holds only for the no-arg
	 * constructor.
	 */
	private int startPage = 1;
	private BodyProvider requestParams;
	private boolean enableRefresh;
	private boolean enableLoadMore;
	private Class<?> itemClass;
	private PostHandler postHandler;
	private Bundle arguments;

	/**
	 * Copies every builder setting, then checks the URL before the item class, so when both are
	 * missing the URL message is the one thrown.
	 */
	protected HttpListPresenter(ListPresenterBuilder builder) {
		url = builder.url;
		startPage = builder.startPage;
		requestParams = builder.requestParams;
		enableRefresh = builder.enableRefresh;
		enableLoadMore = builder.enableLoadMore;
		itemClass = builder.itemClass;
		postHandler = builder.postHandler;
		arguments = builder.arguments;
		gridConfig = builder.gridConfig;
		if (url == null) {
			throw new NullPointerException("mUrl must not be null!");
		} else if (itemClass == null) {
			throw new NullPointerException("mItemClz must not be null!");
		}
	}

	/**
	 * 加载完成后立即通知一次，并延时再通知一次
	 * @param refreshLayout
	 */
	private void loadDelayed(RecyclerContentView refreshLayout) {
		// Views that do not implement OnCompleteListener get no notification at all. The delay
		// argument below evaluates to 500 / 25 = 20.
		if (refreshLayout instanceof OnCompleteListener) {
			final OnCompleteListener listener = (OnCompleteListener) refreshLayout;
			listener.onComplete();
			Runnable runnable = new DelayedLoadRunnable(this, listener);
			ThreadHelper.getInstance().runOnUiThreadDelayed(runnable,
					500 / 25);
		}
	}

	/**
	 * 判断当前的Model是否存在有效的数据
	 * @return
	 */
	private boolean hasData() {
		// Counts items through ListModel.getListItemCount, whereas checkEmptyState looks at the
		// VSListData list directly.
		ModelHost<T> model = getModel();
		return model != null
				&& model.getData() != null
				&& model.getData().getListItemCount() > 0;
	}

	@Override
	public void onItemChanged(int position) {
		// Any exception, such as from a null adapter before init, is swallowed, so a change notice
		// never reaches the caller as an error.
		try {
			getAdapter().notifyItemChanged(position);
		} catch (Exception e) {

		}
	}

	/**
	 * 通知列表的数据发生了变化
	 * <p>
	 * 列表的内容发生了变化，这代表后台数据集合与之前的数据集合不一样了， 这可能是FooterView与后台的items数量不一致， 也有可是后台的数据列表发生了重组。
	 * </p>
	 * 
	 * @param positionStart
	 *            开始变化的位置
	 * @param itemCount
	 *            影响的数量
	 */
	@Override
	public void onRangeChanged(int positionStart, int itemCount) {
		try {
			// Ignores the given range: it sets mode 0 and refreshes the whole adapter through
			// updateAdapterState.
			updateAdapterState(0);
		} catch (Exception e) {

		}
	}

	@Override
	public void onError(int state, String errorMsg) {
		super.onError(state, errorMsg);
		try {
			updateAdapterState(1);
			RecyclerContentView refreshLayout = getView();
			// Pull refresh comes back only if the builder allowed it, and every busy indicator is
			// cleared before the result view is chosen.
			refreshLayout.setRefreshEnabled(enableRefresh);
			refreshLayout.hideError();
			refreshLayout.hideProgress();
			refreshLayout.hideRefresh();
			ListModel model = getModel().getData();
			// 重新恢复加载，这时调用的可能只是一个加载更多
			if (model != null && model.getListItemCount() > 0) {
				refreshLayout.onDataLoaded();
			} else {
				refreshLayout.showError();
			}
			// The failure state is passed on to choose which bottom button variant appears.
			refreshLayout.showBottomButton(state);

			loadDelayed(refreshLayout);
		} catch (Exception e) {

		}
	}

	@Override
	public void init(Context context) {
		// getModel() is dereferenced here, so the model must exist after super.init. The adapter
		// is bound to the model's data before the first load is requested, so results arriving
		// later land in it.
		super.init(context);
		ModelHost<T> model = getModel();
		HeaderFooterAdapter adapter = new HeaderFooterAdapter<>(context);
		setAdapter(adapter);
		adapter.setModel(model.getData());
		requestLoad(1);
	}

	@Override
	public void onItemClick(View itemView, int position, int parentId) {
	}

	@Override
	public void onFinished(int state) {
		super.onFinished(state);
		try {
			updateAdapterState(2);
			RecyclerContentView refreshLayout = getView();
			// Unlike onError, this always calls onDataLoaded and hides the bottom button. Whether
			// the empty view appears is decided afterwards by checkEmptyState.
			refreshLayout.setRefreshEnabled(enableRefresh);
			refreshLayout.hideError();
			refreshLayout.hideBottomButton();
			refreshLayout.onDataLoaded();
			refreshLayout.hideProgress();
			refreshLayout.hideRefresh();
			loadDelayed(refreshLayout);
			// 检测是否出现了空视图
			checkEmptyState();
		} catch (Exception e) {
			
		}
	}

	/**
	 * 请求加载数据
	 * 
	 * @param requestState
	 *            请求加载数据的状态，注意这里传入的请求状态是LOAD_MORE或REFRESH的状态
	 */
	@Override
	public void requestLoad(int requestState) {
		// The base class handles the request first, and the view is touched only when the state
		// read afterwards is not Idle. Pull refresh is disabled during any load, and full-screen
		// progress appears only for LoadState.LoadData. A missing view throws
		// NullPointerException, which is ignored.
		super.requestLoad(requestState);
		LoadState state = getState();
		if (state != LoadState.Idle) {
			try {
				RecyclerContentView refreshLayout = getView();
				refreshLayout.setRefreshEnabled(false);
				refreshLayout.hideError();
				refreshLayout.hideBottomButton();
				if (state == LoadState.LoadData) {
					refreshLayout.showProgress();
				}
			} catch (NullPointerException e) {
				
			}
		}
	}

	/**
	 * 更新当前的适配器状态
	 * <p>
	 * 当前与适配器对应的状态是绑定在一起的，表明最新的状态
	 * </p>
	 * 
	 * @param mode
	 *            当前的状态：0 数据范围变化，1 加载出错，2 加载完成
	 */
	protected void updateAdapterState(int mode) {
		try {
			// The mode is set before notifyDataSetChanged so that rebinding sees the new mode.
			getAdapter().setMode(mode);
			getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

	@Override
	protected void onPresenterAttached() {
		try {
			RecyclerContentView refreshLayout = getView();
			RecyclerView recyclerView = refreshLayout.getRecyclerView();
			// gridType 2 selects a GridLayoutManager with columnCount spans and a SpanSizeLookup
			// over the adapter. Any other value, or no GridConfig, gives a vertical
			// LinearLayoutManager; for example, the defaults gridType 1 and columnCount 1 give a
			// linear list.
			if (gridConfig != null){
				if (gridConfig.gridType == 2) {
					GridLayoutManager manager = new GridLayoutManager(getAppContext(), gridConfig.columnCount);
					manager.setSpanSizeLookup(new SpanSizeLookup(getAdapter(), gridConfig.columnCount));
					recyclerView.setLayoutManager(manager);
				} else {
					recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
				}
			} else {
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
			}
			recyclerView.setAdapter(getAdapter());
			// The presenter itself receives item clicks, which subclasses such as
			// TrackingListPresenter override.
			getAdapter().setItemClickListener(this);
			// 根据当前状态恢复视图
			LoadState state = getState();
			// Computed once before the branches. For each failed state the error view appears only
			// when there is no data, and the bottom button code is 0 for refresh, 1 for load-data
			// and 3 for load-more failures.
			boolean hasData = hasData();
			if (state == LoadState.Idle) {
				checkEmptyState();
			} else if (state == LoadState.Refresh) {
				refreshLayout.showRefresh();
			} else if (state == LoadState.LoadData) {
				refreshLayout.showProgress();
				refreshLayout.setRefreshEnabled(false);
			} else if (state == LoadState.LoadMore) {
				// 加载更多时保持当前视图
			} else if (state == LoadState.RefreshFailed) {
				if (!hasData) {
					refreshLayout.showError();
				}
				refreshLayout.showBottomButton(0);
			} else if (state == LoadState.LoadDataFailed) {
				if (!hasData) {
					refreshLayout.showError();
				}
				refreshLayout.showBottomButton(1);
			} else if (state == LoadState.LoadMoreFailed) {
				if (!hasData) {
					refreshLayout.showError();
				}
				refreshLayout.showBottomButton(3);
			}
		} catch (NullPointerException e) {
			
		}
	}


	/**
	 * 获取视图的参数
	 */
	public Bundle getArguments() {
		return arguments;
	}

	@Override
	protected BaseModel<T> createModel() {
		// The cast to T is unchecked, so T is expected to accept a VSListData.
		PagedListLoader<?> request = buildRequest();
		VSListData model = buildListData();
		return new BaseModel<T>((T) model, (PagedListLoader) request);
	}


	protected PagedListLoader<?> buildRequest() {
		// Caching follows enableRefresh and paging follows enableLoadMore, so turning off
		// load-more makes the loader non-paged.
		return new ListLoaderBuilder()
				.setUrl(url)
				.setItemClass(itemClass)
				.setStartPage(startPage)
				.setBodyProvider(requestParams)
				.setCacheEnabled(enableRefresh)
				.setPostHandler(postHandler)
				.setPaged(enableLoadMore)
				.build();
	}

	protected VSListData buildListData() {
		// Uses the same post handler and item class as buildRequest.
		return new VSListData.Builder()
				.setPostHandler(postHandler)
				.setItemClass(itemClass)
				.build();
	}

	/**
	 * 检测是否需要显示空视图
	 */
	protected void checkEmptyState() {
		try {
			// The model's data is cast to VSListData. A null view or model throws
			// NullPointerException, which is ignored, leaving the empty view unchanged.
			VSListData data = (VSListData) getModel().getData();
			if (data == null || data.list == null || data.list.isEmpty()) {
				getView().onDataEmpty();
			}
		} catch (NullPointerException e) {
			
		}
	}
}
