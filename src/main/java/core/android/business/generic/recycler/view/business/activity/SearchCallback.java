/*
 * Receives the suggestion HTTP response for one query. On success, parsing moves to the loader
 * thread through ParseRunnable. The query is kept so results can be matched against the text still
 * typed. Failures are ignored.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.http.HttpResultListener;

class SearchCallback implements HttpResultListener {
    final SearchHistoryModel model;
    final String query;

    SearchCallback(SearchHistoryModel model, String query) {
        this.model = model;
        this.query = query;
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSuccess(String data) {
        ThreadHelper.getInstance().runOnLoaderThread(new ParseRunnable(this, data));
    }
}
