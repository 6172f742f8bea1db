/*
 * Builder that creates a TopicHeaderPresenter, passing itself so the presenter can read its
 * argument bundle.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;

public class TopicHeaderPresenterFactory extends ListPresenterBuilder {

	@Override
	public HttpListPresenter<?> build() {
		return new TopicHeaderPresenter(this);
	}
}
