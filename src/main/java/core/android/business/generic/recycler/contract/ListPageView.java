/*
 * Presenter over ListPageCallback declaring access to selected name strings with add, remove and
 * clear, a HighlightItem grid getter, an error message call and a refresh call.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.data.HighlightItem;
import core.android.business.mvp.base.Presenter;

import java.util.List;

public interface ListPageView extends Presenter<ListPageCallback> {

	List<String> getSelectedNames();

	void addName(String names);

	void clearNames();

	void removeName(String names);

	void showError(String msg);

	HighlightItem[][] getItemGrid();

	void refresh();

}
