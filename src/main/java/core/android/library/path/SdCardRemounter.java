package core.android.library.path;

import core.android.business.feature.shell.ShellUtils;

final class SdCardRemounter implements Runnable {
	@Override
	public void run() {
		ShellUtils.execCommand("mount -o remount, rw /mnt/sdcard", true);
	}
}
