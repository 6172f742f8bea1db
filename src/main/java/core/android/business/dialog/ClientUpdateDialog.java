/*
 * Shows an update prompt for the running app. On confirm it either installs an already downloaded
 * package or starts and displays its download. showUpdateDialog is the entry point: it asks
 * DownloadHelper for a finished download matching the package name and versionCode, and passes the
 * answer in as the flag that reveals the free-data notice. The constructor inflates the layout
 * before setupViews looks up views. Cancel increments a counter in PrefStore, and both buttons end
 * in dismiss().
 */
package core.android.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.StyleIds;
import core.android.business.ViewIds;
import core.android.business.data.ClientUpdateInfo;
import core.android.business.generic.recycler.view.business.activity.DownloadActivity;
import core.android.library.download.DownloadHelper;
import core.android.library.util.PackageUtils;
import core.android.library.util.PrefStore;

public class ClientUpdateDialog extends Dialog implements View.OnClickListener {
    private TextView freeDataText;
    private boolean showFreeData;
    private TextView cancelButton;
    private TextView okButton;
    private ClientUpdateInfo updateInfo;
    private TextView contentText;

    public ClientUpdateDialog(Context context, ClientUpdateInfo info, boolean free) {
        super(context, StyleIds.GameDialog);
        this.showFreeData = false;
        setContentView(LayoutResources.dialog_clientupdate_layout);
        this.showFreeData = free;
        this.updateInfo = info;
        setupViews();
    }

    private void setupViews() {
        this.freeDataText = (TextView) findViewById(ViewIds.update_free_data);
        if (this.showFreeData) {
            this.freeDataText.setVisibility(View.VISIBLE);
        } else {
            this.freeDataText.setVisibility(View.GONE);
        }
        this.cancelButton = (TextView) findViewById(ViewIds.dialog_common_cancel);
        this.cancelButton.setOnClickListener(this);
        this.okButton = (TextView) findViewById(ViewIds.dialog_common_ok);
        this.okButton.setOnClickListener(this);
        this.contentText = (TextView) findViewById(ViewIds.dialog_common_context);
        // Falls back to the generic new-version string when there is no info, or when its
        // upgradeInfo text is null or empty.
        if (this.updateInfo == null
                || this.updateInfo.upgradeInfo == null
                || TextUtils.equals("", this.updateInfo.upgradeInfo)) {
            this.contentText.setText(getContext().getString(StringIds.clientupdate_new_version));
        } else {
            this.contentText.setText(this.updateInfo.upgradeInfo);
        }
        // Sets the width to 90 percent of the screen. On a 1080-pixel-wide display that is 972
        // pixels, and the height wraps the content.
        setDialogWidth(0.9d);
    }

    private void setDialogWidth(double scale) {
        Window window = getWindow();
        // The system alert window type lets the dialog appear without an activity window. The
        // device must grant the system alert window permission for this type.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = (int) (dm.widthPixels * scale);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
    }

    public static void showUpdateDialog(Context context, ClientUpdateInfo info) {
        // A null info shows nothing.
        if (info != null) {
            boolean hasDownloaded = DownloadHelper.getInstance()
                    .getDownloadedInfo(context.getPackageName(), info.versionCode) != null;
            new ClientUpdateDialog(context, info, hasDownloaded).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.dialog_common_cancel) {
            // Counts how often the update dialog was dismissed
            int count = PrefStore.getInt(getContext(), "clientUpdateDialogShowTimeCount", 0);
            PrefStore.putInt(getContext(), "clientUpdateDialogShowTimeCount", count + 1);
        } else if (v.getId() == ViewIds.dialog_common_ok) {
            core.android.library.download.model.DownloadInfo downloadInfo = DownloadHelper
                    .getInstance().getDownloadedInfo(getContext().getPackageName(), this.updateInfo.versionCode);
            // A finished download for this versionCode is installed straight from its file instead
            // of being downloaded again.
            if (downloadInfo != null) {
                PackageUtils.installApk(getContext(), downloadInfo.filePath);
            } else {
                // Skips creating a second download when one for this package is already running,
                // but still opens the download screen.
                if (!DownloadHelper.getInstance()
                        .isDownloading(getContext().getPackageName())) {
                    DownloadHelper.getInstance().createDownload(
                            getContext().getString(StringIds.app_name),
                            getContext().getPackageName(),
                            this.updateInfo.versionCode,
                            this.updateInfo.apk);
                }
                Intent intent = new Intent(getContext(), DownloadActivity.class);
                // NEW_TASK is needed because startActivity is called from the dialog's context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
        // Runs after either button's branch, so every handled tap closes the dialog.
        dismiss();
    }
}
