/*
 * On each connectivity change with an active network, resumes downloads when Wi-Fi is up or mobile
 * downloads are allowed. If the network is usable, it then reports user activity and runs pending
 * one-shot jobs. VsStatsScheduler.enabled and RunningAppScanner.enabled act as pending flags
 * shared with those classes. This receiver clears each flag before acting, so each setting of a
 * flag leads to one stats upload or one scan broadcast.
 */
package core.android.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.android.business.preference.VSPref;
import core.android.business.service.core.brain.RunningAppScanner;
import core.android.business.service.core.brain.VsStatsScheduler;
import core.android.library.download.DownloadHelper;
import core.android.library.util.PackageUtils;
import core.android.library.stats.ConfigManager;
import core.android.library.stats.StatFiles;

/**
 * 网络改变时的广播接收
 */

public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * These are held as fields but are only used within a single onReceive call.
	 */
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				// 有网络连接

				boolean isWifi = PackageUtils.isWifiConnected(context);
				boolean onlyDownloadWifi = VSPref.getBoolean(context,
						"ONLY_WIFI_DOWNLOAD");
				// 如果当前是wifi网络或者允许通过非wifi网络下载时，继续之前的下载
				if (isWifi || !onlyDownloadWifi) {
					DownloadHelper.getInstance().resumeAllDownloads();
				}
				// 启动进行一次配置文件更新
				if (PackageUtils.isNetworkAvailable(context)) {
					ConfigManager.reportUserActive(context, -1, false);
					// 如果当前网络可用，触发数据上传
					if(VsStatsScheduler.enabled){
						VsStatsScheduler.enabled = false;
						StatFiles.uploadPending(context);
					}
					if(RunningAppScanner.enabled){
						RunningAppScanner.enabled = false;
						// The scan is started through an app-wide broadcast action, not a direct
						// call.
						context.sendBroadcast(new Intent("core.android.business.service.core.ops.impl.runningappscanner"));
					}
				}

			}
		}
	}
}
