/*
 * Collects the settings for an HTTP list presenter and hands itself to the presenter constructor
 * in build. By default, refresh and load-more are allowed, loading starts at page 1 and the
 * GridConfig is linear with one column. url and itemClass have no default and must be set, or
 * build throws NullPointerException.
 */
package core.android.business.generic.recycler.list2;

import android.os.Bundle;

import core.android.business.generic.recycler.base.loader.BodyProvider;
import core.android.library.data.VSListData.PostHandler;

/**
 * 列表的Presenter构造器
 */
public class ListPresenterBuilder {

	String url;
	boolean enableRefresh = true;
	boolean enableLoadMore = true;

	// 列表的起始页是从1开始的
	int startPage = 1;

	BodyProvider requestParams;

	PostHandler postHandler;

	Class<?> itemClass;

	Bundle arguments;

	/**
	 * The presenter receives this same instance, so grid setters called after build still change
	 * that presenter's config.
	 */
	GridConfig gridConfig = new GridConfig();
	/**
	 * Subclasses override this to return another presenter type built from the same settings.
	 */
	public HttpListPresenter build() {
		return new HttpListPresenter(this);
	}
	
	/**
	 * 设置网格的类型
	 * 
	 * @param gridType
	 *            类型，取值 2 时以网格显示，否则以线性显示
	 */
	public ListPresenterBuilder setGridType(int gridType) {
		// The value is not validated; anything other than 2 means a linear layout.
		gridConfig.gridType = gridType;
		return this;
	}

	/**
	 * 设置页面的参数
	 * 
	 * @param arguments
	 *            参数
	 */
	public ListPresenterBuilder setArguments(Bundle arguments) {
		this.arguments = arguments;
		return this;
	}

	/**
	 * 设置请求参数
	 * 
	 * @param requestParams
	 *            请求参数的设置
	 */
	public ListPresenterBuilder setRequestParams(BodyProvider requestParams) {
		this.requestParams = requestParams;
		return this;
	}

	/**
	 * 设置后处理器
	 * @param postHandler
	 */
	public ListPresenterBuilder setPostHandler(PostHandler postHandler) {
		this.postHandler = postHandler;
		return this;
	}

	/**
	 * 设置列表项的类型
	 * 
	 * @param itemClass
	 *            字段的描述，如果没有指定ItemClz字段，可能导致对象映射不正确
	 */
	public ListPresenterBuilder setItemClass(Class<?> itemClass) {
		// Required: a null item class makes build throw. The class is given to both the loader and
		// the list data.
		this.itemClass = itemClass;
		return this;
	}

	/**
	 * 设置要请求的网络地址
	 * 
	 * @param url
	 *            要请求的网络地址
	 */
	public ListPresenterBuilder setUrl(String url) {
		// Required: a null URL makes build throw.
		this.url = url;
		return this;
	}

	/**
	 * 设置列表的刷新权限，如果设定为true则允许下拉刷新，否则不同通过下拉刷新
	 * @param enableRefresh
	 */
	public ListPresenterBuilder setEnableRefresh(boolean enableRefresh) {
		this.enableRefresh = enableRefresh;
		return this;
	}

	/**
	 * 获取视图的参数
	 */
	public Bundle getArguments() {
		return arguments;
	}

	/**
	 * 设置列表显示的列数
	 * 
	 * @param columnCount
	 *            列表显示的列数,至少为1
	 */
	public ListPresenterBuilder setColumnCount(int columnCount) {
		// Zero or negative counts are rejected here; GridLayoutManager also refuses a span count
		// below 1.
		if (columnCount <= 0) {
			throw new IllegalArgumentException("columnCount must be greater than zero!");
		}
		gridConfig.columnCount = columnCount;
		return this;
	}

	/**
	 * 设置是否允许上拉加载更多，如果设置为true则表明允许上拉加载更多，否则不允许加载更多
	 * @param enableLoadMore
	 */
	public ListPresenterBuilder setEnableLoadMore(boolean enableLoadMore) {
		this.enableLoadMore = enableLoadMore;
		return this;
	}

	/**
	 * 设置起始页
	 * @param startPage 起始页，例如第一页从1开始，那么起始页就是1
	 */
	public ListPresenterBuilder setStartPage(int startPage) {
		// The value is not validated and is passed unchanged to the loader as its first page
		// number.
		this.startPage = startPage;
		return this;
	}
}
