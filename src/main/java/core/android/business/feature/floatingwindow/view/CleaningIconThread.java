/*
 * Worker started once by CleaningIcon. It runs the background-app cleanup, waits half a second and
 * stores the new memory reading and the ready flag on the icon. It then requests a redraw through
 * postInvalidate, since it is off the UI thread.
 */
package core.android.business.feature.floatingwindow.view;

import core.android.business.feature.clean.util.MemoryUtils;

class CleaningIconThread extends Thread {
	final CleaningIcon icon;
	
	CleaningIconThread(CleaningIcon icon) {
		this.icon = icon;
	}
	
	@Override
	public void run() {
		MemoryUtils.killBackgroundApps(icon.getContext());
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		icon.targetPercentage = MemoryUtils.getMemoryUsedPercent(icon.getContext());
		icon.ready = true;
		icon.postInvalidate();
	}
}
