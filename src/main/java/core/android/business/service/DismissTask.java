/*
 * Runnable that DownloadHandleService schedules through ThreadHelper.runOnUiThreadDelayed to
 * dismiss the install-success dialog.
 */
package core.android.business.service;

import core.android.business.dialog.InstallSuccessDialog;

class DismissTask implements Runnable {
	final DownloadHandleService service;
	final InstallSuccessDialog dialog;

	DismissTask(DownloadHandleService service, InstallSuccessDialog dialog) {
		this.service = service;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
