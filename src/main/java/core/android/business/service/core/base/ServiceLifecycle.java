/*
 * Callback contract for a service's create, start, start-command and destroy stages.
 */
package core.android.business.service.core.base;

import android.content.Intent;

public interface ServiceLifecycle {
	public void onCreate();

	public void onStart(Intent intent);

	public void onStartCommand(Intent intent, int flags, int startId);

	public void onDestroy();
}
