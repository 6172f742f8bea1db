package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.library.data.VSCommonItem;

/**
 * 壁纸某一分类的详情界面: 与专题详情相同, 只是列表地址不同
 */
public class WallpaperCategoryDetailActivity extends WallpaperTopicDetailActivity {

	public static void start(Context from, String categoryId, String title, String vsFullFrom) {
		Intent intent = new Intent(from, WallpaperCategoryDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TOPIC_ID, categoryId);
		bundle.putString(EXTRA_TITLE, title);
		bundle.putString(EXTRA_VS_FULLFORM, vsFullFrom);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	@Override
	protected HttpListPresenter createRequest() {
		String categoryId = getIntent().getExtras().getString(EXTRA_TOPIC_ID);
		String url = ApiUrls.getWallpaperCategoryDetailUrl(categoryId);
		return new ListPresenterBuilder().setGridType(2).setColumnCount(2).setUrl(url).setEnableLoadMore(true)
				.setEnableRefresh(true).setItemClass(VSCommonItem.class).build();
	}
}
