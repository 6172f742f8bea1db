/*
 * List presenter that adds nothing to HttpListPresenter except its model, a DefaultPresenter built
 * from the base class's request loader and list data. It is built through
 * ListPresenterFactory.build, because the no-argument constructor is private.
 */
package core.android.business.generic.recycler.list2;

import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.base.model.DefaultPresenter;
import core.android.business.generic.recycler.base.loader.PagedListLoader;
import core.android.library.data.VSListData;

public class ListPresenter extends HttpListPresenter<VSListData<?>> {

	private ListPresenter() {

	}

	ListPresenter(ListPresenterFactory builder) {
		super(builder);
	}

	@Override
	protected BaseModel<VSListData<?>>createModel() {
		final PagedListLoader helper = buildRequest();
		VSListData data = buildListData();
		return new DefaultPresenter(data, helper);
	}
}
