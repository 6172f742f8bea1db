/*
 * List fragment with a titlebar on top. It inflates a layout that holds both the titlebar and the
 * views the base class looks up, and reads title, color and button flags in onCreate after the
 * base settings. In initViews it configures the titlebar and wires its back, search and download
 * icons to listeners that finish the activity or jump elsewhere.
 */
package core.android.business.generic.recycler.view.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.view.titlebar.TitlebarViewCommon;

/**
 * TOP带标题的RecyclerView
 */
public class TitlebarRecyclerFragment extends BaseRecyclerItemView {

	private String title;
	private boolean showDownloadButton;
	private boolean showSearchButton;
	private int titleColor;
	private TitlebarViewCommon titlebarView;

	private void setBackListener() {
		titlebarView.backIcon.setOnClickListener(new BackClickListener(this));
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews(View v) {
		// Base views come first; the titlebar setup below uses fields read in onCreate.
		super.initViews(v);

		titlebarView = (TitlebarViewCommon) v.findViewById(ViewIds.titlebar_view);
		titlebarView.setTitle(title);
		titlebarView.setBackgroundColor(titleColor);
		// 是否显示下载
		if (!showDownloadButton) {
			// Buttons are only ever hidden here, never shown, so otherwise their visibility
			// follows the layout.
			titlebarView.hideDownloadButton();
		}
		// 是否显示搜索
		if (!showSearchButton) { 
			titlebarView.hideRightIcon();
		}
		// Listeners are attached even to hidden icons.
		setBackListener();
		setSearchListener();
		setDownloadListener();
	}
 

	/** 搜索点击事件 */
	public void setSearchListener() {
		titlebarView.rightIcon.setOnClickListener(new SearchClickListener(this));
	}
	

	/** 设置下载点击事件 */
	public void setDownloadListener() {
		titlebarView.downloadButton
				.setOnClickListener(new DownloadClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same source order as the base class: arguments first, saved state otherwise.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = savedInstanceState;
		}
		if (bundle != null) {
			showDownloadButton = bundle
					.getBoolean(TitlebarFragmentFactory.TAG_SHOW_DOWNLOAD_BUTTON);
			showSearchButton = bundle
					.getBoolean(TitlebarFragmentFactory.TAG_SHOW_SEARCH_BUTTON);
			titleColor = bundle
					.getInt(TitlebarFragmentFactory.TAG_TITLE_COLOR);
			title = bundle.getString(TitlebarFragmentFactory.TAG_TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout needs every id the base initViews looks up, plus the titlebar view.
		return inflater.inflate(LayoutResources.titlebar_recycler_fragment,
				container, false);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(TitlebarFragmentFactory.TAG_TITLE, title);
		outState.putBoolean(TitlebarFragmentFactory.TAG_SHOW_DOWNLOAD_BUTTON,
				showDownloadButton);
		outState.putBoolean(TitlebarFragmentFactory.TAG_SHOW_SEARCH_BUTTON,
				showSearchButton);
		outState.putInt(TitlebarFragmentFactory.TAG_TITLE_COLOR, titleColor);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);	
	}
}
