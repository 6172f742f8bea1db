/*
 * Presenter over DetailView declaring a refresh call, a count and its items as a list of
 * SectionList groups of AppEntry.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.userapps.AppEntry;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.mvp.base.Presenter;

import java.util.List;

public interface ListPresenterView extends Presenter<DetailView> {

	void refresh();

	int getCount();

	List<SectionList<AppEntry>> getItems();

}
