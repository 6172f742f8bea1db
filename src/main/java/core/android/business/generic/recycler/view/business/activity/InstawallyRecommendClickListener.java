/*
 * Handles the detail screen's download button. After the base ItemClickListener handling, it reads
 * the recommendation settings from VSPref and may show a dialog that offers another app's install.
 * The dialog's OK goes to InstawallyInstallClickListener and its Cancel to
 * DialogDismissClickListener.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.StringIds;
import core.android.business.dialog.CommonDialog;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.preference.VSPref;
import core.android.library.util.PackageUtils;

class InstawallyRecommendClickListener extends ItemClickListener {
    final WallpaperDetailFragment fragment;

    InstawallyRecommendClickListener(WallpaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Context context = fragment.getContext();
        int node = VSPref.getInt(context, "RECOMMEND_INSTAWALLY");
        // Nothing happens unless both the isDefault check on the int value and the boolean stored
        // under RECOMMEND_INSTAWALLY are true.
        boolean isDefault = VSPref.isDefault(node);
        boolean recommend = VSPref.getBoolean(context, "RECOMMEND_INSTAWALLY");
        String appId = VSPref.getString(context, "INSTAWALLY_APPID");
        int versionNum = VSPref.getInt(context, "INSTAWALLY_VERSION");
        // The dialog is shown only when checkPackage returns true for the stored app id and
        // version.
        boolean needsInstall = PackageUtils.checkPackage(context, appId, versionNum);
        // Example: if isDefault and recommend are true but checkPackage returns false, no dialog
        // appears, yet the flag below is still cleared.
        if (isDefault && recommend) {
            if (needsInstall) {
                CommonDialog commonDialog = new CommonDialog(fragment.getContext());
                commonDialog.setContentText(fragment.getString(StringIds.recommend_download_instawally));
                commonDialog.hideCheckLayout();
                commonDialog.setOkButton(StringIds.dialog_ok, new InstawallyInstallClickListener(
                        this, context, appId, commonDialog));
                commonDialog.setCancelButton(StringIds.global_btnCancel, new DialogDismissClickListener(
                        this, commonDialog));
                // Back presses and outside touches cannot close the dialog, so the user must
                // choose OK or Cancel.
                commonDialog.setCancelable(false);
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.show();
            }
            // the recommendation is offered only once
            VSPref.setUserValue(context, false, "RECOMMEND_INSTAWALLY");
        }

    }
}
