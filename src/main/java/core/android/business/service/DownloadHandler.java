package core.android.business.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import core.android.library.download.model.DownloadInfo;

/**
 * Writes download records on the "DownloadDB" thread: what 10 saves a record, 11 deletes it.
 */
class DownloadHandler extends Handler {
	static final int MSG_SAVE = 10;
	static final int MSG_DELETE = 11;

	final DownloadHandleService service;

	DownloadHandler(Looper looper, DownloadHandleService service) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadInfo info = (DownloadInfo) msg.obj;
		if (msg.what == MSG_SAVE) {
			service.saveDownloadRecord(info);
		} else if (msg.what == MSG_DELETE) {
			service.deleteDownloadRecord(info);
		}
	}
}
