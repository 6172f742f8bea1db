/*
 * Cleaner screen. On create it binds to CleanerService and builds five clean categories from
 * resources. On view creation it inflates clean_fragment, wires the action and back buttons and
 * the CleanerView state listener, and lists the categories in an expandable list. When the service
 * connects, CleanerServiceConnection stores it in service, attaches scanListener and calls
 * startScan. onCreate must run before onCreateView because setupList adds the items it creates,
 * and startScan, startClean and the item-state methods all need the adapter that setupList builds.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.clean.listener.CleanCallback;
import core.android.business.feature.clean.service.CleanerService;
import core.android.business.feature.clean.render.CleanState;
import core.android.business.feature.clean.render.StateChangeListener;
import core.android.business.feature.clean.view.CleanCongratsDialog;
import core.android.business.feature.clean.view.CleanItemListener;
import core.android.business.feature.clean.view.CleanerView;

import java.util.ArrayList;
import java.util.List;

public class CleanerFragment extends Fragment {
	/**
	 * Holds the host intent's message_key extra, or null when the extra is absent.
	 */
	String message = null;
	private boolean unused = false;
	ExpandableListView listView = null;
	CleanerView cleanerView = null;
	Button actionButton = null;
	TextView pathTextView = null;
	private View pathContainer = null;
	private View backView = null;
	View actionButtonContainer = null;
	/**
	 * onDestroy removes all of this handler's pending callbacks, including the delayed dialog
	 * dismissal.
	 */
	Handler handler = new Handler();
	private CleanCongratsDialog timedDialog = null;

	/**
	 * The adapter's list holds these same objects, so changing a state field and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	CleanItem memoryItem = null;
	CleanItem cacheItem = null;
	CleanItem emptyFolderItem = null;
	CleanItem thumbnailItem = null;
	CleanItem residualItem = null;
	CleanItemAdapter adapter = null;

	/**
	 * Null until the binding connects, and null again after a disconnect; startScan and startClean
	 * do nothing while it is null.
	 */
	CleanerService service = null;
	private ServiceConnection connection = new CleanerServiceConnection(this);

	CleanCallback scanListener = new CleanProgressListener(this);

	private CleanItemListener stateChangeListener = new ScanStateListener(this);

	StateChangeListener cleanListener = new ProgressCallback(this);

	private View.OnClickListener actionClickListener = new ActionButtonClickListener(this);

	/**
	 * The action button's background must be a GradientDrawable or the cast fails. Nothing happens
	 * while the fragment is not added.
	 */
	void setButtonColor(int color) {
		if (isAdded()) {
			((GradientDrawable)actionButton.getBackground()).setColor(color);
			actionButton.invalidate();
		}
	}

	private void bindViews(View v) {
		cleanerView = (CleanerView) v.findViewById(ViewIds.cleanerView);
		actionButton = (Button) v.findViewById(ViewIds.actionButton);
		listView = (ExpandableListView) v.findViewById(ViewIds.listView);
		pathTextView = (TextView) v.findViewById(ViewIds.pathTextView);
		pathContainer = v.findViewById(ViewIds.pathContainer);
		actionButtonContainer = v.findViewById(ViewIds.actionButtonContainer);
		backView = v.findViewById(ViewIds.backView);
	}

	private void bindStateListener() {
		cleanerView.setOnStateChangeListener(stateChangeListener);
	}

	private void initItems() {
		// Support 28 creates a newly added fragment before it counts as added, so ask for the host.
		if (getActivity() != null) {
			Resources res = getResources();

			memoryItem = new CleanItem();
			memoryItem.title = res.getString(StringIds.cleaner_memory);
			memoryItem.color = -16202591;
			memoryItem.iconRes = Drawables.ic_cleaner_memory;
			cacheItem = new CleanItem();
			cacheItem.title = res.getString(StringIds.cleaner_cache);
			cacheItem.color = -11822337;
			cacheItem.iconRes = Drawables.ic_cleaner_cache;

			emptyFolderItem = new CleanItem();
			emptyFolderItem.title = res.getString(StringIds.cleaner_empty_folder);
			emptyFolderItem.color = -26064;
			emptyFolderItem.iconRes = Drawables.ic_cleaner_empty_folders;

			thumbnailItem = new CleanItem();
			thumbnailItem.title = res.getString(StringIds.cleaner_thumbnails);
			thumbnailItem.color = -9779426;
			thumbnailItem.iconRes = Drawables.ic_cleaner_thumbnails;

			residualItem = new CleanItem();
			residualItem.title = res.getString(StringIds.cleaner_residual_files);
			residualItem.color = -4298788;
			residualItem.iconRes = Drawables.ic_cleaner_residual_files;
		}
	}

	private void setupList() {
		// This order, with thumbnails before empty folders, is the order the adapter shows, not
		// the creation order in initItems.
		List<CleanItem> items = new ArrayList<CleanItem>();
		items.add(memoryItem);
		items.add(cacheItem);
		items.add(thumbnailItem);
		items.add(emptyFolderItem);
		items.add(residualItem);
		// Posted so it runs after layout, when actionButtonContainer has a real height; read now,
		// getHeight() would still be 0.
		actionButtonContainer.post(new ListPaddingRunnable(this));
		adapter = new CleanItemAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		// A null group indicator removes the default expand arrow from the group rows.
		listView.setGroupIndicator(null);
	}

	private void bindListeners() {
		actionButton.setOnClickListener(actionClickListener);
		backView.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * BIND_AUTO_CREATE starts the service if needed, and the service itself arrives later through
	 * connection, not here.
	 */
	private void bindService() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = new Intent(activity, CleanerService.class);
			activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	private void unbindService() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.unbindService(connection);
		}
	}

	/**
	 * Needs both an attached fragment and a connected service; if either is missing the call does
	 * nothing. Otherwise all five items are reset to state 0 and the button shows the pause text.
	 */
	final void startScan() {
		if (isAdded()) {
			Resources res = getResources();
			if (service != null) {
				service.startScan();
				actionButton.setText(res
						.getString(StringIds.download_status_pause));
				cleanerView.resume();
				cleanerView.setState(CleanState.STATE_SCANNING);
				memoryItem.state = 0;
				cacheItem.state = 0;
				thumbnailItem.state = 0;
				emptyFolderItem.state = 0;
				residualItem.state = 0;
				adapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Moves only items still in state 0 to state 3 and leaves other states alone. resumeItems is
     * its inverse and moves only state 3 back to 0.
     */
    final void pauseItems() {
        if (memoryItem.state == 0) {
            memoryItem.state = 3;
        }
        if (cacheItem.state == 0) {
            cacheItem.state = 3;
        }
        if (thumbnailItem.state == 0) {
            thumbnailItem.state = 3;
        }
        if (emptyFolderItem.state == 0) {
            emptyFolderItem.state = 3;
        }
        if (residualItem.state == 0) {
            residualItem.state = 3;
        }
        adapter.notifyDataSetChanged();
    }

    final void resumeItems() {
        if (memoryItem.state == 3) {
            memoryItem.state = 0;
        }
        if (cacheItem.state == 3) {
            cacheItem.state = 0;
        }
        if (thumbnailItem.state == 3) {
            thumbnailItem.state = 0;
        }
        if (emptyFolderItem.state == 3) {
            emptyFolderItem.state = 0;
        }
        if (residualItem.state == 3) {
            residualItem.state = 0;
        }
        adapter.notifyDataSetChanged();
    }

	/**
	 * Uses the same guards as startScan, switches the CleanerView to cleaning and resets all five
	 * items to state 0.
	 */
	final void startClean() {
		if (isAdded()) {
			Resources res = getResources();
			if (service != null) {
				service.startClean();
				actionButton.setText(res
						.getString(StringIds.download_status_pause));
				cleanerView.setState(CleanState.STATE_CLEANING);
				cleanerView.resume();
				memoryItem.state = 0;
				cacheItem.state = 0;
				thumbnailItem.state = 0;
				emptyFolderItem.state = 0;
				residualItem.state = 0;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A zero-length alpha animation from 1 to 1, with fill-after, replaces any filled hidePanel
	 * animation and makes the path panel fully opaque at once.
	 */
	final void showPanel() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
		pathContainer.startAnimation(alphaAnimation);
	}

	/**
	 * Fades the path panel to transparent over 800 ms and keeps it there because of fill-after;
	 * the view stays in the layout.
	 */
	final void hidePanel() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(800);
		animation.setFillAfter(true);
		pathContainer.startAnimation(animation);
	}

	/**
	 * The dialog is kept in timedDialog so onDestroy can dismiss it if the 3000 ms dismissal has
	 * not run yet.
	 */
	final void showTimedDialog() {
        timedDialog = new CleanCongratsDialog(getActivity());
		timedDialog.show();
		Runnable r = new DismissDialogRunnable(this,
                timedDialog);
		handler.postDelayed(r, 3000);
	}

	public void pauseView() {
		if(cleanerView!=null){
			cleanerView.stop();
		}
	}

	public void resumeView() {
		if(cleanerView!=null){
			cleanerView.start();
		}
	}

	/**
	 * Unlike resumeItems, this sets all five items to 0 whatever their state; markItemsWaiting
	 * likewise sets all of them to 3.
	 */
	public void resetItemStates() {
		memoryItem.state = 0;
		cacheItem.state = 0;
		thumbnailItem.state = 0;
		emptyFolderItem.state = 0;
		residualItem.state = 0;
		adapter.notifyDataSetChanged();
	}

	public void markItemsWaiting() {
		memoryItem.state = 3;
		cacheItem.state = 3;
		thumbnailItem.state = 3;
		emptyFolderItem.state = 3;
		residualItem.state = 3;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService();
		initItems();
		message = getActivity().getIntent().getStringExtra("message_key");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutResources.clean_fragment, container, false);
		bindViews(v);
		bindListeners();
		bindStateListener();
		setupList();
		setButtonColor(-16733302);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the handler first stops a pending DismissDialogRunnable from running after
		// destruction; a dialog that is still showing is then dismissed directly.
		handler.removeCallbacksAndMessages(null);
		if (timedDialog != null && timedDialog.isShowing()) {
			timedDialog.dismiss();
		}
		unbindService();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The CleanerView stops while the fragment is paused and starts again in onResume; both
		// calls skip a null view.
		pauseView();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeView();
	}
}
