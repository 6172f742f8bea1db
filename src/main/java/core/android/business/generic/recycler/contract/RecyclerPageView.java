/*
 * Extends ContextProvider with getters for a RecyclerView and an empty View, a title setter, and
 * calls that switch between empty, content and loading displays.
 */
package core.android.business.generic.recycler.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.android.business.pool.mvp.ContextProvider;

public interface RecyclerPageView extends ContextProvider {

	void setTitle(String hintTitle);

	RecyclerView getRecyclerView();

	View getEmptyView();

	void showEmpty();

	void showContent();

	void showLoading();

	void hideLoading();

}
