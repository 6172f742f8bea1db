/*
 * Base activity for tabbed pages, whose layout holds a title bar, a SlideTab strip and a
 * ViewPager. initData finds those views, then calls the subclass's initPages, which is expected to
 * call setupTabs with a string-array resource. setupTabs builds one fragment per string into the
 * fragments list that TabFragmentAdapter serves. Tab clicks, drag starts and neighbour preloading
 * load pages through loadFragment, which notifies only fragments that implement
 * OnCompleteListener. Analytics page ids join the page name with the subclass's name for each tab.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.list.OnCompleteListener;
import core.android.business.view.slidetab.SlideTab;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.stats.EventLogger;
import core.android.library.stats.StatFiles;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private TitlebarViewCommon titlebar;
	private View backButton;
	private SlideTab slideTab;
	private TabFragmentAdapter pagerAdapter;
	private final List<String> titles = new ArrayList<String>();
	/**
	 * Default page name used in page ids until setPageName is called.
	 */
	private String title = "Unknown";
	/**
	 * 保存已创建的Fragment引用，供PagerAdapter和预加载使用
	 */
	final List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Package-private so TabClickListener can switch pages; initViews sets it.
	 */
	ViewPager viewPager;

	private View.OnClickListener backClickListener = new ViewPagerBackClickListener(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * 预加载策略，即两侧的页面也调用onComplete方法让两侧的视图自行加载
	 */
	private void preloadAdjacent() {
		// Example: with 3 pages and page 0 current, left stays -1 and only page 1 is loaded. With
		// page 1 current, pages 0 and 2 are both loaded.
		int curPage = viewPager.getCurrentItem();
		int left = -1, right = -1;
		if (curPage > 0) {
			left = curPage - 1;
		}
		if (curPage < viewPager.getAdapter().getCount() - 1) {
			right = curPage + 1;
		}
		if (left >= 0) {
			loadFragment(left);
		}

		if (right >= 0) {
			loadFragment(right);
		}
	}

	/**
	 * 创建一个Fragment视图，此处创建的视图只调用一次。
	 * 
	 * @param id
	 * @param title
	 */
	protected abstract Fragment createFragment(int id, String title);

	/**
	 * 初始化页面
	 */
	@Override
	protected void initContentView() {
		setContentView(LayoutResources.activity_slidetab_viewpager);
	}

	@Override
	public void onPageSelected(int pos) {
		// 滑动到新页后，设置滑块的位置
		slideTab.setSelectPos(pos);
        // Moves the analytics channel to the new page's id before logging the page event.
        hideLoading(getPageId(pos));
        EventLogger.reportActivityEvent(this, pos);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		slideTab.onPageScrolled(position, positionOffset);
	}

	/**
	 * 根据字符串数组资源创建标签页和对应的Fragment
	 * 
	 * @param resId
	 * @param initPage
	 */
	protected void setupTabs(int resId, int initPage) {
		String[] tabs = getResources().getStringArray(resId);
		// Titles and fragments are appended in the same order, so index i names both a tab and its
		// page. onTabAdded sees each tab right after its fragment exists.
		for (int i = 0; i < tabs.length; i++) {
			titles.add(tabs[i]);
			fragments.add(createFragment(i, tabs[i]));
			onTabAdded(i, tabs[i]);
		}
		slideTab.setTabs(titles, initPage, tabClickListener);
		pagerAdapter = new TabFragmentAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The listener is registered before setCurrentItem, so moving to a nonzero initPage can
		// reach onPageSelected.
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(initPage);
	}

	/**
	 * 初始化视图后调用initPages()
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		initViews();
		initPages();
	}

	protected void initViews() {
		titlebar = (TitlebarViewCommon) findViewById(ViewIds.titlebar_view);
		slideTab = (SlideTab) findViewById(ViewIds.slide_tab);
		viewPager = (ViewPager) findViewById(ViewIds.vPager);
		if (titlebar != null) {
			backButton = titlebar.backButton;
			backButton.setOnClickListener(backClickListener);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the neighbouring pages start loading as
		// soon as the user begins a drag.
		if (state == 1) {
			// 懒加载策略，只加载左右页面，其它页面暂不加载
			preloadAdjacent();
		}
	}

	protected void onTabAdded(int id, String title) {
	}

	public void hideRightButton() {
		if (titlebar != null) {
			titlebar.rightButton.setVisibility(View.GONE);
		}
	}

	protected void setTitleResource(final int resId) {
		if (titlebar != null) {
			titlebar.setTitle(resId);
		}
	}

	protected void setTitleText(final String title) {
		if (titlebar != null) {
			titlebar.setTitle(title);
		}
	}

	public void hideLeftButton() {
		if (titlebar != null) {
			titlebar.leftButton.setVisibility(View.GONE);
		}
	}

	protected void setTitleBarColor(int color) {
		if (titlebar != null) {
			titlebar.setBackgroundColor(color);
		}
		// Unlike titlebar, slideTab is not null-checked, so the layout must contain the slide tab.
		slideTab.setColorFilter(color);
	}

	protected void setPageName(String name) {
		this.title = name;
	}

	protected abstract void initPages();

	protected void setupTabs(int resId) {
		setupTabs(resId, 0);
	}

	protected ViewPager getViewPager() {
		return viewPager;
	}

	protected void loadFragment(final int pos) {
		// pos must be a valid index into fragments; an out-of-range value throws
		// IndexOutOfBoundsException.
		Fragment fragment = fragments.get(pos);
		if (fragment != null && fragment instanceof OnCompleteListener) {
			((OnCompleteListener) fragment).onComplete();
		}
	}

	protected String getPageId(int pos) {
		return StatFiles.join(getPageName(), getPageNameAt(pos));
	}

	public void bindActionButton() {
		if (titlebar != null) {
			titlebar.leftButton.setOnClickListener(new ActionClickListener(this));
		}
	}

	protected String getPageName() {
		return title;
	}

	protected abstract String getPageNameAt(final int pos);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the back button's listener, which holds this activity.
		if (backButton != null) {
			backButton.setOnClickListener(null);
			backButton = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return, restores the analytics channel to the page being shown. This relies on
		// initViews having found the ViewPager.
		hideLoading(getPageId(viewPager.getCurrentItem()));
	}
}
