/*
 * Installs whatever the system DownloadManager finishes, except the ids stored for
 * DownloadUrlReceiver and SystemDownloadReceiver. The finished id is resolved to a local file path
 * by querying DownloadManager, then passed to PackageUtils.installApk after a toast.
 */
package core.android.business.receiver.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import core.android.business.preference.VSPref;
import core.android.library.util.PackageUtils;

/**
 * 监听系统下载进来
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
	private static final String TAG = DownloadCompleteReceiver.class
			.getSimpleName();

	/**
	 * 查询文件的存储路径
	 * 
	 * @param context
	 * @param downloadId
	 * @return
	 */
	private String queryLocalFilePath(Context context, long downloadId) {
		// -1 is the default when the intent lacks EXTRA_DOWNLOAD_ID, so no query is made.
		if (downloadId == -1) {
			return null;
		}
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		if (cursor != null && cursor.moveToFirst()) {
			// On API 11 and later the local filename column is looked up by name. Older releases
			// fall back to column 0.
			String filePath = cursor.getString(Build.VERSION.SDK_INT >= 11 ? cursor
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
					: 0);
			if (filePath == null) {
				return null;
			}
			return filePath;
		}
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(),
				DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// Any exception from the query or the install is printed and swallowed, so the
			// receiver returns normally.
			try {
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// DownloadUrlReceiver and SystemDownloadReceiver install their own downloads
				if (downloadId == VSPref.getLong(context, "DOWNLOAD_URL")
						|| downloadId == VSPref.getLong(context, "FULL_VERSION_REF")) {
					return;
				}
				Toast.makeText(context, "Download Complete!",
						Toast.LENGTH_LONG).show();
				// A null path, from an unknown id or an empty cursor, skips installation, but the
				// toast has already been shown.
				String filepath = queryLocalFilePath(context, downloadId);
				if (filepath != null) {
					PackageUtils.installApk(context, filepath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
