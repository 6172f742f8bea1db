/*
 * Listener that InstallTask gives to DownloadInstaller. A reported file path replaces the
 * service's installPath. A failure deletes the source file and pauses the download by its objid.
 * Progress is ignored.
 */
package core.android.business.service;

import core.android.business.feature.install.InstallListener;
import core.android.library.download.DownloadHelper;

class InstallCallback implements InstallListener {
	final InstallTask installTask;

	InstallCallback(InstallTask installTask) {
		this.installTask = installTask;
	}

	@Override
	public void onProgress(long progress) {
	}

	@Override
	public void onFilePath(long progress, String path) {
		installTask.service.installPath = path;
	}

	@Override
	public void onFailure(String random) {
		installTask.file.delete();
		DownloadHelper.getInstance().pauseDownload(
				installTask.event.task.objid);
	}
}
