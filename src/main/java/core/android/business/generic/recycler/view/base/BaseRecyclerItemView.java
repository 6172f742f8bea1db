/*
 * Fragment that shows a list inside a swipe-refresh layout with progress, error and bottom-button
 * views, and acts as the view half of a ListController. onCreate reads its settings from arguments
 * or saved state. onViewCreated finds the views and then asks the hosting activity, which must
 * implement PresenterProvider, for the controller by fragment id. onActivityCreated attaches
 * load-more scrolling and the optional header helper. Pull-to-refresh and the bottom button both
 * end in requestLoad calls on the controller. onDestroyView drops view and controller references
 * so a new view rebinds from scratch.
 */
package core.android.business.generic.recycler.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.list.OnCompleteListener;
import core.android.business.generic.recycler.list.RecyclerContentView;
import core.android.business.generic.recycler.scroll.LoadMoreScrollListener;
import core.android.business.view.progresswheel.ProgressWheel;
import core.android.library.bus.BusProvider;
import core.android.library.log.Logger;
import core.android.library.recycleview.base.StateRecyclerView;
import core.android.library.stats.EventLogger;

/**
 * 不带titlebar的列表View统一控制处理逻辑
 */
public class BaseRecyclerItemView extends BaseTitlebarFragment implements
		View.OnClickListener, OnCompleteListener, RecyclerContentView {

	protected StateRecyclerView recyclerView;
	private ListController presenter = null;
	private HeaderHelper headerHelper = null; 
	private SwipeRefreshLayout refreshLayout;
	private ProgressWheel progressWheel;
	private View errorView;
	private View bottomButton;
	private View bottomView;
	private int fragmentId;
	private boolean enableRefresh;
	private int dragDistance;
	private LoadMoreScrollListener loadMoreListener;
	private boolean enableHeaderAnim;
  
	/**
	 * 通过按钮tag加载数据
	 * 
	 * @param view
	 */
	private void requestLoadByTag(View view) {
		try {
			// A missing tag fails on unboxing and a missing controller fails on the call; both
			// throw NullPointerException, which is caught below, so the click then does nothing.
			int tag = (Integer) view.getTag();
			getPresenter().requestLoad(tag);
			// 显示加载动画
			if (tag == 0) {
				// Tag 0 is the same request the pull-to-refresh listener sends, so it uses the
				// refresh spinner; any other tag shows the centre progress wheel.
				showRefresh();
			} else {
				showProgress();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * to bind the view with data.
	 */
	private void bindPresenter() {
		FragmentActivity activityRef = getActivity();
		// The provider's result is cast to ListController, so a presenter of another type fails
		// here with ClassCastException.
		if (activityRef instanceof PresenterProvider) {
			presenter = (ListController) ((PresenterProvider) activityRef).getPresenter(fragmentId);
			presenter.bindView(this);
		}
		// Reached with null when the activity is not a provider or the provider returned null;
		// failing here keeps the fragment from running without a controller.
		if (presenter == null) {
			throw new NullPointerException("mPresenter must not be null!");
		}
	}

	/**
	 * Set RefreshEnabled.
	 */
	@Override
	public void setRefreshEnabled(boolean refreshEnabled) {
		if (refreshLayout != null) {
			refreshLayout.setEnabled(refreshEnabled);
		}
	}

	/**
	 * Set onRefreshListener
	 */
	private void setRefreshListener() {
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 设置加载更多有关的数据
	 */
	private void setupLoadMore() { 
		// Needs the controller, so it runs from onActivityCreated, after onViewCreated has bound
		// it.
		loadMoreListener = new LoadMoreScrollListener<>(getPresenter());
		recyclerView.addOnScrollListener(loadMoreListener);
	}

	@Override
	public Context getViewContext() {
		return getActivity();
	}

	@Override
	public Context getAppContext() {
		return getActivity().getApplicationContext();
	}

	public void setBottomView(View bottomView) {
		this.bottomView = bottomView;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setDragDistance(int distance) {
		this.dragDistance = distance;
	}

	/**
	 * To show the error view
	 */
	@Override
	public void showError() {
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideError() {
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Show the progress view
	 */
	@Override
	public void showProgress() {
		progressWheel.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progressWheel.setVisibility(View.GONE);
	}

	/**
	 * Show the RefreshView
	 */
	@Override
	public void showRefresh() {
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void hideRefresh() {
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Show the bottom button
	 */
	@Override
	public void showBottomButton(int tag) {
		// The tag stored on the button is the value requestLoadByTag later passes to the
		// controller on click.
		bottomView.setVisibility(View.VISIBLE);
		bottomView.setClickable(true);
		bottomButton.setTag(tag);
	}

	@Override
	public void hideBottomButton() {
		bottomView.setVisibility(View.GONE);
		bottomView.setClickable(false);
	}

	@Override
	public void onDataLoaded() {
		hideEmpty();
	}

	@Override
	public void onDataEmpty() {
		showEmpty();
	}

	/**
	 * 无数据时的提示，由有空视图的子类实现
	 */
	public void showEmpty() {
	}

	/**
	 * Empty-state hooks: both do nothing here, and they are called from onDataEmpty and
	 * onDataLoaded.
	 */
	public void hideEmpty() {
	}

	/**
	 * Looks up every view by id, so the inflated layout must hold all of them, with bottom_button
	 * inside bottomView. Subclasses call this first and then find their own views.
	 */
	@SuppressLint("NewApi")
	protected void initViews(View v) {
		refreshLayout = (SwipeRefreshLayout) v
				.findViewById(ViewIds.swipe_refresh_layout);
		recyclerView = (StateRecyclerView) v
				.findViewById(ViewIds.common_layout_recycleview);

		//禁用动画
		recyclerView.setItemAnimator(null);
		
		progressWheel = (ProgressWheel) v
				.findViewById(ViewIds.loadingProgressBar);
		errorView = v.findViewById(ViewIds.common_layout_error);
		bottomView = v.findViewById(ViewIds.bottomView);
		bottomButton = bottomView.findViewById(ViewIds.bottom_button);
		bottomButton.setOnClickListener(this);

		setRefreshEnabled(enableRefresh);
		int color1 = getResources().getColor(ColorRes.progress_wheel_color_1);
		int color2 = getResources().getColor(ColorRes.progress_wheel_color_2);
		int color3 = getResources().getColor(ColorRes.progress_wheel_color_3);
		int color4 = getResources().getColor(ColorRes.progress_wheel_color_4);

		refreshLayout.setColorSchemeColors(color1, color2, color3, color4);
		// End position of the spinner in pixels is dragDistance in dp times density; for example,
		// 100 dp at density 2.0 gives 200 px.
		refreshLayout
				.setProgressViewEndTarget(
						false,
						(int) (dragDistance * getActivity().getResources()
								.getDisplayMetrics().density));

		setRefreshListener();
		// The header is looked up in the activity, not in this fragment's view. A null result is
		// passed through, and the helper skips its work while the header is null.
		View header = getActivity().findViewById(ViewIds.header);
		if (headerHelper != null) {
			headerHelper.setHeaderView(header);
			headerHelper.setRecyclerView(recyclerView);
		}
	}

	public View getErrorView() {
		return errorView;
	}

	@SuppressWarnings("unchecked")
	public <T extends ListController> T getPresenter() {
		return (T) presenter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupLoadMore();
		// Runs after initViews has given the helper its header and list, so the listeners can
		// attach.
		if (headerHelper != null) {
			headerHelper.attachListeners();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewIds.bottom_button) {
			EventLogger.logEvent(getContext(), "A000D11", null);
			requestLoadByTag(view);
		}
	}

	@Override
	public void onComplete() {
		// Called when a load completes; it lets the helper re-align the list scroll with the
		// header's current translation.
		if (headerHelper != null) {
			headerHelper.updateScroll();// for header自动回弹
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getBus().register(this);
		// Arguments take priority, and saved state is used only when the fragment was created
		// without arguments. With neither, all settings stay at Java defaults: id 0, drag 0, and
		// refresh and header animation off.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = savedInstanceState;
		} 
		if (bundle != null) {
			fragmentId = bundle.getInt(BaseFragmentFactory.TAG_ID);
			dragDistance = bundle.getInt(BaseFragmentFactory.TAG_DRAG_DIST);
			enableRefresh = bundle
					.getBoolean(BaseFragmentFactory.TAG_ENABLE_REFRESH);
			enableHeaderAnim = bundle
					.getBoolean(BaseFragmentFactory.TAG_ENABLE_HEADER_ANIM);
		} 
		if (enableHeaderAnim) {
			headerHelper = new HeaderScrollHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log(TAG, TAG + "->onCreateView() id: " + fragmentId);
		return inflater.inflate(LayoutResources.recycler_fragment, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (headerHelper != null) {
			headerHelper.clearHeaderView();
			headerHelper.clearRecyclerView();
			headerHelper = null;
		}
		BusProvider.getBus().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The scroll listener is removed first, while recyclerView is still set, and the
		// controller's refresh runs before its reference is cleared.
		recyclerView.removeOnScrollListener(loadMoreListener);
		if (presenter != null) { 
			presenter.refresh();
		}
		refreshLayout.setOnRefreshListener(null);
		presenter = null;
		loadMoreListener = null;
		refreshLayout = null;
		progressWheel = null;
		errorView = null;
		bottomView = null;
		bottomButton = null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(BaseFragmentFactory.TAG_ID, fragmentId);
		outState.putInt(BaseFragmentFactory.TAG_DRAG_DIST, dragDistance);
		outState.putBoolean(BaseFragmentFactory.TAG_ENABLE_REFRESH,
				enableRefresh);
		outState.putBoolean(BaseFragmentFactory.TAG_ENABLE_HEADER_ANIM,
				enableHeaderAnim);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
 

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Views are found before the controller is bound, so they already exist when bindView
		// receives this fragment.
		initViews(v);
		bindPresenter();
	}
}
