/*
 * Model behind the search presenter. It keeps an in-memory list of up to ten history strings,
 * loads it from a private SharedPreferences file when a view attaches, and writes it back on
 * detach. It also sends HTTP requests for query suggestions. The view is told through refresh2
 * after history changes and gets suggestion results through SearchCallback. Calls that reach the
 * view need attachView first, and detach sets it to null.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import core.android.business.api.ApiUrls;
import core.android.business.data.HighlightItem;
import core.android.business.data.TypeDataManager;
import core.android.business.generic.recycler.contract.ListPageCallback;
import core.android.business.generic.recycler.contract.ListPageView;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.http.HttpRequest;
import core.android.library.http.HttpResultListener;
import core.android.library.util.ListSerializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryModel implements ListPageView {
    private final static int SAVE_MAX_ITEM_COUNT = 10;

    private final static String SP_SEARCH_HISTORY = "search_history.pref";
    private final static String SP_KEY_SEARCH_HISTORY = "PREF_HISTORY";

    protected final String logTag = this.getClass().getSimpleName();

    private List<String> history;
    /**
     * Package-visible so PostResultRunnable can check it; null after detach, and late suggestion
     * results are then dropped.
     */
    ListPageCallback view;

    /**
     * Last text sent for suggestions; sending the same text again does nothing until refresh
     * clears this.
     */
    private String lastQuery;
    private long lastRequestTime;
    private HttpRequest searchRequest;

    /**
     * 读取SharedPreferences中的历史记录数据
     */
    private void loadHistory() {
        try {
            SharedPreferences sp = view.getContext2().getSharedPreferences(SP_SEARCH_HISTORY, Context.MODE_PRIVATE);
            // A NullPointerException on the way is swallowed and leaves history as it was;
            // getSelectedNames creates it later if it is null.
            history = ListSerializer.deserialize(sp.getString(SP_KEY_SEARCH_HISTORY, null));
        } catch (NullPointerException e) {
        }
    }

    /**
     * 存入SharedPreferences中的数据
     */
    private void saveHistory() {
        try {
            SharedPreferences sp = view.getContext2().getSharedPreferences(SP_SEARCH_HISTORY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SP_KEY_SEARCH_HISTORY, ListSerializer.serialize(history));
            editor.commit();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public List<String> getSelectedNames() {
        // Creates the list lazily, so callers always get a non-null list that they can change.
        if (history == null) {
            history = new ArrayList<String>(SAVE_MAX_ITEM_COUNT);
        }
        return history;
    }

    @Override
    public void attachView(ListPageCallback target) {
        view = target;
        loadHistory();
    }

    @Override
    public void addName(String name) {
        List<String> histories = getSelectedNames();
        // Removes the entry if present and adds nothing, then refreshes the view; a null view
        // throws, which SearchPresenter.setSearchText catches.
        if (histories.contains(name)) {
            histories.remove(name);
        }
        view.refresh2();
    }

    @Override
    public void clearNames() {
        // A new list replaces the old one, so a list a caller already holds keeps its old entries.
        history = new ArrayList<String>(SAVE_MAX_ITEM_COUNT);
        view.refresh2();
    }

    @Override
    public void removeName(String name) {
        if (!TextUtils.isEmpty(name)) {
            List<String> selected = getSelectedNames();
            //对已点击的软件名称不重复添加
            if (!selected.contains(name)) {
                //仅保存10个查询数据
                while (selected.size() >= SAVE_MAX_ITEM_COUNT) {
                    // Drops the oldest entries from the front until there is room, so with ten
                    // saved the first goes before the new name is added at the end.
                    selected.remove(0);
                }
                selected.add(name);
                if (view != null) {
                    view.refresh2();
                }
            }
        }
    }

    /**
     * 对数据搜索结果的显示
     *
     * @param query
     */
    @Override
    public void showError(String query) {
        if (!TextUtils.isEmpty(query)) {
            if (System.currentTimeMillis() - this.lastRequestTime < 200L) {
                this.lastRequestTime = System.currentTimeMillis();
            } else if (query.length() >= 2 && !TextUtils.equals(this.lastQuery, query)) {
                this.lastQuery = query;
                if (this.searchRequest != null) {
                    this.searchRequest.cancel();
                    this.searchRequest = null;
                }
                String url = null;
                try {
                    // The query is URL-encoded as UTF-8 for the URL template; SearchCallback keeps
                    // the raw query for matching against the search box.
                    url = String.format(ApiUrls.guessingWordUrl, URLEncoder.encode(query, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HttpResultListener callback = new SearchCallback(this, query);
                this.searchRequest = HttpClient.getInstance().newGetRequest().url(url).cacheMode(CacheMode.NoCache).callback(callback).execute();
            }
        }
    }

    @Override
    public HighlightItem[][] getItemGrid() {
        // Asks TypeDataManager for sample(4, 6) on each call without caching, so focusInput shows
        // whatever the new call returns.
        return TypeDataManager.getInstance().sample(4, 6);
    }

    @Override
    public void detach() {
        // Saves before the view is cleared, because saveHistory reaches SharedPreferences through
        // the view's context.
        saveHistory();
        view = null;
    }

    @Override
    public void refresh() {
        lastQuery = null;
    }
}
