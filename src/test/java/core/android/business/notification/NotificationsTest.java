package core.android.business.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.data.ClientUpdateInfo;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.DownloadActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.TopicActivity;
import core.android.business.generic.recycler.view.business.activity.UpdateActivity;
import core.android.business.generic.recycler.view.business.activity.WebViewActivity;
import core.android.business.preference.VSPref;
import core.android.library.download.DownloadHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private NotificationManager notifications;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() throws Exception {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long total;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            total = Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = total / 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** The activities started since the last call, in the order they were started. */
    private List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started;
    }

    @Test
    public void lowMemoryOnHomeNotifiesTheUsedRamAndOpensTheCleaner() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        startedActivities();
        home.onLowMemory();
        Notification notification = shadowOf(notifications).getNotification(69633);
        assertNotNull(notification);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("90% RAM used", ((TextView) shown.findViewById(ViewIds.txt_percent_memory)).getText().toString());
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = startedActivities();
        Intent clean = started.get(started.size() - 1);
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("N000D12", clean.getStringExtra("message_key"));
    }

    @Test
    public void floatingServiceKeepsANotificationWhoseButtonsOpenHomeSearchCameraAndBoost() {
        ServiceController<FloatingService> service = floatingService();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        String[] expected = {HomeActivity.class.getName(), SearchActivity.class.getName(),
                MediaStore.ACTION_IMAGE_CAPTURE, CleanActivity.class.getName()};
        int[] buttons = {ViewIds.home_layout, ViewIds.search_layout, ViewIds.camera_layout, ViewIds.boost_layout};
        for (int i = 0; i < buttons.length; i++) {
            startedActivities();
            shown.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> started = startedActivities();
            Intent opened = started.get(started.size() - 1);
            assertEquals(expected[i], opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName());
        }
        service.destroy();
    }

    @Test
    public void boostStillOpensTheCleanerAfterALowMemoryCheck() {
        ServiceController<FloatingService> service = floatingService();
        Robolectric.buildActivity(HomeActivity.class).setup().get().onLowMemory();
        View shown = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        startedActivities();
        shown.findViewById(ViewIds.boost_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = startedActivities();
        assertFalse(started.isEmpty());
        assertEquals(CleanActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        service.destroy();
    }

    /** The bubble's service, started as the quick-navigation setting starts it. */
    private ServiceController<FloatingService> floatingService() {
        VSPref.setUserValue(app, true, VSPref.QUICK_NAVIGATION);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        FloatingService.updateState(app);
        Intent start = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FloatingService.class.getName().equals(started.getComponent().getClassName())) {
                start = started;
            }
        }
        return Robolectric.buildService(FloatingService.class, start).create();
    }

    @Test
    public void receiverOpensTheScreenOfEachRequest() {
        String[] screens = {HomeActivity.class.getName(), AppGameDetailActivity.class.getName(),
                TopicActivity.class.getName(), SearchActivity.class.getName(), CleanActivity.class.getName(),
                MediaStore.ACTION_IMAGE_CAPTURE, WebViewActivity.class.getName(), UpdateActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            Intent request = new Intent(app, NotificationRecevier.class).putExtra("extra_request_activity", 101 + i)
                    .putExtra("extra_appid", "com.quillby.pocketnotes");
            app.sendBroadcast(request);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        app.sendBroadcast(new Intent(app, NotificationRecevier.class).putExtra("extra_request_activity", 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void announceClientUpdate(String apk) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(apk);
        parcel.writeInt(240);
        parcel.writeString("Faster search and a new ringtone player.");
        parcel.writeBooleanArray(new boolean[] {true, false});
        parcel.writeString("");
        parcel.writeString("");
        parcel.writeString("");
        parcel.writeInt(240);
        parcel.writeString("240");
        parcel.setDataPosition(0);
        ClientUpdateInfo info = ClientUpdateInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        app.sendBroadcast(new Intent("core.android.business.notification.client.update").putExtra("clientupdateDialog", info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientUpdateBroadcastShowsTheDialogThatDownloadsThenInstallsTheUpdate() {
        announceClientUpdate(Servers.market.baseUrl() + "/files/client.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster search and a new ringtone player.",
                ((TextView) dialog.findViewById(ViewIds.dialog_common_context)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.update_free_data).getVisibility());
        dialog.findViewById(ViewIds.dialog_common_ok).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Servers.waitFor(() -> DownloadHelper.getInstance().getDownloadedInfo(app.getPackageName(), 240) != null);
        assertTrue(Servers.market.requests().contains("GET /files/client.apk"));

        // once downloaded, the dialog says so and installs it
        announceClientUpdate(Servers.market.baseUrl() + "/files/client.apk");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.update_free_data).getVisibility());
        dialog.findViewById(ViewIds.dialog_common_ok).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DownloadHelper.getInstance().getDownloadedInfo(app.getPackageName(), 240).filePath,
                install.getData().getPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowMemoryNotifiesAtMostOnceADayAndNotOverTheCleaner() {
        NotificationHelper.notifyLowMemory2(app);
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();
        NotificationHelper.notifyLowMemory2(app);
        assertEquals(0, shadowOf(notifications).size());

        // a day later, but the cleaner is on top
        VSPref.set(app, VSPref.NOTIFY_TIME, System.currentTimeMillis() - 25 * 3600 * 1000L);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, CleanActivity.class);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(List.of(task));
        NotificationHelper.notifyLowMemory2(app);
        assertEquals(0, shadowOf(notifications).size());

        task.topActivity = new ComponentName(app, HomeActivity.class);
        NotificationHelper.notifyLowMemory2(app);
        assertEquals(1, shadowOf(notifications).size());
    }
}
