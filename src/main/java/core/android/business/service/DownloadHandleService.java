/*
 * Long-lived started service that registers on the Otto bus and reacts to download events. It
 * reports download stats by status and item type. It forwards record updates as messages to a
 * DownloadHandler on its own HandlerThread. It handles finished items by type: apps are installed
 * through InstallTask on the loader thread, types 1 and 2 are applied through SetAsHelper, and
 * type 3 archives are opened by installApk. onCreate must start the thread and create the handler
 * before bus registration, because updateDb posts to that handler.
 */
package core.android.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.cash.Data;
import com.squareup.otto.Subscribe;

import core.android.business.StringIds;
import core.android.business.dialog.InstallSuccessDialog;
import core.android.business.event.DownloadDbEvent;
import core.android.business.model.DownloadEntry;
import core.android.business.model.PathHolder;
import core.android.business.model.TextHolder;
import core.android.business.feature.install.ApkInstaller;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.business.preference.VSPref;
import core.android.library.bus.BusProvider;
import core.android.library.log.Logger;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.db.DownloadDbUtils;
import core.android.library.download.task.DownloadMessageFactory;
import core.android.library.holder.DownloadTaskHolder;
import core.android.library.util.PackageUtils;
import core.android.library.util.SetAsHelper;
import core.android.library.stats.DownloadStatus;
import core.android.library.stats.EventLogger;

import java.io.File;

/**
 * 处理 service
 * 
 */
public class DownloadHandleService extends Service {
	private final boolean running = false;
	private final String tag = this.getClass().getSimpleName();
	/**
	 * Its looper backs handler, so messages from updateDb are processed one at a time off the main
	 * thread.
	 */
	private final HandlerThread handlerThread = new HandlerThread(
			"DownloadDB");
	private DownloadHandler handler;
	/**
	 * File path from the latest install event. InstallCallback.onFilePath may replace it with a
	 * path reported by the installer.
	 */
	String installPath;

	/**
	 * 启动 Service
	 * 
	 * @param context
	 * @return
	 */
	public static Intent getStartIntent(Context context) {
		Intent intent = new Intent(context, DownloadHandleService.class);
		return intent;
	}

	/**
	 * Shows the install-success dialog for the task and schedules DismissTask to close it after
	 * 5000 ms. Does nothing if the holder or its task is null.
	 */
	final void showInstallSuccess(DownloadTaskHolder task) {
		if (task == null || task.task == null)
			return;
		InstallSuccessDialog installSuccessDialog = new InstallSuccessDialog(getApplicationContext());
		installSuccessDialog.showInstallSuccess(task.task.icon,
				task.task.title, StringIds.installsilent_success,
				task.task.objid);
		ThreadHelper.getInstance().runOnUiThreadDelayed(
				new DismissTask(this, installSuccessDialog), 5000);
	}

