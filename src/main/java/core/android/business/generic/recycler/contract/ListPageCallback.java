/*
 * Type that ListPageView takes as its Presenter parameter, receiving a named VSCommonItem list and
 * refresh2 calls.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.ContextProvider;
import core.android.library.data.VSCommonItem;

import java.util.List;

public interface ListPageCallback extends ContextProvider {

	void showItems(String name, List<VSCommonItem> commons);

	void refresh2();

}
