/*
 * Cancel action of the install recommendation dialog: it only dismisses the dialog, with nothing
 * installed or logged.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.dialog.CommonDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final InstawallyRecommendClickListener parent;
    final CommonDialog dialog;

    DialogDismissClickListener(InstawallyRecommendClickListener parent, CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
