/*
 * Click handler that only dismisses the CommonDialog it was built with; ViewFactory uses it as the
 * cancel button of the first-download prompt.
 */
package core.android.business.generic.viewhelper;

import android.view.View;

import core.android.business.dialog.CommonDialog;

final class DismissClickListener implements View.OnClickListener {
        final CommonDialog dialog;

        DismissClickListener(CommonDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
