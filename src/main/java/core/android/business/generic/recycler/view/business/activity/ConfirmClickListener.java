/*
 * OK listener for the delete confirmation dialog. It closes the dialog first, then asks
 * DownloadHelper to clear the completed downloads. The count shown in the dialog was taken when
 * the dialog opened.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.dialog.CommonDialog;
import core.android.library.download.DownloadHelper;

class ConfirmClickListener implements View.OnClickListener {
	final DownloadDeleteClickListener parent;
    final CommonDialog dialog;

	ConfirmClickListener(DownloadDeleteClickListener parent,CommonDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DownloadHelper.getInstance().clearCompleted();
	}
}
