/*
 * OK-button handler for the download warning dialog. It saves the checkbox choice with confirmed
 * true, which turns off only-Wi-Fi downloading when the box is selected. It then starts the stored
 * item's download through the shared DownloadHelper and dismisses the dialog.
 */
package core.android.business.generic.viewhelper;

import android.content.Context;
import android.view.View;

import core.android.business.dialog.CommonDialog;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;

final class DownloadOkClickListener implements View.OnClickListener {
        final CommonDialog dialog;
        final Context context;
        final VSCommonItem item;

        DownloadOkClickListener(CommonDialog dialog, Context context, VSCommonItem item) {
            this.dialog = dialog;
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            ViewFactory.saveNetworkDialogPreference(dialog, true, context);
            DownloadHelper.getInstance().downloadItem(item);
            dialog.dismiss();
        }
    }
