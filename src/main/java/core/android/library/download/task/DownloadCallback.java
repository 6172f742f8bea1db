/*
 * Receives events from a download request and turns them into DownloadInfo updates, manager state
 * changes and posted messages. b marks the start with state 2, and a with byte counts reports
 * throttled progress. Success and HTTP 416 set state 5, other failures set 4 and cancel sets 3.
 * Progress and cancel events are ignored once the manager no longer holds this exact DownloadInfo
 * instance.
 */
package core.android.library.download.task;

import com.lidroid.xutils.b.c_2;
import com.lidroid.xutils.c.a.d_2;
import com.lidroid.xutils.c.i;

import core.android.library.log.Logger;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.failhandle.ReportService;

import java.io.File;

import org.apache.http.client.methods.HttpRequestBase;

class DownloadCallback extends d_2<File> {
	private long lastBytes;
	private float lastProgress;
	private long lastTime;
	private DownloadInfo info;
	final BaseDownloadManager manager;

	public DownloadCallback(BaseDownloadManager manager,
			DownloadInfo downloadInfo) {
		super();
		// Starting at -1 makes the first progress event pass the 0.02 threshold, because any
		// progress of 0 or more exceeds -1 by more than that.
		lastProgress = -1;
		this.manager = manager;
		info = downloadInfo;
	}

	@Override
	public void a(long totalLength, long readLength, boolean isUploading) {
		super.a(totalLength, readLength, isUploading);
		if (isDropped()) {
			return;
		}
		// A failure sets resumable, so the first progress event after a restart posts message 7
		// once and then clears the flag.
		if (info.resumable) {
			manager.postDownloadMessage(7, -1, "", info);
			info.resumable = false;
		}
		// Example: 512 of 2048 bytes gives 0.25; a total length of 0 or less gives 0 and avoids
		// division by zero.
		float currentProgress = totalLength > 0 ? ((float) readLength / totalLength) : 0f;
		Logger.log("DownloadLoading", info.title + " onLoading(): "
				+ currentProgress + "| " + info.downloadState);
		info.progress = currentProgress;
		if (readLength == totalLength) {
			info.totalSize = readLength;
			info.lastUpdateTime = totalLength;
		}
		// Updates are throttled to a rise of more than 0.02 or a 2000 ms gap. lastTime starts at
		// 0, so the first event always passes.
		if ((currentProgress - lastProgress > 0.02)
				|| (System.currentTimeMillis() - lastTime > 2000)) {
			Logger.log("DownloadLoading", info.title + " nofiyDataItem()");
			lastProgress = currentProgress;
			// Speed in bytes per second: 300,000 new bytes over 1,500 ms gives 200,000. A zero
			// interval throws ArithmeticException in long division, and the catch turns that into
			// 0.
			try {
				// bytes per second since the last update
				info.downloadedSize = ((readLength - lastBytes) * 1000) / (System
						.currentTimeMillis() - lastTime);
			} catch (Exception e) {
				info.downloadedSize = 0;
			}
			// totalSize receives the bytes read so far and lastUpdateTime receives the total
			// length; the manager reads these fields in updateState.
			info.totalSize = readLength;
			info.lastUpdateTime = totalLength;
			lastTime = System.currentTimeMillis();
			lastBytes = readLength;
			manager.updateState(info, currentProgress, 2);
		}
	}

	@Override
	public void a(c_2 error, String message, HttpRequestBase request) {
		// HTTP 416 is treated as a finished download
		if (error.a() == 416) {
			// A 416 response takes the success path but leaves filePath unchanged, because no file
			// result comes with it.
			manager.postDownloadMessage(4, (int) info.downloadedSize, "", info);
			Logger.log("DownloadManager", info.title + " onSuccess()");
			manager.updateState(info, 1.0f, 5);
			manager.doAfterDownload2(info, true);
		} else {
			// showNotification makes the next start post message 1, and resumable makes the next
			// progress event post message 7.
			ReportService.report(info.objid, info.version_code, message,
					request);
			info.showNotification = true;
			info.resumable = true;
			manager.postDownloadMessage(5, -1, message, info);
			Logger.log("DownloadManager", info.title + " onFailure() "
					+ message);
			manager.updateState(info, 0.0f, 4);
		}
	}

	@Override
	public void a(i<File> fileInfo) {
		manager.postDownloadMessage(4, (int) info.downloadedSize, "", info);
		Logger.log("DownloadManager", info.title + " onSuccess()");
		// Stores the path of the file that the request returned, which the post-download step then
		// uses.
		info.filePath = fileInfo.a.getPath();
		manager.updateState(info, 1.0f, 5);
		manager.doAfterDownload2(info, true);
	}

	@Override
	public void b() {
		super.b();
		if(info.showNotification){
			Logger.log("DownloadDebug", "onLoading");
			manager.postDownloadMessage(1, -1, "",
					info);
			info.showNotification = false;
		}
		
		Logger.log("DownloadManager", info.title + " onStart()");
		manager.updateState(info, -1.0f, 2);
	}

	/** True once a cancel or delete has taken this download out of the manager's list. */
	private boolean isDropped() {
		// The check is by identity, not equality: a download re-added with the same objid is a new
		// object, so late events from the old request still count as dropped.
		return manager.findDownloadInfo(info.objid) != info;
	}

	@Override
	public void c() {
		super.c();
		if (isDropped()) {
			return;
		}
		info.showNotification = false;
		info.resumable = false;
		Logger.log("DownloadManager", info.title + " onCancelled()");
		manager.updateState(info, 0.0f, 3);
	}
}
