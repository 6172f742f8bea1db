/*
 * Joins a ListModel and its ModelStrategy to a Presenter. attachModel stores the presenter,
 * initialises the strategy with the presenter's context, the model and this object as callback,
 * then registers for download changes. Strategy callbacks reach the presenter once one is attached
 * and are dropped before that. Download changes go to the UI thread as NotifyItemChangedTask.
 * detach ends the pairing and nulls model and strategy, so it must be the last call.
 */
package core.android.business.generic.recycler.list;

import core.android.library.download.DownloadHelper;
import core.android.library.download.support.DownloadDataObserver;

public class BaseModel<DataType extends ListModel> implements ModelCallback, ModelHost<DataType>,
		DownloadDataObserver {
	protected final String tag = getClass().getSimpleName();
	DataType model;
	private ModelStrategy<DataType> strategy;
	private Presenter presenter;
	protected final boolean autoRefresh = false;

	public BaseModel(DataType model, ModelStrategy<DataType> strategy) {
		if (strategy == null) {
			throw new NullPointerException("modelStrategy must not be null!");
		}
		if (model == null) {
			throw new NullPointerException("model must not be null!");
		}
		this.model = model;
		this.strategy = strategy;
	}

	public void cancelLoad() {
		if (strategy != null) {
			strategy.cancel();
		}
	}

	@Override
	public void onRequestFinished(int category) {
		if (presenter == null) {
			return;
		}
		presenter.onFinished(category);
	}
	
	@Override
	public void onItemRangeChanged(int start, int count) {
	    if (presenter == null) {
            return;
        }
        presenter.onRangeChanged(start, count);
	}

	@Override
	public void onRequestFailed(int type, String msg) {
		if (presenter == null) {
			return;
		}
		presenter.onError(type, msg);
	}

	@Override
	public void attachModel(Presenter p) {
		if (p == null) {
			throw new NullPointerException("presenter must not be null!");
		}
		this.presenter = p;
		// A NullPointerException from strategy init is swallowed, so download registration still
		// happens.
		try {
			strategy.init(presenter.getContext2(), model, this);
		} catch (NullPointerException e) {
		}
		DownloadHelper.getInstance().addDownloadObserver(this);
	}

	@Override
	public void onDownloadStatusChanged(final String url, final int pos) {
		// Download callbacks may come from any thread; the task runs inline when this is already
		// the main thread.
		ThreadHelper.getInstance().runOnUiThread(new NotifyItemChangedTask(this, url, pos));
	}

	@Override
	public DataType getData() {
		return model;
	}

	@Override
	public ModelStrategy<DataType> getStrategy() {
		return strategy;
	}

	/**
	 * Does nothing after detach, when strategy is null.
	 */
	public void forwardToStrategy(int category) {
		if (strategy != null) {
			strategy.load(category);
		}
	}

	@Override
	public void detach() {
		cancelLoad();
		DownloadHelper.getInstance().removeDownloadObserver(this);
		if (model != null) {
			model.onDestroy();
		}
		if (strategy != null) {
			strategy.release();
		}
		model = null;
		strategy = null;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Presenter> T getPresenter() {
		return (T) presenter;
	}

	public boolean hasMore() {
		return model.hasMoreToLoad();
	}

}
