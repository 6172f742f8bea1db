package core.android.business.service.core.brain;

import android.content.Context;
import android.content.Intent;

import core.android.business.service.core.base.BaseService;
import core.android.library.stats.StatFiles;
import core.android.library.util.PackageUtils;

/**
 * Uploads the pending stats files each time the core service starts. Without a network it sets
 * {@link #enabled}, and NetworkReceiver uploads them once the network is back.
 */
public class VsStatsScheduler extends BaseService {
	public static boolean enabled = false;

	public VsStatsScheduler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart(Intent intent) {
	}

	@Override
	public void onStartCommand(Intent intent, int flags, int startId) {
		if (PackageUtils.isNetworkAvailable(context)) {
			StatFiles.uploadPending(context);
		} else {
			enabled = true;
		}
	}

	@Override
	public void onDestroy() {
	}
}
