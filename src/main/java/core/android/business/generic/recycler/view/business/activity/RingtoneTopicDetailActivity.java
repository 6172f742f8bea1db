/*
 * Shows one ringtone topic as a single list. start stores the topic id, title and source tag in a
 * Bundle. buildTopicData turns the id into the topic detail URL and builds a refreshable, paged
 * tracking presenter of downloadable items, and createFragment wraps it in a title bar in the
 * ringtone theme colour. The source tag goes to showLoading before super.onCreate.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list2.TrackingListPresenter;
import core.android.business.generic.recycler.list2.TrackingListPresenterBuilder;
import core.android.business.generic.recycler.base.item.DownloadItem;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;

public class RingtoneTopicDetailActivity extends SingleHttpFragmentActivity {

	public static void start(Context context, String topicId,
			String topicTitle, String vsfullFrom) {
		Intent intent = new Intent(context, RingtoneTopicDetailActivity.class);
		// Values put in through a Bundle read back the same as separate putExtra calls. The
		// readers here call methods straight on getExtras(), so the intent must carry extras.
		Bundle bundle = new Bundle();
		bundle.putString("extra_topicid", topicId);
		bundle.putString("topic_title", topicTitle);
		bundle.putString("extra_vsfullfrom", vsfullFrom);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter createPresenter() {
		// buildTopicData is protected, so a subclass can replace the presenter without overriding
		// createPresenter.
		return buildTopicData();
	}

	@Override
	protected Fragment createFragment() {
		String title = getIntent().getExtras().getString(
				"topic_title");
		int color = getResources().getColor(ColorRes.ringtone_theme);
		return new TitlebarFragmentFactory().setTitle(title).setShowDownloadButton(false)
				.setShowSearchButton(false).setTitleColor(color).setDragDistance(0)
				.setEnableRefresh(false).build();
	}

	protected TrackingListPresenter buildTopicData() {
		Bundle bundle = getIntent().getExtras();
		String topicId = bundle.getString("extra_topicid");
		String url = ApiUrls.getMusicTopicDetailUrl(topicId);
		// The cast assumes the tracking builder returns a TrackingListPresenter.
		return (TrackingListPresenter) new TrackingListPresenterBuilder().setUrl(url)
				.setEnableRefresh(true).setEnableLoadMore(true)
				.setItemClass(DownloadItem.class).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		showLoading(bundle.getString("extra_vsfullfrom"));
		super.onCreate(savedInstanceState);
	}

}
