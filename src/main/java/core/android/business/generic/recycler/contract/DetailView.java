/*
 * Adds to ListComponent callbacks for an AppEntry click, app data changes and dismissal;
 * ListPresenterView takes it as its view type.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.userapps.AppEntry;
import core.android.business.generic.recycler.list.ListComponent;

public interface DetailView  extends ListComponent {

	void onAppClick(AppEntry items);

	void onAppDataChanged();

	void dismiss();

}
