/*
 * Extends the HTTP list presenter for VSListData lists with a PlaybackController. The controller
 * plays clicked items and is reset whenever the list content or the lifecycle changes. It is
 * created only after super.init, which already issues the first load, so every reset path checks
 * it for null.
 */
package core.android.business.generic.recycler.list2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.android.business.channel.ChannelHolder;
import core.android.business.generic.recycler.contract.ListFooterView;
import core.android.business.generic.recycler.contract.ListHeaderView;
import core.android.business.player.PlayItem;
import core.android.business.player.PlaybackController;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

public class TrackingListPresenter extends HttpListPresenter<VSListData>
 implements ListFooterView, ListHeaderView{

	/**
	 * Null until init. It is reset on a range change, on a finished load with a state other than
	 * 3, on onStop and on onPause2.
	 */
	private PlaybackController impressionTracker = null;

	private TrackingListPresenter() {

	}

	public TrackingListPresenter(TrackingListPresenterBuilder builder) {
		super(builder);
	}

	@Override
	public void onRangeChanged(int positionStart, int itemCount) {
		super.onRangeChanged(positionStart, itemCount);
		if (impressionTracker != null) {
			impressionTracker.reset();
		}
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		impressionTracker = new PlaybackController(context, getAdapter());
	}
	@Override
	public void onItemClick(View itemView, int adapterPosition, int parentId) {
		super.onItemClick(itemView, adapterPosition, parentId);
		// Converts the adapter position into an index in the data list; only indices below the
		// list size go on to playback.
		adapterPosition = getAdapter().getDataPosition(adapterPosition);
		VSListData model = (VSListData) getModel().getData();
		if (adapterPosition < model.list.size()) {
			Object itemObj = model.list.get(adapterPosition);
			if (itemObj != null && itemObj instanceof PlayItem) {
				// A VSCommonItem is stamped with the current channel from ChannelHolder before it
				// is played.
				if (itemObj instanceof VSCommonItem) {
					((VSCommonItem) itemObj).vsFullFrom = ChannelHolder
							.getInstance().getChannel();
				}
				PlayItem playItem = (PlayItem) itemObj;
				// impressionTracker is not null-checked here, so clicks are expected only after
				// init.
				impressionTracker.play(playItem);
			}
			// 触发一次零距离滚动
			try{
				RecyclerView recyclerView = getView().getRecyclerView();
				recyclerView.scrollBy(0, 0);
			}catch (NullPointerException e) {
				
			}
		}
	}

	@Override
	public void onFinished(int state) {
		super.onFinished(state);
		// 加载更多失败（状态3）时不更新
		if (impressionTracker != null
				&& state != 3) {
			impressionTracker.reset();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (impressionTracker != null) {
			impressionTracker.reset();
		}
	}
	
	@Override
	public void onPause2() {
		super.onPause2();
		if (impressionTracker != null) {
			impressionTracker.reset();
		}
	}

}
