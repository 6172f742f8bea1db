/*
 * Extends ContextProvider with calls taking an int progress value and a list refresh request.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.ContextProvider;

public interface MainPageCallback extends ContextProvider {

	void setProgress(int progress);

	void refreshList();

}
