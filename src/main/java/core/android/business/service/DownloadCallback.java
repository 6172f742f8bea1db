package core.android.business.service;

import core.android.business.generic.recycler.list.ThreadHelper;

/**
 * Told by DownloadInstaller when an app was installed silently; shows the install-success popup
 * on the UI thread.
 */
public class DownloadCallback implements Runnable {
	final InstallTask installTask;

	DownloadCallback(InstallTask installTask) {
		this.installTask = installTask;
	}

	public void onInstalled() {
		ThreadHelper.getInstance().runOnUiThread(this);
	}

	@Override
	public void run() {
		installTask.service.showInstallSuccess(installTask.event);
	}
}
