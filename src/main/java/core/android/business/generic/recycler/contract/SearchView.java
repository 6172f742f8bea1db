/*
 * PresenterView over ListDataView with calls to set a query hint and search text, show a hint,
 * focus input and hide the keyboard.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.PresenterView;

public interface SearchView extends PresenterView<ListDataView> {

	void setQueryHint(CharSequence text);

	void setSearchText(String text);

	void showHint(String values);

	void focusInput();

	void hideKeyboard();

}
