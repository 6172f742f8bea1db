/*
 * PresenterView over RecyclerPageView that adds a single resumeView call.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.PresenterView;

public interface RefreshablePage extends PresenterView<RecyclerPageView> {

	void resumeView();

}
