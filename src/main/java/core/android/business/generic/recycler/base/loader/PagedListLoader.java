/*
 * Loads one list from a URL, page by page, into a PagedData model. load chooses reload, first load
 * or load-more by type, and doRequest chooses a cache mode and sends GET or POST. A LoadCallback
 * then passes the response between the loader and UI threads through DispatchRunnable,
 * ParseRunnable and DeliverRunnable, which read this loader's package fields: requesting, page,
 * tag and the timing fields. release detaches the loader, and that stops those later steps.
 */
package core.android.business.generic.recycler.base.loader;

import android.text.TextUtils;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.data.VSListData;
import core.android.library.log.Logger;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.http.HttpRequest;
import core.android.library.http.HttpResultListener;

import java.util.HashMap;

public class PagedListLoader<DataType extends PagedData> extends BasePresenter<DataType> {

    final String tag;
    /**
     * When paging is on, this already ends with the page placeholder; see buildUrl.
     */
    private StringBuffer url;
    private boolean paged;
    private boolean cacheEnabled;
    /**
     * 1 is GET and 2 is POST, fixed at construction by whether a body provider was given.
     */
    private int requestMethod = 1;
    private Class<?> itemClass;
    private VSListData.PostHandler postHandler;
    private BodyProvider bodyProvider;
    private int startPage = 1;
    /**
     * Page of the latest request; formatUrl and the failure report use it.
     */
    int page = 1;
    private HttpRequest loader;

    /**
     * Set when a request is sent and cleared in LoadCallback; loadFirst and loadMore do nothing
     * while it is set, but reload cancels and sends anyway.
     */
    boolean requesting = false;
    /**
     * These hold start timestamps until the callback and delivery runnables overwrite them with
     * durations.
     */
    long requestStartTime;
    long parseStartTime;
    long deliverStartTime;

    PagedListLoader(ListLoaderBuilder builder) {

        this.tag = this.getClass().getSimpleName();

        if (builder.url == null || builder.itemClass == null) {
            throw new NullPointerException("builder.url == null || builder.clz == null");
        }

        this.paged = builder.paged;
        this.cacheEnabled = builder.cacheEnabled;

        this.itemClass = builder.itemClass;
        this.postHandler = builder.postHandler;

        this.startPage = builder.startPage;
        // A body provider switches every request to POST.
        this.requestMethod = builder.bodyProvider != null ? 2 : 1;

        this.bodyProvider = builder.bodyProvider;

        this.url = buildUrl(builder.url);
    }

    final void onError(int type, String msg) {
        ThreadHelper.getInstance().runOnUiThread(new ErrorRunnable(this, type, msg));
    }

    private void doRequest(String url, int page, int type) {
        // Nothing is sent for an empty URL or after release, and requesting is then left as it
        // was.
        if (!TextUtils.isEmpty(url) && isAttached()) {

            Logger.log(tag, "loadType = " + type + ", url = " + url);

            requesting = true;

            // Both timers start here; parseStartTime is later measured all the way to delivery.
            requestStartTime = parseStartTime = System.currentTimeMillis();
            HttpResultListener callback = newCallback(type);

            CacheMode mode = CacheMode.UseCache;

            // Cache rules apply only to page 1 with cache on: type 0 refreshes, type 1 may use the
            // cache and type 3 skips it. Any other page, or cache off, skips the cache. The test
            // is against 1, not startPage, so a loader that starts at page 0 always skips the
            // cache.
            if (page == 1 && cacheEnabled) {
                if (type == 0) {
                    mode = CacheMode.Refresh;
                } else if (type == 1) {
                    mode = CacheMode.UseCache;
                } else if (type == 3) {
                    mode = CacheMode.NoCache;
                }
            } else {
                mode = CacheMode.NoCache;
            }

            if (requestMethod == 1) {

                Logger.log(tag, "mRequestMethod == REQUEST_METHOD_GET");

                loader = HttpClient.getInstance().newGetRequest().url(url).callback(callback).cacheMode(mode).execute();
            } else if (requestMethod == 2) {
                Logger.log(tag, "mRequestMethod == REQUEST_METHOD_POST");
                HashMap<String, String> body = null;

                if (bodyProvider != null) {
                    // The body is read again for each request, so the provider can change fields
                    // between pages.
                    body = bodyProvider.getBody();

                    Logger.log(tag, "body = " + body);
                }

                loader = HttpClient.getInstance().newPostRequest().url(url).params(body).callback(callback).cacheMode(mode).execute();
            }
        }
    }

