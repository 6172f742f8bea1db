/*
 * Presenter behind ProfileView, built on a HotWordPresenter model that it reaches through
 * DataSourcePresenter. Attaching fills the header, gallery and user info, and each finished load
 * refreshes the gallery and may report timing stats once. onResume starts an 8-second ticker
 * through WeakTickerHandler that cycles the model's phrases into the view's name, and onPause2
 * stops it. setContext registers on the event bus and detach unregisters, also stopping downloads
 * and clearing shared data. Most methods swallow NullPointerException, so a missing view or model
 * turns them into no-ops.
 */
package core.android.business.generic.recycler.list2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.squareup.otto.Subscribe;

import core.android.business.data.ConfigPostHandler;
import core.android.business.data.TypeDataManager;
import core.android.business.generic.recycler.contract.ActivityResultView;
import core.android.business.generic.recycler.contract.DataSourcePresenter;
import core.android.business.generic.recycler.contract.NetworkView;
import core.android.business.generic.recycler.contract.ProfileView;
import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.list.LoadState;
import core.android.business.generic.recycler.base.model.HotWordPresenter;
import core.android.business.generic.recycler.base.loader.PagedListLoader;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.preference.VSPref;
import core.android.business.viewV2.BestSelectIconsView;
import core.android.library.bus.BusProvider;
import core.android.library.data.VSListData;
import core.android.library.download.DownloadHelper;
import core.android.library.holder.KeyValue;
import core.android.library.stats.EventLogger;
import core.android.library.stats.ExceptionReporter;
import core.android.library.stats.SimpleStats;
import core.android.library.stats.StatFiles;
import core.android.library.util.PackageUtils;
import core.android.library.util.PrefStore;

import java.util.Calendar;

public class UserCenterPresenter extends HttpListPresenter<VSListData<?>> implements NetworkView, ActivityResultView {

	/**
	 * Index into the model's phrase array of the text last shown. Starting from 0, the first tick
	 * shows index 1.
	 */
	private int pageIndex = 0;
	/**
	 * Toggled by setPath and reset to false by setLoading; setPath passes it to setEnabled and
	 * calls hideAll when it becomes true.
	 */
	private boolean loggedIn = false;
	/**
	 * True between onPause2 and the next onResume; while it is set, scheduleTicker returns before
	 * reposting, so a message already queued ends the loop.
	 */
	private boolean paused = false;
	/**
	 * Created with the presenter, so the presenter must be built on a thread with a Looper, which
	 * Handler's no-argument constructor requires.
	 */
	private WeakTickerHandler tickerHandler = new WeakTickerHandler(this);

	/**
	 * Ensures the D1, D0 and D2 timing counts are sent at most once per presenter instance.
	 */
	private boolean timingReported = false;

	UserCenterPresenter(ListPresenterBuilder builder) {
		super(builder);
	}

	/**
	 * Runs on each tick: it drops pending messages, posts the next 291 after interval, then shows
	 * the next phrase. Reposting comes before the phrase check, so the loop keeps running even
	 * when the model has no phrases.
	 */
	private void scheduleTicker(long interval) {
		try {
			if (paused)
				return;
			ProfileView view = (ProfileView) getView();
			DataSourcePresenter model = (DataSourcePresenter) getModel();
			// Clearing first leaves at most one pending tick, even if resumeTicker queued another.
			tickerHandler.removeCallbacksAndMessages(null);
			// 291: 定时切换文字的消息
			tickerHandler.sendEmptyMessageDelayed(291, interval);
			String[] texts = model.getPhrases();
			if (texts == null || texts.length <= 0)
				return;
			// Example: with 3 phrases and pageIndex 2, the next index is (2 + 1) % 3 = 0.
			pageIndex = (pageIndex + 1) % texts.length;
			view.setName(texts[pageIndex]);
		} catch (NullPointerException e) {
		}
	}


