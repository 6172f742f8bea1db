/*
 * Extends ContextProvider with calls that receive a typed list of VSCommonItem, a list of name
 * strings and a two-dimensional HighlightItem grid, plus loading show and hide; SearchView takes
 * it as its view type.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.data.HighlightItem;
import core.android.business.pool.mvp.ContextProvider;
import core.android.library.data.VSCommonItem;

import java.util.List;

public interface ListDataView extends ContextProvider {

	void showItems(String type, List<VSCommonItem> commons);


	void setNames(List<String> news);


	void setItemGrid(HighlightItem[][] data);

	 void showLoading();

	 void hideLoading();

}