    /**
     * Adds a page=%d placeholder, with & when the URL already has a query: "/list" becomes
     * "/list?page=%d" and "/list?a=1" becomes "/list?a=1&page=%d".
     */
    private StringBuffer buildUrl(String url) {
        StringBuffer sb = new StringBuffer(url);
        if (paged) {
            if (url.contains("?")) {
                sb.append("&page=%d");
            } else {
                sb.append("?page=%d");
            }
        }
        return sb;
    }

    /**
     * Starts over from the start page and cancels any request in flight, so the new request is
     * always sent.
     */
    private void reload(int type) {
        page = startPage;
        String url = formatUrl(page);
        if (requesting) cancel();
        doRequest(url, page, type);
    }

    /**
     * Puts the page into the URL; page 2 gives "/list?page=2".
     */
    String formatUrl(int page) {
        String format = null;
        if (paged) {
            try {
                format = String.format(url.toString(), page);
            } catch (Exception e) {
                // String.format throws when the URL holds another % sequence it cannot read, such
                // as a percent-encoded character, so the placeholder is replaced as plain text
                // instead.
                format = url.toString().replace("page=%d", "page=" + page);
            }
        } else {
            format = url.toString();
        }
        return format;
    }

    /**
     * Starts from the start page but does nothing while a request is running.
     */
    private void loadFirst(int type) {
        page = startPage;
        String url = formatUrl(page);
        if (!requesting) doRequest(url, page, type);
    }

    /**
     * Does nothing while a request is running. An unpaged list has nothing more, so the view hears
     * "finished" at once; a paged list asks for the page after the model's current one, or reports
     * failure when the model has no more.
     */
    private void loadMore(int type) {
        if (!requesting) {
            if (!paged) {
                if (view != null) {
                    view.onRequestFinished(type);
                }
            } else {
                if (data.hasMoreToLoad()) {
                    // A current page of 3 requests page 4.
                    page = data.getCurrentPage() + 1;
                    String f = formatUrl(page);
                    doRequest(f, page, type);
                } else {
                    if (view != null) {
                        view.onRequestFailed(type, "No more data need to load");
                    }
                }
            }
        }
    }

    /**
     * Runs on the loader thread. Returns null when the loader was released or the response is
     * null; otherwise it parses into items of itemClass, applies the post handler and binds
     * download info through the context.
     */
    VSListData<?> parseData(String json) {
        VSListData<?> dataList = null;
        if (isAttached() && null != json) {
            dataList = new VSListData.Builder().setItemClass(itemClass).setPostHandler(postHandler).build();
            dataList.parse(json);

            dataList.bindDownloadInfo(context);

            dataList.onJsonParsed();
        }
        return dataList;
    }

    private HttpResultListener newCallback(int type) {
        return new LoadCallback(this, type);
    }

    @Override
    public void cancel() {
        if (null != loader) {
            loader.cancel();
            // Drops the request so a second cancel does nothing.
            loader = null;
        }
    }

    @Override
    public void load(int type) {
        // Calls on a released loader are ignored.
        if (isAttached()) {
            // Attached but without a model or context means init was given nulls.
            if (null == data || null == context)
                throw new NullPointerException("mModel == null || mContext == null");

            Logger.log(tag, "loadType = " + type + ", mRequestMethod = " + requestMethod);

            // Type 0 reloads, 1 loads the first page and 3 loads more; other values do nothing.
            if (type == 0) {
                reload(type);
            } else if (1 == type) {
                loadFirst(type);
            } else if (3 == type) {
                loadMore(type);
            }
        }
    }

    /**
     * An empty URL is ignored; otherwise the running request is cancelled and the new URL, with
     * its page placeholder, is used from the next load.
     */
    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            cancel();
            this.url = buildUrl(url);
        }
    }

    @Override
    public void release() {
        // super clears attached first, so callbacks that arrive after this stop at their
        // isAttached checks.
        super.release();
        cancel();
        itemClass = null;
        url = null;
        bodyProvider = null;
        postHandler = null;
        view = null;
    }

}
