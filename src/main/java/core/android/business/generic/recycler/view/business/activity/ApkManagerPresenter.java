package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import core.android.business.StringIds;
import core.android.business.apps.ApkItem;
import core.android.business.apps.ApkScanner;
import core.android.business.apps.PackageType;
import core.android.business.apps.ScanListener;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.contract.PageCallback;
import core.android.business.generic.recycler.contract.PagePresenter;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.download.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

public class ApkManagerPresenter implements PagePresenter, PathChangeListener, ScanListener {
	private int getInstalledVersionCode(String packageName, Context context) {
		int version = 0;
		// 获取packagemanager
		PackageManager packageManager = context.getPackageManager();

		// getPackageInfo方法中传入的参数flag = 0代表获取基本信息，如包名，版本等
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(packageName, 0);
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	protected final String tag = getClass().getSimpleName();
	SectionList<DirWatchInfo> installedList;
	SectionList<DirWatchInfo> notInstalledList;
	final List<SectionList<DirWatchInfo>> groups = new ArrayList<>();
	// 0 when idle, 1 while scanning
	private int state = 0;
	private boolean receiverRegistered = false;
	private PackageChangeReceiver receiver;

	private DirWatchInfo findItemByPath(SectionList<DirWatchInfo> list, String path) {
		DirWatchInfo result = null;
		for (DirWatchInfo info : list.getItems()) {
			if (TextUtils.equals(path, info.filePath)) {
				result = info;
				break;
			}
		}

		return result;
	}

	final void onPackageChanged(final String packageName) {
		if (packageName != null) {
			// 修改状态并通知刷新界面
			int versionCode = getInstalledVersionCode(packageName, view.getAppContext());
			markInstalled(packageName, versionCode);
			view.pauseView();
		}
	}

	private void registerPackageReceiver() {
		if (!receiverRegistered) {
			receiverRegistered = true;
			receiver = new PackageChangeReceiver(this);
			IntentFilter intent = new IntentFilter();
			intent.addAction(Intent.ACTION_PACKAGE_REPLACED);
			intent.addAction(Intent.ACTION_PACKAGE_ADDED);
			intent.addDataScheme("package");
			view.getAppContext().registerReceiver(receiver, intent);
		}
	}

	private void unregisterPackageReceiver() {
		if (receiverRegistered) {
			receiverRegistered = false;
			view.getAppContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void load() {
		if (scanner != null) {
			scanner.release();
			scanner.cancel();
			scanner = null;
		}

		scanner = new ApkScanner(view.getAppContext(), this,
				8, true);
		// scanning before the thread starts: a scan that ends at once sets it back to idle
		state = 1;
		new Thread(scanner).start();
		view.refresh4();
	}

	@Override
	public void attachView(PageCallback callback) {
		view = callback;
		String installed = view.getAppContext().getResources()
				.getString(StringIds.apkmanager_installed);
		String notInstalled = view.getContext2().getResources()
				.getString(StringIds.apkmanager_notinstalled);

		installedList = new SectionList<>(installed);
		notInstalledList = new SectionList<>(notInstalled);

		registerPackageReceiver();
	}

	@Override
	public void onItemFound(ApkItem item) {
		if (item != null) {
			final DirWatchInfo info = new DirWatchInfo(item, this);

			if (item.isInstalled()) {
				ThreadHelper.getInstance().runOnUiThread(
						new AddInstalledTask(this, info));
			} else {
				ThreadHelper.getInstance().runOnUiThread(
						new AddNotInstalledTask(this, info));
			}

			info.startWatching();
		}
	}

	@Override
	public void onDirScanned(String dirPath) {
		// ignore dir scanned callback
	}

	@Override
	public void onScanFinished(List<ApkItem> list) {
		state = 0;
		ThreadHelper.getInstance().runOnUiThread(new RefreshViewTask(this));
	}

	@Override
	public void onNoStorage() {
		state = 0;
		ThreadHelper.getInstance().runOnUiThread(new ViewUpdateTask(this));
	}

	private void release4(SectionList<DirWatchInfo> list) {
		if (list != null) {
			for (DirWatchInfo dirInfo : list.getItems()) {
				dirInfo.stopWatching();
			}
		}
	}

	@Override
	public void detach() {
		release4(installedList);
		release4(notInstalledList);

		unregisterPackageReceiver();

		reset();
	}

	@Override
	public void reset() {
		if (scanner != null) {
			scanner.release();
			scanner.cancel();
		}

		state = 0;
	}

	@Override
	public Object getPayload() {
		return getGroups();
	}

	private void removeSelected(SectionList<DirWatchInfo> list,
			List<String> filepaths, List<Integer> positions) {
		final List<DirWatchInfo> selected = new ArrayList<>();
		for (int i = 0; i < list.getItems().size(); i++) {
			DirWatchInfo dirInfo = list.getItems().get(i);
			if (dirInfo.getWatching()) {
				dirInfo.stopWatching();
				positions.add(i);
				filepaths.add(dirInfo.filePath);
				selected.add(dirInfo);
			}
		}

		for (DirWatchInfo item : selected) {
			list.getItems().remove(item);
			// remove the download task, release internal resource
			DownloadHelper.getInstance().removeByPackage(item.filePath);
		}
		if (list.size() == 1) {
			groups.remove(list);
		}
		selected.clear();
	}
	private void markInstalled(String packageName, int version) {
		if (notInstalledList == null) {
			return;
		}
		for (DirWatchInfo item : notInstalledList.getItems()) {
			if (item.versionCode == version) {
				if (TextUtils.equals(packageName, item.packageName)) {
					item.packageType = PackageType.TYPE_INSTALLED;
				}
			}
		}
	}
	@Override
	public void pause() {
		List<String> filepaths = new ArrayList<>();
		List<Integer> notInstalledPos = new ArrayList<>();
		List<Integer> installedPos = new ArrayList<>();

		// 1.删除选中的未安装包
		removeSelected(notInstalledList, filepaths, notInstalledPos);

		// 2.删除选中的已安装包
		removeSelected(installedList, filepaths, installedPos);
		view.pauseView();
		view.resumeView();

		// 3.删除文件
		ThreadHelper.getInstance().runOnLoaderThread(
				new DeleteFilesTask(this, filepaths));
	}

	private long sumSelectedSize(SectionList<DirWatchInfo> list) {
		long sum = 0;
		if (list != null) {
			for (DirWatchInfo item : list.getItems()) {
				if (item.getWatching()) {
					sum += item.fileSize;
				}
			}
		}

		return sum;
	}

	@Override
	public long getTimestamp() {
		return sumSelectedSize(notInstalledList) + sumSelectedSize(installedList);
	}

	public List<SectionList<DirWatchInfo>> getGroups() {
		return groups;
	}

	private DirWatchInfo findItem(String path) {
		DirWatchInfo item = null;

		if (installedList != null) {
			item = findItemByPath(installedList, path);
		}

		if (notInstalledList != null && item == null) {
			item = findItemByPath(notInstalledList, path);
		}

		return item;
	}

	@Override
	public void onPathChanged(String path) {
		DirWatchInfo info = findItem(path);
		if (info != null) {
			info.stopWatching();
			installedList.removeItem(info);
			notInstalledList.removeItem(info);
			if (installedList.size() == 1) {
				groups.remove(installedList);
			}
			if (notInstalledList.size() == 1) {
				groups.remove(notInstalledList);
			}
			view.pauseView();
			view.resumeView();
		}
	}

	@Override
	public int getPosition() {
		return state;
	}
	private ApkScanner scanner;
	PageCallback view;
}
