/*
 * Builder whose build delegates to createPage, which constructs a SearchResultController and hands
 * this builder to it.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.TrackingListPresenterBuilder;

public class SettingsFragmentFactory extends TrackingListPresenterBuilder {
	@Override
	public HttpListPresenter build() {
		return createPage();
	}

	public SearchResultController createPage() {

		return new SearchResultController(this);
	}
}
