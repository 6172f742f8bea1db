/*
 * Runnable that asks a root shell to remount /mnt/sdcard read-write.
 */
package core.android.library.path;

import core.android.business.feature.a.RootShell;

final class SdCardRemounter implements Runnable {
	@Override
	public void run() {
		RootShell.execCommand("mount -o remount,rw /mnt/sdcard", true, false);
	}
}
