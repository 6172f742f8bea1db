/*
 * Click handler for a download row's cancel button that asks before deleting. It opens a
 * CommonDialog whose OK button goes to ConfirmDeleteListener, which does the deletion, and whose
 * cancel button goes to DismissDialogListener.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.StringIds;
import core.android.business.dialog.CommonDialog;

class DeleteClickListener implements View.OnClickListener {
    final DownloadViewHolder holder;

    DeleteClickListener(DownloadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.itemView.getContext();
        // The confirmation string is formatted with a count of 1 because a single row is being
        // removed.
        String text = String.format(context.getString(StringIds.download_deletion_confirmation), 1);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelListener(new DismissDialogListener(this, dialog));
        dialog.setOkListener(new ConfirmDeleteListener(this, dialog, context));
        dialog.setContentText(text);
        dialog.hideCheckLayout();
        dialog.show();
    }
}
