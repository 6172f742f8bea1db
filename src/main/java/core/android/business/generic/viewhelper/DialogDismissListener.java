/*
 * Relays a dismissal event to the CommonDialog given at construction by calling its dismiss
 * method; ViewFactory installs it on the download warning dialog.
 */
package core.android.business.generic.viewhelper;

import android.content.DialogInterface;

import core.android.business.dialog.CommonDialog;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
        final CommonDialog dialog;

        DialogDismissListener(CommonDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(final DialogInterface arg0) {
            dialog.dismiss();
        }
    }