	/**
	 * Called from onPause2: it sets the pause flag and removes queued ticks, so no rotation runs
	 * while paused.
	 */
	private void hasData() {
		paused = true;
		tickerHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Clears the pause flag and queues the first tick 8000 ms out; later ticks reschedule
	 * themselves through scheduleTicker.
	 */
	private void resumeTicker() {
		paused = false;
		tickerHandler.sendEmptyMessageDelayed(291, 8000L);
	}

	/**
	 * WeakTickerHandler calls this on message 291; it keeps the 8000 ms period.
	 */
	final void tick() {
		scheduleTicker(8000L);
	}

	/**
	 * Fills the gallery with the items of the first group in the post handler's collected list,
	 * using ProfileClickListener, then gives the icons view a plain ItemClickListener. Every
	 * exception is swallowed, so a missing model, data or view just ends the method early.
	 */
	private void loadPostItems() {
		try {
			ProfileView view = (ProfileView) getView();
			DataSourcePresenter model = (DataSourcePresenter) getModel();
			ConfigPostHandler parser = (ConfigPostHandler) model.getData().getPostHandler();
			// A null or empty collected list skips the gallery, but the icons listener is still
			// set.
			if (parser.collected != null && parser.collected.size() > 0) {
				view.getGalleryView().setData(parser.collected.get(0).items, new ProfileClickListener(this), null, null);
			}
			BestSelectIconsView selectIconsView = view.getIconsView();
			selectIconsView.setOnItemClickListener(new ItemClickListener());
		} catch (NullPointerException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Pushes the model's cache size into setTabIndex and its index into setColor; a
	 * NullPointerException, such as from a missing view, is swallowed.
	 */
	private void loadUserInfo() {
		ProfileView view = (ProfileView) getView();
		DataSourcePresenter model = (DataSourcePresenter) getModel();
		try {
			view.setTabIndex(model.getCacheSize(getContext2()));
			view.setColor(model.getIndex());
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Reads the file path of the picked image from MediaStore's DATA column for the returned Uri,
	 * stores it under USER_HEAD_PIC and shows it through setDescription. The path comes only from
	 * the Uri; requestCode and resultCode are not checked here.
	 */
	@Override
	public void handleResult(int requestCode, int resultCode, Intent data) {
		Uri uri = data.getData();
		final String[] projection = {MediaStore.Images.Media.DATA};
		ContentResolver resolver = getContext2().getContentResolver();
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		// Without a cursor, nothing is stored or shown.
		if (cursor == null)
			return;
		String storagePath;
		try {
			// An empty result returns early, and the finally block still closes the cursor.
			if (!cursor.moveToFirst())
				return;
			String columnIndex = projection[0];
			int naming = cursor.getColumnIndex(columnIndex);
			storagePath = cursor.getString(naming);
		} catch (Exception e) {
			// A failed column read also returns before the preference is written.
			return;
		} finally {
			cursor.close();
		}
		// onPresenterAttached reads this same key back through the model's readPref to restore the
		// path.
		VSPref.set(getContext2(), "USER_HEAD_PIC", storagePath);
		try {
			ProfileView view = (ProfileView) getView();
			view.setDescription(storagePath);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * After the base handling, code 1 also logs E000D2 with the reason; the adapter state is set
	 * to 1 for every code, and any exception is swallowed.
	 */
	@Override
	public void onError(int code, String reason) {
		super.onError(code, reason);
		try {
			if (code == 1) {
				String error = reason;
				EventLogger.logEvent(getContext2(), "E000D2", error);
			}
			updateAdapterState(1);
		} catch (Exception e) {
		}
	}


	/**
	 * Registering on the bus here lets getNetErrorEvent receive events; detach unregisters. The
	 * model's cache is cleared on every context set.
	 */
	@Override
	public void setContext(Context context) {
		super.setContext(context);
		BusProvider.getBus().register(this);
		DataSourcePresenter model = (DataSourcePresenter) getModel();
		try {
			model.clearCache();
			boolean connected = PackageUtils.isNetworkAvailable(context);
			boolean onlyWifi = VSPref.getBoolean(context, "ONLY_WIFI_DOWNLOAD");
			// Downloads resume on Wi-Fi, or on any network when ONLY_WIFI_DOWNLOAD is false; on
			// mobile data with the flag true, none resume.
			if (PackageUtils.isWifiConnected(context) || (connected && !onlyWifi)) {
				DownloadHelper.getInstance().resumeAllDownloads();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Reports the path as an event, flips loggedIn and saves the view's current nickname under
	 * USER_NAME. If loggedIn was false before the call, the view is enabled and hideAll runs.
	 */
	@Override
	public void setPath(String path) {
		StatFiles.reportEvent(getContext2(), "C2", "E1", path);
		loggedIn = !loggedIn;
		ProfileView view = (ProfileView) getView();
		view.setEnabled(loggedIn);
		if (loggedIn) {
			view.hideAll();
		}
		DataSourcePresenter model = (DataSourcePresenter) getModel();
		model.savePref(getContext2(), "USER_NAME", view.getNickname());
	}


	/**
	 * Sets the view's enabled state to the argument and resets loggedIn, so the next setPath turns
	 * it back to true.
	 */
	@Override
	public void setLoading(boolean loading) {
		ProfileView view = (ProfileView) getView();
		view.setEnabled(loading);
		loggedIn = false;
	}

	/**
	 * loadPostItems runs after every finished load, so the gallery follows the newest data. Reason
	 * 1 logs E000D1 and may send the timing stats.
	 */
	@Override
	public void onFinished(int reason) {
		super.onFinished(reason);
		loadPostItems();
		try {
			if (reason == 1) {
				EventLogger.logEvent(getContext2(), "E000D1", null);
			}
			VSListData data = (VSListData) ((DataSourcePresenter) getModel()).getData();
			int requestTime = (int) data.getRequestDuration();
			int requestParseTime = (int) data.getRequestParseDuration();
			int parseTime = (int) data.getParseDuration();
			// If any of the three durations is zero or negative, reporting is skipped and
			// timingReported stays false, so a later finish with reason 1 can still report.
			if (requestTime > 0 && requestParseTime > 0 && parseTime > 0 && !timingReported) {
				if (reason == 1) {
					SimpleStats.reportEventCount(getAppContext(), "D1", requestTime);
					SimpleStats.reportEventCount(getAppContext(), "D0", requestParseTime);
					SimpleStats.reportEventCount(getAppContext(), "D2", parseTime);
					timingReported = true;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only forwards the nickname to StatFiles.reportEvent under A6 and E1.
	 */
	@Override
	public void setNickname(String nickName) {
		StatFiles.reportEvent(getAppContext(), "A6", "E1", nickName);
	}

	/**
	 * Because the whole condition also requires operation 3, E000D3 is logged only when operation
	 * is 3 and the state is Idle, LoadDataFailed, LoadMoreFailed or RefreshFailed. The base
	 * requestLoad runs in every case.
	 */
	@Override
	public void requestLoad(int operation) {
		LoadState state = getState();
		if (((state == LoadState.Idle) || (state == LoadState.LoadDataFailed)
				|| (state == LoadState.LoadMoreFailed) || (state == LoadState.RefreshFailed) ||
				(state == LoadState.Refresh && operation == 0)) &&
				operation == 3) {
			EventLogger.logEvent(getContext2(), "E000D3", null);
		}
		super.requestLoad(operation);
	}

	/**
	 * Stops all downloads, reinitializes StatFiles, clears FIRST_START and the shared
	 * TypeDataManager, and unregisters from the bus before the base detach runs.
	 */
	@Override
	public void detach() {
		DownloadHelper.getInstance().stopAllDownload();
		StatFiles.init(getAppContext());
		VSPref.set(getAppContext(), "FIRST_START", false);
		TypeDataManager.getInstance().clear();
		BusProvider.getBus().unregister(this);
		super.detach();
	}

	/**
	 * While on Wi-Fi, uploads pending stat files at most once per day of year, then restarts the
	 * ticker, shows the icons and refreshes the user info.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			ProfileView view = (ProfileView) getView();
			DataSourcePresenter model = (DataSourcePresenter) getModel();
			String time = PrefStore.getString(getContext2(), "last_upload_date");
			// Stores the day of year as text: on day 45 it stores "45", so later resumes that day
			// skip the upload and the first resume on day 46 runs it.
			String now = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
			if (PackageUtils.isWifiConnected(getAppContext()) && (now != null) && !now.equals(time)) {
				StatFiles.uploadPending(getAppContext());
				PrefStore.putString(getContext2(), "last_upload_date", now);
			}
			resumeTicker();
			if (view != null) {
				view.showIcons();
			}
			loadUserInfo();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Otto calls this for each KeyValue posted on the bus while the presenter is registered; a
	 * non-null event goes to ExceptionReporter with value first, then key.
	 */
	@Subscribe
	public void getNetErrorEvent(KeyValue data) {
		if (data != null) {
			ExceptionReporter.reportException(getAppContext(), data.value, data.key, "");
		}
	}

	/**
	 * Stops the ticker through hasData and switches the view to the gallery, the reverse of
	 * onResume, which shows the icons.
	 */
	@Override
	public void onPause2() {
		super.onPause2();
		try {
			hasData();
			ProfileView view = (ProfileView) getView();
			view.showGallery();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Restores the saved picture path, tab index and color, installs the view's top View as the
	 * adapter header and fills the gallery. loadUserInfo runs outside the try, so it is still
	 * attempted if an earlier step threw.
	 */
	@Override
	protected void onPresenterAttached() {
		super.onPresenterAttached();
		getState();
		try {
			ProfileView view = (ProfileView) getView();
			DataSourcePresenter model = (DataSourcePresenter) getModel();
			String where = model.readPref(getContext2(), "USER_HEAD_PIC");
			view.setDescription(where);
			view.setTabIndex(model.getCacheSize(getContext2()));
			view.setColor(model.getIndex());
			View topView = view.getTopView();
			getAdapter().setHeaderView(topView);
			loadPostItems();
		} catch (NullPointerException e) {
		}
		loadUserInfo();
	}

	/**
	 * The rest of the class casts the model built here to DataSourcePresenter, so it has to
	 * implement that interface.
	 */
	@Override
	protected BaseModel createModel() {
		final PagedListLoader helper = buildRequest();
		VSListData data = buildListData();
		return new HotWordPresenter(data, helper);
	}
}
