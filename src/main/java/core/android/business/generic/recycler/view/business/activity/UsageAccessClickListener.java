/*
 * OK button of the quick navigation dialog: opens the system usage access settings and marks the
 * fragment so that onResume rechecks the permission on return. If starting the screen throws, a
 * failure toast is shown and the flag stays unset. The dialog is dismissed either way.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import core.android.business.StringIds;
import core.android.business.dialog.CommonDialog;

class UsageAccessClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final CommonDialog dialog;

	UsageAccessClickListener(SettingsFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_USAGE_ACCESS_SETTINGS);
			fragment.startActivity(intent);
			// Set only after startActivity returns, so a failed launch never triggers the onResume
			// check.
			fragment.usageAccessPending = true;
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(),
					StringIds.setting_fail_toast,
					Toast.LENGTH_SHORT).show();
		}

		dialog.dismiss();
	}
}
