/*
 * HTTP listener for CheckUpdateService. On success it parses the response, sets the path given at
 * construction and posts a notification. In both outcomes it sets answered under the service's
 * lock and notifies, which releases the waiting requestUpdateCheck.
 */
package core.android.business.service;

import core.android.library.http.HttpResultListener;

class UpdateCallback implements HttpResultListener {
	final CheckUpdateService service;
	final String path;

	UpdateCallback(CheckUpdateService service, String path) {
		this.service = service;
		this.path = path;
	}

	@Override
	public void onSuccess(String response) {
		AppInfo application = service.parseAppInfo(response);
		if (application != null) {
			application.path = path;
			service.showUpdateNotification(application);
		}
		synchronized (service.lock) {// notify service holding lock
			service.answered = true;
			service.lock.notify();
		}
	}

	@Override
	public void onFailure(String reason) {
		synchronized (service.lock) {// notify service holding lock
			service.answered = true;
			service.lock.notify();
		}
	}
}
