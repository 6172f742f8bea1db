/*
 * Extends the list fragment builder with titlebar settings: title, title color, and whether the
 * search and download buttons show. buildArguments adds four keys to the base Bundle, and build
 * wraps them in a TitlebarRecyclerFragment, which reads them back in onCreate. setShowBack,
 * setShowRight and setTitleBarColor forward to the download, search and color setters.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 
 * 构建含标题的汇总
 * 
 */
public class TitlebarFragmentFactory extends BaseFragmentFactory {

	/**
	 * Keys shared with TitlebarRecyclerFragment for arguments and saved state.
	 */
	static final String TAG_TITLE = "TAG_TITLE";
	static final String TAG_SHOW_SEARCH_BUTTON = "TAG_SHOW_SEARCH_BUTTON";
	static final String TAG_SHOW_DOWNLOAD_BUTTON = "TAG_SHOW_DOWNLOAD_BUTTON";
	static final String TAG_TITLE_COLOR = "TAG_TITLE_COLOR";

	private boolean showSearchButton = true;
	private boolean showDownloadButton = true;
	private String title = "";
	/**
	 * Passed unchanged to the titlebar as its background color.
	 */
	private int titleColor = -1;

	public TitlebarFragmentFactory setShowSearchButton(boolean showSearchButton) {
		this.showSearchButton = showSearchButton;
		return this;
	}

	public TitlebarFragmentFactory setShowDownloadButton(boolean showDownloadButton) {
		this.showDownloadButton = showDownloadButton;
		return this;
	}

	public TitlebarFragmentFactory setTitle(String title) {
		this.title = title;
		return this;
	}

	public TitlebarFragmentFactory setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		return this;
	}

	public TitlebarFragmentFactory setShowBack(boolean showDownloadButton) {
		return setShowDownloadButton(showDownloadButton);
	}

	public TitlebarFragmentFactory setShowRight(boolean showSearchButton) {
		return setShowSearchButton(showSearchButton);
	}

	public TitlebarFragmentFactory setTitleBarColor(int titleColor) {
		return setTitleColor(titleColor);
	}

	@Override
	public Fragment build() {
		// 设置父类中的参数
		Bundle b = buildArguments();
		// The Bundle carries both the base keys and the titlebar keys.
		Fragment fragItem = new TitlebarRecyclerFragment();
		fragItem.setArguments(b);
		return fragItem;
	}

	@Override
	protected Bundle buildArguments() {
		Bundle b = super.buildArguments();
		b.putString(TAG_TITLE, title);
		b.putBoolean(TAG_SHOW_DOWNLOAD_BUTTON, showDownloadButton);
		b.putBoolean(TAG_SHOW_SEARCH_BUTTON, showSearchButton);
		b.putInt(TAG_TITLE_COLOR, titleColor);
		return b;
	}
}
