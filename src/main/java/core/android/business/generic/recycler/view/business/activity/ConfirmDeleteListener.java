/*
 * Handles the OK button of the delete confirmation dialog. It dismisses the dialog and reads the
 * DownloadInfo that DownloadViewHolder.bind stored as a tag on the row's cancel button. It then
 * asks DownloadHelper to delete that download by its objid and logs an event.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.ViewIds;
import core.android.business.dialog.CommonDialog;
import core.android.library.stats.EventLogger;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteClickListener;
    final CommonDialog dialog;
    final Context context;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, CommonDialog dialog, Context context) {
        this.deleteClickListener = deleteClickListener;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The tag is read at click time rather than when the dialog was built, so it gives
        // whatever info the holder was last bound to.
        DownloadInfo info = (DownloadInfo)
                deleteClickListener.holder.cancelButton
                        .getTag(ViewIds.tag_info);
        DownloadHelper.getInstance()
                .deleteDownload(info.objid, true);
        EventLogger.reportEvent(context, "D000D4", null);
    }
}
