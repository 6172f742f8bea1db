/*
 * Runnable queued on the loader thread. It passes the task, an InstallCallback and a
 * DownloadCallback to DownloadInstaller.download, along with the root-install choice captured at
 * creation. Its final fields give the callbacks the service, source file and event.
 */
package core.android.business.service;

import core.android.business.feature.install.DownloadInstaller;
import core.android.library.holder.DownloadTaskHolder;

import java.io.File;

class InstallTask implements Runnable {
	final DownloadHandleService service;
	final File file;
	final DownloadTaskHolder event;
	final boolean installForRoot;

	InstallTask(DownloadHandleService service, File file,
			DownloadTaskHolder event, boolean installForRoot) {
		this.service = service;
		this.file = file;
		this.event = event;
		this.installForRoot = installForRoot;
	}

	@Override
	public void run() {
		InstallCallback download = new InstallCallback(this);
		DownloadCallback install = new DownloadCallback(this);
		DownloadInstaller.download(service.getApplicationContext(), event.task,
				download, install, installForRoot);
	}
}
