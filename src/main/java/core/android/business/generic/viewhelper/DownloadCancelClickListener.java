/*
 * Cancel-button handler for the download warning dialog. It first records the dialog's checkbox
 * state through saveNetworkDialogPreference with confirmed set to false, which leaves the
 * only-Wi-Fi setting as it is, and then dismisses the dialog.
 */
package core.android.business.generic.viewhelper;

import android.content.Context;
import android.view.View;

import core.android.business.dialog.CommonDialog;

final class DownloadCancelClickListener implements View.OnClickListener {
        final CommonDialog dialog;
        final Context context;

        DownloadCancelClickListener(CommonDialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            ViewFactory.saveNetworkDialogPreference(dialog, false, context);
            dialog.dismiss();
        }
    }
