/*
 * For one query, goes through every page of the result activity and points that page's
 * SearchResultController at the page's own search URL, which makes each controller load again from
 * page 0.
 */
package core.android.business.generic.recycler.view.business.activity;

class ResultItemsRunnable implements Runnable {
    final SearchResultActivity activity;
    final String query;

    ResultItemsRunnable(SearchResultActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.getPageCount(); i++) {
            final SearchResultController controller = (SearchResultController) activity.getPresenter(i);
            final String input = activity.getSearchUrl(i, query);
            controller.setQuery(input);
        }
    }
}