	/**
	 * Does nothing if the file is missing. An archive that cannot be parsed goes to any
	 * ACTION_VIEW handler. Otherwise the installed version decides the path. For example, archive
	 * versionCode 5 launches the app if 5 is installed, installs over version 4, and installs
	 * directly when the package is absent.
	 */
	private void installApk(DownloadInfo task) {
		String filePath = task.filePath;
		File apkFile = new File(filePath);
		if (apkFile.exists()) {
			PackageInfo info = getPackageManager().getPackageArchiveInfo(
					filePath, PackageManager.GET_ACTIVITIES);
			// 无法解析安装包时交给系统打开
			if (info == null) {
				Uri uri = Uri.fromFile(apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {

				String packageName = info.packageName;
				String name = getPackageManager().getApplicationLabel(
						info.applicationInfo).toString();

				int versionCode = info.versionCode;
				try {
					PackageInfo i = getPackageManager().getPackageInfo(
							packageName, 0);
					if (versionCode <= i.versionCode) {
						PackageUtils.launchAppByPackage(this, packageName);
					} else {
						ApkInstaller.installFile(this, filePath);
					}
				} catch (PackageManager.NameNotFoundException e) {
					ApkInstaller.installFile(this, filePath);
				}
				// Runs for both launch and install, so the record takes the archive's package name
				// and label.
				DownloadHelper.getInstance().renameDownload(task.objid,
						packageName, name);
			}
		}
	}

	/**
	 * Uses installPath set by install() just before. Reads the root-install preference now, then
	 * queues InstallTask on the loader thread.
	 */
	private void installInBackground(DownloadTaskHolder event) {
		File source = new File(installPath);
		boolean rootInstall = VSPref.getBoolean(getApplicationContext(),
				"INSTALL_FOR_ROOT");
		ThreadHelper.getInstance().runOnLoaderThread(
				new InstallTask(this, source, event, rootInstall));
	}

	/**
	 * 插入或者更新 db
	 * 
	 * @param task
	 */
	final void saveDownloadRecord(DownloadInfo task) {
		// Upsert: checks for an existing record first, so repeated saves of one task update it
		// rather than insert again.
		if (DownloadDbUtils.hasRecord(this, task)) {
			DownloadDbUtils.updateRecord(this, task);
		} else {
			DownloadDbUtils.insertRecord(this, task);
		}
	}

	/**
	 * 删除 DB 中的记录
	 * 
	 * @param task
	 */
	final void deleteDownloadRecord(DownloadInfo task) {
		DownloadDbUtils.deleteRecord(this, task);
	}

	@Subscribe
	public void advertise(TextHolder event) {
		Data.track(getApplicationContext(), event.text);
	}

	/**
	 * 监听下载状态事件
	 * 
	 * @param entry
	 */
	@Subscribe
	public void downloadVSS(DownloadEntry entry) {
		if (entry != null) {
			DownloadInfo downloadInfo = entry.info;
			// Per the debug tags, statuses are 1 start, 7 loading, 5 failure, 4 success and 6
			// parse error. Other values are ignored. Stats are reported only for item_type 0,
			// except the type-1 branch under status 7.
			if (entry.status == 1) {
				Logger.debug(tag, "downloadVSS.start");
				if (downloadInfo.item_type == 0) {
					DownloadStatus.reportDownloadStart(
							getApplicationContext(), downloadInfo.objid,
							downloadInfo.vsFullFrom, downloadInfo.distribute,
							downloadInfo.isUpdated, downloadInfo.version_code);
					EventLogger.reportEvent(getApplicationContext(),
							"V_A_D_A", entry.info.objid);
					EventLogger.reportAdClick(getApplicationContext(),
							downloadInfo.isUpdated, downloadInfo.objid);
				}
			} else if (entry.status == 7) {
				Logger.debug(tag, "downloadVSS.loading");
				if (downloadInfo.item_type == 0) {
					EventLogger.reportEvent(getApplicationContext(),
							"V_A_D_A_R", entry.info.objid);
					EventLogger.reportAdReward(getApplicationContext(),
							downloadInfo.isUpdated, downloadInfo.objid);
					EventLogger.reportDownloadStart(getApplicationContext(),
							downloadInfo);
				} else if (downloadInfo.item_type == 1) {
					// FWD002 is logged only while this flag reads true. The flag is then cleared,
					// so later type-1 downloads log WD0002.
					if (VSPref.getBoolean(getApplicationContext(),
							"IS_FIRST_DOWNLOAD_WALLPAPER")) {
						EventLogger
								.reportEvent(getApplicationContext(), "FWD002", null);
						VSPref.set(getApplicationContext(),
								"IS_FIRST_DOWNLOAD_WALLPAPER", false);
					} else {
						EventLogger
								.reportEvent(getApplicationContext(), "WD0002", null);
					}
				}
			} else if (entry.status == 5) {
				Logger.debug(tag, "downloadVSS.failure");
				if (downloadInfo.item_type == 0) {
					DownloadStatus.reportDownloadFailure(
							getApplicationContext(), downloadInfo.objid,
							entry.label, downloadInfo.vsFullFrom,
							downloadInfo.distribute, downloadInfo.isUpdated, downloadInfo.version_code);
					// When objid is this app's own package, U000D2 is logged instead of the ad
					// failure events. The success branch below does the same with U000D1.
					if (downloadInfo.objid != null && downloadInfo.objid
							.equals(getApplicationContext().getPackageName())) {
						EventLogger.reportEvent(getApplicationContext(),
								"U000D2", null);
					} else {
						EventLogger.reportEvent(getApplicationContext(),
								"V_A_D_F", downloadInfo.objid);
						EventLogger.reportAdFailure(getApplicationContext(),
								downloadInfo.isUpdated, downloadInfo.objid);
					}
				}
			} else if (entry.status == 4) {
				Logger.debug(tag, "downloadVSS.success");
				if (downloadInfo.item_type == 0) {
					DownloadStatus.reportDownloadSuccess(
							getApplicationContext(), downloadInfo.objid,
							entry.sequence, downloadInfo.vsFullFrom,
							downloadInfo.distribute, downloadInfo.isUpdated, downloadInfo.version_code);
					if (downloadInfo.objid != null && downloadInfo.objid
							.equals(getApplicationContext().getPackageName())) {
						EventLogger.reportEvent(getApplicationContext(),
								"U000D1", null);
					} else {
						EventLogger.reportEvent(getApplicationContext(),
								"V_A_D_S", downloadInfo.objid);
						EventLogger.reportAdShow(getApplicationContext(),
								downloadInfo.isUpdated, downloadInfo.objid);
					}
				}
			} else if (entry.status == 6) {
				Logger.debug(tag, "downloadVSS.failureParseError");
				if (downloadInfo.item_type == 0) {
					DownloadStatus.reportParseError(getApplicationContext(),
							downloadInfo.objid, entry.label,
							downloadInfo.vsFullFrom, downloadInfo.distribute,
							downloadInfo.isUpdated, downloadInfo.version_code);
					EventLogger.reportEvent(getApplicationContext(),
							"V_A_D_F_P_E", downloadInfo.objid);
				}
			}
		}
	}

	/**
	 * 安装类型
	 * 
	 * @param event
	 */
	@Subscribe
	public void install(DownloadTaskHolder event) {
		if (event == null || event.task == null)
			return;
		// Stored on the service so that installInBackground and InstallCallback can read and
		// replace it.
		installPath = event.task.filePath;
		int type = event.task.item_type;

		// Type 0 installs in the background. Types 2 and 1 apply the file through SetAsHelper with
		// a toast. Type 3 goes to installApk. Any other type is ignored.
		if (0 == type) { // 应用
			installInBackground(event);
		} else if (2 == type) {
			SetAsHelper.setDefault(getApplicationContext(),
					event.task.filePath);
			Toast.makeText(getApplicationContext(), StringIds.set_success,
					Toast.LENGTH_LONG).show();
		} else if (1 == type) {
			SetAsHelper.setAs(getApplicationContext(), event.task.filePath,
					(int) event.task.wallpaperMode);
			Toast.makeText(getApplicationContext(), StringIds.set_success,
					Toast.LENGTH_LONG).show();
		} else if (3 == type) {// 打开
			try {
				// Exceptions from parsing, launching or installing are printed and swallowed, so
				// they do not reach the bus poster.
				installApk(event.task);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: binding throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getLooper returns null unless the thread has been started, so this must come before the
		// handler is built.
		handlerThread.start();
		handler = new DownloadHandler(handlerThread.getLooper(),
				this);
		// Registered last, so bus events reaching updateDb find the handler ready.
		BusProvider.getBus().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Queued DB messages are discarded before quitSafely stops the looper.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		handlerThread.quitSafely();
		BusProvider.getBus().unregister(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. The start
		// intent itself is not used.
		return START_STICKY;
	}

	/**
	 * 打开应用
	 * 
	 * @param holder
	 */
	@Subscribe
	public void open(PathHolder holder) {
		// holder.text is used as a package name. Packages with no launch intent are ignored.
		if (holder != null && holder.text != null) {
			Intent intent = getApplicationContext().getPackageManager()
					.getLaunchIntentForPackage(holder.text);
			if (intent != null) {
				getApplicationContext().startActivity(intent);
			}
		}
	}

	/**
	 * 更新 db
	 * 
	 * @param holder
	 */
	@Subscribe
	public void updateDb(DownloadDbEvent holder) {
		if (holder != null && holder.download != null) {
			DownloadInfo downloadInfo = holder.download;
			// The message built from position and download is handled on the DownloadDB thread. A
			// send failure is logged rather than thrown.
			Message message = DownloadMessageFactory.obtainMessage(
					holder.position, downloadInfo);
			try {
				handler.sendMessage(message);
			} catch (Exception e) {
				Logger.debug("DownloadHandleService", e.getMessage());
			}
		}
	}
}
