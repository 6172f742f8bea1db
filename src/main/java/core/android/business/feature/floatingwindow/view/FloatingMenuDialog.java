/*
 * Shows a transparent menu dialog whose entries open the app's screens. Construction binds the
 * layout's views and routes their clicks and the dialog's dismissal back to this object. It then
 * broadcasts a hide action for the floating view and logs stats. A click logs an event (except on
 * the title), starts the matching activity and dismisses the dialog. onDismiss then broadcasts the
 * show action, so each hide is paired with a show however the dialog closes.
 */
package core.android.business.feature.floatingwindow.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import core.android.business.LayoutResources;
import core.android.business.StyleIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.activity.ApkManagerActivity;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.SettingActivity;
import core.android.business.generic.recycler.view.business.activity.UninstallActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperActivity;
import core.android.library.stats.EventLogger;
import core.android.library.stats.SimpleStats;

public class FloatingMenuDialog extends Dialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {
    /**
     * Looked up in bindViews. setListeners calls setOnClickListener on each one without a null
     * check, so every id must exist in floating_window_layout.
     */
    private View titleView = null;
    private View settingButton = null;
    private View searchBar = null;
    private View wallpaperContainer = null;
    private View cleanUpContainer = null;
    private View apkManagerContainer = null;
    private View uninstallContainer = null;

    public FloatingMenuDialog(Context context) {
        super(context, StyleIds.transparent_dialog_style);
        // Content must be set before bindViews, since findViewById searches this layout.
        setContentView(LayoutResources.floating_window_layout);

        bindViews();
        // Must follow bindViews, which fills the fields that setListeners reads.
        setListeners();
        sendHideBroadcast();

        SimpleStats.reportEvent(context, "C0");
        com.b.a.b_2.b(context);
        EventLogger.reportEvent(getContext(), "V_A_FLOATING_CLICK", null);
    }

    /**
     * Implicit broadcast with no extras; only receivers registered for this action string react to
     * it.
     */
    private void sendHideBroadcast() {
        Intent intent = new Intent();
        intent.setAction("core.android.business.feature.floatingwindow.service.hideFloatingView");
        getContext().sendBroadcast(intent);
    }

    /**
     * Starts HomeActivity and then the target, so home sits beneath the target in the task and
     * back returns to it. The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. CLEAR_TOP with SINGLE_TOP reuses an existing instance and clears what sits above
     * it, instead of stacking a duplicate.
     */
    private void launchWithHome(Class<?> subActivityClass) {
        Context appCtx = getContext().getApplicationContext();
        Intent homeIntent = new Intent(appCtx, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent subActivityIntent = new Intent(appCtx, subActivityClass);
        subActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        appCtx.startActivity(homeIntent);
        appCtx.startActivity(subActivityIntent);
    }

    private void sendShowBroadcast() {
        Intent intent = new Intent();
        intent.setAction("core.android.business.feature.floatingwindow.service.showFloatingView");
        getContext().sendBroadcast(intent);
    }

    private void bindViews() {
        titleView = findViewById(ViewIds.titleView);
        settingButton = findViewById(ViewIds.setting_button);
        wallpaperContainer = findViewById(ViewIds.app_wallpaper_container);
        cleanUpContainer = findViewById(ViewIds.clean_up_container);
        apkManagerContainer = findViewById(ViewIds.apk_manager_container);
        uninstallContainer = findViewById(ViewIds.uninstall_container);
        searchBar = findViewById(ViewIds.search_bar);
    }

    private void setListeners() {
        titleView.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        wallpaperContainer.setOnClickListener(this);
        cleanUpContainer.setOnClickListener(this);
        apkManagerContainer.setOnClickListener(this);
        uninstallContainer.setOnClickListener(this);
        searchBar.setOnClickListener(this);

        // The dismiss listener also fires on back presses and outside touches, not only on the
        // dismiss() in onClick.
        setOnDismissListener(this);
    }

    private void openSettings() {
        launchWithHome(SettingActivity.class);
    }

    private void openWallpaper() {
        launchWithHome(WallpaperActivity.class);
    }

    private void openCleanUp() {
        launchWithHome(CleanActivity.class);
    }

    private void openApkManager() {
        launchWithHome(ApkManagerActivity.class);
    }

    private void openUninstall() {
        launchWithHome(UninstallActivity.class);
    }

    /**
     * Uses SearchActivity's own launcher rather than launchWithHome, so no HomeActivity is started
     * beneath search.
     */
    private void openSearch() {
        SearchActivity.start(getContext(), null, "floating_search_value");
    }

    /**
     * Same flags as the home intent in launchWithHome, but with no second activity.
     */
    private void openHome() {
        Context appCtx = getContext().getApplicationContext();
        Intent homeIntent = new Intent(appCtx, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        appCtx.startActivity(homeIntent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch except the title logs its event code
        // before launching.
        int id = v.getId();
        if (id == ViewIds.titleView) {
            openHome();

        } else if (id == ViewIds.setting_button) {
            EventLogger.reportEvent(getContext(), "F000D10", null);
            openSettings();

        } else if (id == ViewIds.app_wallpaper_container) {
            EventLogger.reportEvent(getContext(), "F000D6", null);
            openWallpaper();

        } else if (id == ViewIds.clean_up_container) {
            EventLogger.reportEvent(getContext(), "F000D7", null);
            openCleanUp();

        } else if (id == ViewIds.apk_manager_container) {
            EventLogger.reportEvent(getContext(), "F000D8", null);
            openApkManager();

        } else if (id == ViewIds.uninstall_container) {
            EventLogger.reportEvent(getContext(), "F000D9", null);
            openUninstall();

        } else if (id == ViewIds.search_bar) {
            EventLogger.reportEvent(getContext(), "F000D5", null);
            openSearch();
        }

        // Runs for every click, matched or not, and triggers onDismiss.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes the hide broadcast sent by the constructor.
        sendShowBroadcast();

        // stats
        SimpleStats.reportEvent(getContext(), "C1");
        com.b.a.b_2.a(getContext());
    }
}
