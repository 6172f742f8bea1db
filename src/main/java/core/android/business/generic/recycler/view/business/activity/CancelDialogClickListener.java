/*
 * Cancel button of the quick navigation dialog: stores false for QUICK_NAVIGATION, then asks the
 * adapter to redraw so the row rebinds from that preference, then dismisses the dialog.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.dialog.CommonDialog;
import core.android.business.preference.VSPref;

class CancelDialogClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final CommonDialog dialog;

	CancelDialogClickListener(SettingsFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		VSPref.setUserValue(fragment.getActivity(), false, "QUICK_NAVIGATION");
		fragment.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
