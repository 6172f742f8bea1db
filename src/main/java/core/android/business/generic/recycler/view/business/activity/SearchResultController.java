/*
 * Result-page presenter that can be pointed at a new search URL: setQuery gives the URL to the
 * model's strategy when it is a PagedListLoader, then requests load 0.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list.ModelStrategy;
import core.android.business.generic.recycler.list2.TrackingListPresenter;
import core.android.business.generic.recycler.base.loader.PagedListLoader;

public class SearchResultController extends TrackingListPresenter {
    private final String logTag = this.getClass().getSimpleName();

    public SearchResultController(SettingsFragmentFactory factory) {
        super(factory);
    }

    public void setQuery(String query) {
        try {
            ModelStrategy strategy = getModel().getStrategy();
            if (strategy != null && strategy instanceof PagedListLoader) {
                ((PagedListLoader) strategy).setUrl(query);
                requestLoad(0);
            }
        } catch (NullPointerException e) {
        }
    }
}
