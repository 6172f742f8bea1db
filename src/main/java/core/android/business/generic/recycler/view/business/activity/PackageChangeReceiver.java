/*
 * Receives package added and replaced broadcasts and passes the package name to the presenter,
 * which marks matching not-installed items as installed.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver {
	final ApkManagerPresenter presenter;
	PackageChangeReceiver(ApkManagerPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The data string has the form package:com.example.app, so the part after the colon is the
		// package name.
		String packageName = intent.getDataString().split(":")[1];
		if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
			presenter.onPackageChanged(packageName);
		} else if (TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, action)) {
			presenter.onPackageChanged(packageName);
		}
	}
}
