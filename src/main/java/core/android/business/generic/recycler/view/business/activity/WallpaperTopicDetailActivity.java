package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.library.data.VSCommonItem;

/**
 * 某一分类的详情界面
 */
public class WallpaperTopicDetailActivity extends SingleHttpFragmentActivity {

	public static void start(Context from, String topicId, String topicName, String vsFullFrom) {
		Intent intent = new Intent(from, WallpaperTopicDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TOPIC_ID, topicId);
		bundle.putString(EXTRA_TITLE, topicName);
		bundle.putString(EXTRA_VS_FULLFORM, vsFullFrom);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	@Override
	protected BasePresenter createPresenter() {
		return createRequest();
	}

	@Override
	protected Fragment createFragment() {
		String title = getIntent().getExtras().getString(EXTRA_TITLE);
		int color = getResources().getColor(ColorRes.wallpaper_theme);
		return new TitlebarFragmentFactory().setTitle(title).setTitleColor(color).setShowSearchButton(false)
				.setShowDownloadButton(false).setDragDistance(0).setEnableRefresh(false).build();
	}

	protected HttpListPresenter createRequest() {
		String topicId = getIntent().getExtras().getString(EXTRA_TOPIC_ID);
		String url = ApiUrls.getWallpaperTopicDetailUrl(topicId);
		return new ListPresenterBuilder().setListType(2).setSpanCount(2).setUrl(url).setLoadMoreEnabled(true)
				.setRefreshEnabled(true).setItemClass(VSCommonItem.class).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String vsFullFrom = getIntent().getExtras().getString(EXTRA_VS_FULLFORM);
		showLoading(vsFullFrom);
		super.onCreate(savedInstanceState);
	}

	static final String EXTRA_TOPIC_ID = "extra_topicid";
	static final String EXTRA_TITLE = "extra_title";
	static final String EXTRA_VS_FULLFORM = "extra_vsfullfrom";
}
