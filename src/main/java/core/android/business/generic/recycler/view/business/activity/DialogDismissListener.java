/*
 * Dismiss callback set on the quick navigation dialog; it holds the settings fragment and takes no
 * action when the dialog closes.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final SettingsFragment fragment;

	DialogDismissListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
