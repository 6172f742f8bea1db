/*
 * Handler that reaches its activity only through a WeakReference, so pending messages do not keep
 * the activity from being garbage collected.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
	public WeakActivityHandler(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	final WeakReference<Activity> activityRef;
}
