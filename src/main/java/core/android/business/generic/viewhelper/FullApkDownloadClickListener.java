/*
 * OK-button handler for the first-download prompt. It enqueues the full APK download through
 * ViewFactory.startFullApkDownload and then dismisses the prompt, so the dialog closes even when
 * no download manager is available.
 */
package core.android.business.generic.viewhelper;

import android.content.Context;
import android.view.View;

import core.android.business.dialog.CommonDialog;

final class FullApkDownloadClickListener implements View.OnClickListener {
        final Context context;
        final CommonDialog dialog;

        FullApkDownloadClickListener(Context context, CommonDialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            ViewFactory.startFullApkDownload(context);
            dialog.dismiss();
        }
    }
