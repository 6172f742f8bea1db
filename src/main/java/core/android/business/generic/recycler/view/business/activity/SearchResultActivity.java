package core.android.business.generic.recycler.view.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.widget.EditText;

import core.android.business.ArrayIds;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;
import core.android.business.view.titlebar.SearchTitleBar;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索结果页：每个标签页按类型(标签序号)请求searchResultUrl
 */
public class SearchResultActivity extends HttpViewPagerActivity {

	static final String EXTRA_QUERY = "extra_query";

	EditText searchText;
	private String query;
	private JumpPageReceiver jumpPageReceiver;

	public static Intent newIntent(Context context, String query) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra(EXTRA_QUERY, query);
		return intent;
	}

	/**
	 * 可由Application的Context启动
	 */
	public static Intent createIntent(Context context, String query) {
		Intent intent = newIntent(context, query);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * 第type个标签页的搜索地址
	 */
	public String getSearchUrl(int type, String query) {
		try {
			return String.format(ApiUrls.searchResultUrl, URLEncoder.encode(query == null ? "" : query, "utf-8"), type);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 用新的关键词重新加载所有标签页
	 */
	public void search(String query) {
		this.query = query;
		getViewPager().post(new ResultItemsRunnable(this, query));
	}

	@Override
	protected void initContentView() {
		setContentView(LayoutResources.activity_searchresult);
	}

	@Override
	protected void initViews() {
		super.initViews();
		query = getIntent().getStringExtra(EXTRA_QUERY);
		SearchTitleBar titleBar = (SearchTitleBar) findViewById(ViewIds.titleBar);
		searchText = titleBar.getSearchText();
		searchText.setText(query);
		searchText.setOnEditorActionListener(new ResultEditorActionListener(this));
		titleBar.getBackButton().setOnClickListener(new CloseClickListener2(this));
		titleBar.getDownloadButtonWithBadgeView().setOnClickListener(new HelpClickListener(this));
	}

	@Override
	protected void initPages() {
		setupTabs(ArrayIds.search_result_tabs);
	}

	@Override
	protected Fragment createFragment(int id, String title) {
		return new SearchResultFragmentFactory().setFragmentId(id).setDragDistance(160).createFragment();
	}

	@Override
	protected ListController createHttpFragment(int id, String title) {
		VSListData.PostHandler postHandler = id == 1 ? new ExtraItemPostHandler()
				: new GroupingPostHandler(getApplicationContext());
		return new SettingsFragmentFactory().setUrl(getSearchUrl(id, query)).setPostHandler(postHandler)
				.setItemClass(VSCommonItem.class).build();
	}

	@Override
	protected String getPageNameAt(int pos) {
		return "S" + (pos + 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageName("A7");
		super.onCreate(savedInstanceState);
		jumpPageReceiver = new JumpPageReceiver(this);
		registerReceiver(jumpPageReceiver, new IntentFilter(JumpPageReceiver.ACTION_JUMP_PAGE));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(jumpPageReceiver);
		jumpPageReceiver = null;
		super.onDestroy();
	}

	/**
	 * 切换到指定的标签页，例如结果列表中的"更多应用"、"更多壁纸"
	 */
	public static class JumpPageReceiver extends BroadcastReceiver {

		static final String ACTION_JUMP_PAGE = "core.android.business.search.JUMP_PAGE";
		static final String EXTRA_PAGE = "extra_page";

		private final SearchResultActivity activity;

		JumpPageReceiver(SearchResultActivity activity) {
			this.activity = activity;
		}

		public static void sendJumpPage(Context context, int page) {
			Intent intent = new Intent(ACTION_JUMP_PAGE);
			intent.putExtra(EXTRA_PAGE, page);
			context.sendBroadcast(intent);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.getViewPager().setCurrentItem(intent.getIntExtra(EXTRA_PAGE, 0));
		}
	}
}
