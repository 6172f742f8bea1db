/*
 * Cancel handler for the delete confirmation dialog built by DeleteClickListener. It only
 * dismisses the dialog, so the download is left as it was.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.dialog.CommonDialog;

class DismissDialogListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    final CommonDialog dialog;

    DismissDialogListener(DeleteClickListener deleteListener, CommonDialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
