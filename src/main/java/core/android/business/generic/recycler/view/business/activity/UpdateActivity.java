package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.data.DownloadStateHandler;
import core.android.business.data.GroupItem;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.library.stats.StatFiles;

/**
 * 可更新应用列表：把已安装应用提交给服务器，显示有新版本的应用
 */
public class UpdateActivity extends SingleHttpFragmentActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, UpdateActivity.class);
	}

	public static void start(Context context) {
		Intent intent = createIntent(context);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter createPresenter() {
		String url = ApiUrls.getUpgradeListUrl(this);
		return new ListPresenterBuilder().setUrl(url)
				.setRequestParams(new ExtraParamsProvider(this))
				.setPostHandler(new DownloadStateHandler(getApplicationContext()))
				.setItemClass(GroupItem.class).setEnableLoadMore(false).build();
	}

	@Override
	protected Fragment createFragment() {
		int color = getResources().getColor(ColorRes.theme);
		return new TitlebarFragmentFactory().setTitle(getString(StringIds.update_title))
				.setShowSearchButton(false).setShowDownloadButton(false).setTitleColor(color)
				.setDragDistance(0).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoading(StatFiles.join("A6", "B6"));
		super.onCreate(savedInstanceState);
	}
}
