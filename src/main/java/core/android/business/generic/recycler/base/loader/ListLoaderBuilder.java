/*
 * Collects settings for a PagedListLoader and builds it; the loader's constructor is
 * package-private and reads these fields directly.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.library.data.VSListData;

public class ListLoaderBuilder {

    /**
     * Defaults are start page 1, paging on and cache on; with paging on, a page placeholder is
     * appended to the URL.
     */
    int startPage = 1;

    /**
     * If set, requests go out as POST with its body; if not, as GET.
     */
    BodyProvider bodyProvider;
    String url = null;
    boolean paged = true;
    boolean cacheEnabled = true;
    Class<?> itemClass;
    VSListData.PostHandler postHandler;

    /**
     * Throws NullPointerException when url or itemClass was never set; every other setting is
     * optional.
     */
    public PagedListLoader<?> build() {
        return new PagedListLoader<>(this);
    }

    public ListLoaderBuilder setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    public ListLoaderBuilder setBodyProvider(BodyProvider bodyProvider) {
        this.bodyProvider = bodyProvider;
        return this;
    }

    public ListLoaderBuilder setPostHandler(VSListData.PostHandler postHandler) {
        this.postHandler = postHandler;
        return this;
    }

    public ListLoaderBuilder setItemClass(Class<?> itemClass) {
        this.itemClass = itemClass;
        return this;
    }

    public ListLoaderBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ListLoaderBuilder setPaged(boolean paged) {
        this.paged = paged;
        return this;
    }

    public ListLoaderBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }
}
