/*
 * Handles a tap on the install-success banner. It closes the dialog first, then launches the
 * installed app by package name through the dialog's stored context.
 */
package core.android.business.dialog;

import android.view.View;

import core.android.library.util.PackageUtils;

class InstallSuccessClickListener implements View.OnClickListener {
    final InstallSuccessDialog dialog;
    final String packageName;

    InstallSuccessClickListener(InstallSuccessDialog dialog, String packageName) {
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        PackageUtils.launchAppByPackage(this.dialog.context, this.packageName);
    }
}
