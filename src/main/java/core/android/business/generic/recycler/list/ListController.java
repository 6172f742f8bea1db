/*
 * Operations a list screen drives on its presenter: setup, loads by category, resume, pause and a
 * more-data check.
 */
package core.android.business.generic.recycler.list;

import android.content.Context;

import core.android.business.pool.mvp.PresenterView;

public interface ListController extends PresenterView<RecyclerContentView> {

	void init(Context context);

	void requestLoad(int category);

	void onResume();

	void onPause2();

	boolean hasMore();
}
