package core.android.business.service.core.brain;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.android.business.service.core.base.BaseService;
import core.android.library.stats.db.AppRecordDb;
import core.android.library.stats.db.RunningAppRecord;
import core.android.library.util.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records which apps run each day (AppRecordDb, one record per day and process, its importance as
 * the type) when the core service starts and on the scan broadcast. Without a network it sets
 * {@link #enabled}, and NetworkReceiver sends the scan broadcast once the network is back.
 */
public class RunningAppScanner extends BaseService {
	public static final String ACTION_SCAN = "core.android.business.service.core.ops.impl.runningappscanner";
	public static boolean enabled = false;

	private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			scan();
		}
	};

	public RunningAppScanner(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onCreate() {
		context.registerReceiver(scanReceiver, new IntentFilter(ACTION_SCAN));
	}

	@Override
	public void onStart(Intent intent) {
	}

	@Override
	public void onStartCommand(Intent intent, int flags, int startId) {
		scan();
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(scanReceiver);
	}

	void scan() {
		if (!PackageUtils.isNetworkAvailable(context)) {
			enabled = true;
			return;
		}
		int date = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
		AppRecordDb db = AppRecordDb.getInstance(context);
		List<RunningAppRecord> known = db.queryByDate(date);
		List<RunningAppRecord> records = new ArrayList<>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				RunningAppRecord record = new RunningAppRecord(date, process.processName, process.importance);
				if ((known == null || !known.contains(record)) && !records.contains(record)) {
					records.add(record);
				}
			}
		}
		db.saveRecords(records);
		db.deleteBefore(date - 1);
	}
}
