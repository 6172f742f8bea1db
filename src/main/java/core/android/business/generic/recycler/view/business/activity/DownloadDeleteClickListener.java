/*
 * Opens a confirmation dialog when the view it is attached to is clicked. The message is the
 * confirmation string resource formatted with the current number of completed downloads; for
 * example, three completed downloads pass 3 as the argument. The dialog's Cancel and OK buttons go
 * to CancelClickListener and ConfirmClickListener, and the dialog's check layout is hidden.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.StringIds;
import core.android.business.dialog.CommonDialog;
import core.android.library.download.DownloadHelper;

class DownloadDeleteClickListener implements View.OnClickListener {
	final ClearViewHolder holder;

	DownloadDeleteClickListener(ClearViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Context context = holder.itemView.getContext();
		String packagename = context.getString(StringIds.download_deletion_confirmation);
		String format = String.format(packagename, DownloadHelper.getInstance().getCompletedList().size());
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCancelListener(new CancelClickListener(this,dialog));
		dialog.setOkListener(new ConfirmClickListener(this,dialog));
		dialog.setContentText(format);
		dialog.hideCheckLayout();
		dialog.show();
	}

}
