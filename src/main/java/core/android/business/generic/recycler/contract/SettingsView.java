/*
 * Extends ContextProvider with a RecyclerView getter and calls to show or hide an empty state.
 */
package core.android.business.generic.recycler.contract;

import android.support.v7.widget.RecyclerView;

import core.android.business.pool.mvp.ContextProvider;

public interface SettingsView extends ContextProvider {

	RecyclerView getRecyclerView();

	void showEmpty();

	void hideEmpty();

}
