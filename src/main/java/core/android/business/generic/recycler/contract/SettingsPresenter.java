/*
 * PresenterView over SettingsView with separate calls to show and hide the page.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.PresenterView;

public interface SettingsPresenter extends PresenterView<SettingsView> {

	void showPage();

	void hidePage();

}
