/*
 * Base list presenter that owns a BaseModel, a HeaderFooterAdapter and a weak view reference, with
 * a LoadState that decides which load requests reach the model. setContext or init must run first:
 * it creates the model through createModel, which subclasses must override, and attaches it, which
 * initialises the strategy. requestLoad moves into Refresh, LoadData or LoadMore and forwards the
 * category; onFinished returns to Idle and onError picks the matching failed state. release is
 * terminal and nulls its references.
 */
package core.android.business.generic.recycler.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import core.android.library.stats.EventLogger;
import core.android.library.log.Logger;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<DataType extends ListModel> implements Lifecycle, Presenter,
		ListController {

	protected final String tag = getClass().getSimpleName();
	private Context context;// 此处的context可以是application|activity,最好和view同一个生命周期
	private BaseModel<DataType> model;
	private HeaderFooterAdapter<DataType> adapter;
	private LoadState state = LoadState.Idle;
	private WeakReference<? extends RecyclerContentView> viewRef;

	@Override
	public Context getContext2() {
		return context;
	}

	@Override
	public void onError(int type, String msg) {
		// Categories are 0 refresh, 1 load data and 3 load more; any other type leaves the state
		// unchanged.
		if (type == 0) {
			state = LoadState.RefreshFailed;
		} else if (type == 1) {
			state = LoadState.LoadDataFailed;
		} else if (type == 3) {
			state = LoadState.LoadMoreFailed;
		}
	}

	@Override
	public void setContext(Context context) {
		if (context == null) {
			throw new NullPointerException("context must not be null!");
		}
		// The context is stored before the model is attached because attachModel reads it back
		// through getContext2 for strategy init.
		this.context = context;
		this.model = createModel();
		if (model == null) {
			throw new NullPointerException("mModel must not be null!");
		}
		model.attachModel(this);
	}

	@Override
	public void init(Context context) {
		setContext(context);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	protected void setAdapter(HeaderFooterAdapter<DataType> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void bindView(RecyclerContentView view) {
		// Held weakly so the presenter does not keep the view alive; getView then returns null.
		this.viewRef = new WeakReference<RecyclerContentView>(view);
		onPresenterAttached();
	}

	@Override
	public Context getAppContext() {
		Context context = null;
		try {
			context = this.context.getApplicationContext();
		} catch (NullPointerException e) {
		}
		return context;
	}

	/**
	 * view相关的操作,需要使用getView()
	 */
	@DebugLog
	protected abstract void onPresenterAttached();

	@Override
	public void onFinished(int category) {
		state = LoadState.Idle;
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void refresh() {
		// Needs an adapter set first; each of these setters triggers notifyDataSetChanged.
		adapter.setHeaderView((View) null);
		adapter.setFooterView((View) null);
		adapter.setItemClickListener(null);
		this.viewRef = null;
	}

	@DebugLog
	protected BaseModel<DataType> createModel() {
		throw new UnsupportedOperationException("createModel() must be overridden!");
	}

	public <T extends RecyclerContentView> T getView() {
		RecyclerContentView view = null;
		try {
			// viewRef is null after refresh, detach or release; the caught exception makes getView
			// return null then.
			view = viewRef.get();
		} catch (NullPointerException e) {
		}
		return (T) view;
	}

	@Override
	@DebugLog
	public void requestLoad(int category) {
		// Accepted from Idle or any failed state, and for a second refresh while refreshing; for
		// example state LoadData with category 3 is ignored. A category other than 0, 1 or 3 is
		// forwarded without changing the state.
		if (state == LoadState.Idle || state == LoadState.LoadDataFailed
				|| state == LoadState.LoadMoreFailed || state == LoadState.RefreshFailed
				|| (state == LoadState.Refresh && category == 0)) {
			if (category == 0) {
				state = LoadState.Refresh;
			} else if (category == 1) {
				state = LoadState.LoadData;
			} else if (category == 3) {
				state = LoadState.LoadMore;
			}
			if (state == LoadState.Refresh) {
				EventLogger.logEvent(getContext2(), "A000D4", null);
			}
			model.forwardToStrategy(category);
		}
		// A refresh also pre-empts a running load-more: LoadMore with category 0 switches to
		// Refresh and forwards 0.
		if (state == LoadState.LoadMore && category == 0) {
			state = LoadState.Refresh;
			model.forwardToStrategy(category);
		}
	}

	public <T extends ModelHost> T getModel() {
		return (T) model;
	}

	@Override
	public void release() {
		if (adapter != null) {
			adapter.release();
		}
		model.detach();

		this.viewRef = null;
		this.state = null;
		this.context = null;
		this.model = null;
		this.adapter = null;
	}

	/**
	 * 宿主销毁前解除与视图的绑定
	 */
	public void detach() {
		this.viewRef = null;
	}

	public HeaderFooterAdapter<DataType> getAdapter() {
		return adapter;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause2() {
		Logger.log(tag, tag + "->onPause()");
	}

	@Override
	public boolean hasMore() {
		return model.hasMore();
	}

	public LoadState getState() {
		return state;
	}
}
