/*
 * OK action of the install recommendation dialog. It logs event IRD002, installs the APK stored
 * under INSTAWALLY_APK for the given app id, then closes the dialog.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.dialog.CommonDialog;
import core.android.business.preference.VSPref;
import core.android.library.stats.EventLogger;
import core.android.library.util.PackageUtils;

class InstawallyInstallClickListener implements View.OnClickListener {
    final InstawallyRecommendClickListener parent;
    final Context context;
    final String appId;
    final CommonDialog dialog;

    InstawallyInstallClickListener(InstawallyRecommendClickListener parent, Context context, String appId, CommonDialog dialog) {
        this.parent = parent;
        this.context = context;
        this.appId = appId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The event is logged with the fragment's context, while the preference read and the
        // install use the context captured when the dialog was built.
        EventLogger.reportEvent(parent.fragment.getContext(), "IRD002", null);
        String apkUrl = VSPref.getString(context, "INSTAWALLY_APK");
        PackageUtils.installApk(context, apkUrl, appId, true);
        dialog.dismiss();
    }
}
