/*
 * Handles two broadcasts. After boot it starts CoreService with the boot action. On the
 * client-update action it logs event N000D4 and shows an update notification built from the
 * ClientUpdateInfo parcel in the clientupdateDialog extra.
 */
package core.android.business.receiver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import core.android.business.data.ClientUpdateInfo;
import core.android.business.notification.NotificationHelper;
import core.android.business.service.core.CoreService;
import core.android.library.log.Logger;
import core.android.library.stats.EventLogger;

public class CoreReceiver extends BroadcastReceiver {
	private static String TAG = CoreReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action == null){
			return;
		}else{
			if(TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED)){
				CoreService.startCoreServiceWithAction(context, "core.android.business.service.bootAction");
			}
			
			// The two checks are separate ifs, but one action can match at most one of them.
			if(TextUtils.equals(action, "core.android.business.notification.client.update")){
				EventLogger.reportEvent(context, "N000D4", null);
				Logger.debug(TAG, TAG+"->() show update dialog");
				ClientUpdateInfo clientUpdateInfo  = intent.getParcelableExtra("clientupdateDialog");
				NotificationHelper.showClientUpdate(context,clientUpdateInfo);
			}
			
		}
	}
}
