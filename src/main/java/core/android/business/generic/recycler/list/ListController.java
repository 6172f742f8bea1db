package core.android.business.generic.recycler.list;

import core.android.business.pool.mvp.PresenterView;

public interface ListController extends PresenterView<RecyclerContentView> {

	void requestLoad(int category);

	void onResume();

	void onPause2();

	boolean hasMore();
}
