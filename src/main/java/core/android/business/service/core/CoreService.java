package core.android.business.service.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import core.android.business.service.core.base.BaseService;
import core.android.business.service.core.base.ServiceProvider;
import core.android.business.service.core.brain.RunningAppScanner;
import core.android.business.service.core.brain.VsStatsScheduler;
import core.android.library.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-running background service. Started by the application and on boot, it hosts the
 * BaseService plug-ins of its provider and hands each of them its own lifecycle.
 */
public class CoreService extends Service implements ServiceProvider {
	private static final String TAG = "CoreService";
	private List<BaseService> services;

	public static void startCoreService2(Context context) {
		context.startService(new Intent(context, CoreService.class));
	}

	public static void startCoreServiceWithAction(Context context, String action) {
		Intent intent = new Intent(context, CoreService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	@Override
	public List<BaseService> getServices() {
		List<BaseService> list = new ArrayList<>();
		list.add(new VsStatsScheduler(this));
		list.add(new RunningAppScanner(this));
		return list;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		services = getServices();
		for (BaseService service : services) {
			service.onCreate();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		for (BaseService service : services) {
			service.onStart(intent);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(TAG, "onStartCommand " + (intent == null ? null : intent.getAction()));
		super.onStartCommand(intent, flags, startId);
		for (BaseService service : services) {
			service.onStartCommand(intent, flags, startId);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (BaseService service : services) {
			service.onDestroy();
		}
	}
}
