/*
 * Asks the upgrade endpoint whether a newer version exists for one package. If the response lists
 * one, it posts a notification that opens AppGameDetailActivity. The worker thread blocks on lock
 * until UpdateCallback sets answered and notifies, so each intent finishes only after the HTTP
 * call reports success or failure.
 */
package core.android.business.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import core.android.business.Drawables;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateService extends IntentService {
	private static final String updateUrl = ApiUrls.upgradeListPath;

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	/**
	 * lock and answered are shared with UpdateCallback. answered is read and set under lock,
	 * except for the reset before each request.
	 */
	final Object lock = new Object();
	boolean answered = false;

	/**
	 * Reads the first element of data.data in the response. It returns null for a missing key, an
	 * empty array or a JSON error. Absent name, version_name or appid fields stay null on the
	 * result.
	 */
	AppInfo parseAppInfo(String response) {
		if (response == null) {
			return null;
		}

		try {
			JSONObject json1 = new JSONObject(response);
			if(json1.has("data")){
				JSONObject json2 = json1.getJSONObject("data");
				if(json2.has("data")){
					JSONArray array = json2.getJSONArray("data");
					if(array == null || array.length() <= 0) return null;
					JSONObject json3 = array.getJSONObject(0);
					if(json3 != null){
						AppInfo appInfo = new AppInfo();
						if(json3.has("name"))appInfo.name = json3.getString("name");
						if(json3.has("version_name"))appInfo.versionName = json3.getString("version_name");
						if(json3.has("appid"))appInfo.appId = json3.getString("appid");
						return appInfo;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	private void requestUpdateCheck(Intent intent) {
		
		if(intent == null) return;

		String packageName = intent.getStringExtra("packageName");
		String versionCode = intent.getStringExtra("versionCode");
		// The versionName extra is carried as the path, which later starts the notification text.
		String path = intent.getStringExtra("versionName");
		if(packageName == null || versionCode == null) return;

		HashMap<String, String> params = new HashMap<>();
		// Builds a one-element JSON array with versionCode unquoted. For example, com.a and 12
		// give [{"appid":"com.a","version_code":12}].
		params.put("apps_info",
				String.format("[{\"appid\":\"%s\",\"version_code\":%s}]",
						packageName, versionCode));

		// Reset before the call, so an earlier answer cannot end the wait below early.
		answered = false;
		UpdateCallback callback = new UpdateCallback(this, path);
		HttpClient.getInstance().newPostRequest().url(updateUrl).params(params)
				.cacheMode(CacheMode.NoCache).callback(callback).execute();
		
		// wait until this connection has returned
		synchronized (lock) {
			try {
				// If the callback already ran before this block, answered is true and no wait
				// happens. The loop also covers wakeups that arrive before answered is set.
				while (!answered) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag after abandoning the wait.
				Thread.currentThread().interrupt();
			}
		}
	}

	void showUpdateNotification(AppInfo appInfo) {
		if (appInfo == null)
			return;

		String title = String.format(
				getResources().getString(
						StringIds.notification_new_update_title),
				appInfo.name);
		String message = appInfo.path
				+ " "
				+ getResources().getString(
						StringIds.notification_new_update_subtitle) + " "
				+ appInfo.versionName;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(Drawables.ic_launcher)
				.setContentTitle(title).setContentText(message)
				.setAutoCancel(true);

		Intent resultIntent = new Intent(getApplicationContext(),
				AppGameDetailActivity.class);
		resultIntent.putExtra("extra_appid", appInfo.appId);

		TaskStackBuilder stackBuilder = TaskStackBuilder
				.create(getApplicationContext());

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(AppGameDetailActivity.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(resultPendingIntent);

		Notification n = notificationBuilder.build();
		// A random id from 0 to 65534 lets each update post its own notification rather than
		// replacing the last one.
		notificationManager.notify((int) (65535 * Math.random()), n);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		requestUpdateCheck(intent);
	}
}
