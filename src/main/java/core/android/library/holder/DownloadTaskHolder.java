/*
 * Wraps one DownloadInfo in a mutable public field so it travels as one object.
 */
package core.android.library.holder;

import core.android.library.download.model.DownloadInfo;

public class DownloadTaskHolder {

	public DownloadInfo task;

	public DownloadTaskHolder(DownloadInfo entityHolder) {
		this.task = entityHolder;
	}
}
