package core.android.business.feature.floatingwindow.service;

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
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.feature.floatingwindow.view.FloatingMenuDialog;
import core.android.business.feature.floatingwindow.view.FloatingRippleViewContainer;
import core.android.business.feature.floatingwindow.view.FloatingView;
import core.android.business.generic.recycler.view.business.activity.ApkManagerActivity;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.RocketActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.SettingActivity;
import core.android.business.generic.recycler.view.business.activity.UninstallActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperActivity;
import core.android.business.preference.VSPref;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleTest {
    private static final String LAUNCHER = "com.example.launcher";
    private Application app;
    private WindowManager windowManager;
    private ServiceController<FloatingService> controller;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() throws Exception {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        addLauncher(LAUNCHER);
        // a quarter of the memory is free
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = totalMemory() / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private void addLauncher(String packageName) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static long totalMemory() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            return Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
        }
    }

    private void grantUsageAccess(boolean granted) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private long lastUse = System.currentTimeMillis();

    private void inFront(String packageName) {
        long now = ++lastUse;
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 60000).setLastTimeStamp(now)
                        .setLastTimeUsed(now).build());
    }

    private FloatingView bubble() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof FloatingView) {
                return (FloatingView) view;
            }
        }
        return null;
    }

    /** Turns quick navigation on the way the settings do, starts the service as the app does, lets it check. */
    private FloatingService startOverLauncher() {
        VSPref.setUserValue(app, true, VSPref.QUICK_NAVIGATION);
        grantUsageAccess(true);
        inFront(LAUNCHER);
        FloatingService.updateState(app);
        Intent started = startedFloatingService();
        assertNotNull(started);
        controller = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1);
        FloatingService service = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Servers.waitFor(() -> bubble() != null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        settle(service);
        return service;
    }

    private Intent startedFloatingService() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FloatingService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Lets the foreground check that is under way come back, so none is running while the test acts. */
    private static void settle(FloatingService service) {
        Handler handler = ReflectionHelpers.getField(service, "handler");
        Servers.waitFor(() -> handler.hasMessages(FloatingHandler.MSG_CHECK_FOREGROUND));
    }

    private View rippleContainer() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof FloatingRippleViewContainer) {
                return view;
            }
        }
        return null;
    }

    /** The activities started since the last call, in the order they were started. */
    private List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(0, started.getComponent().getClassName());
        }
        return names;
    }

    /** What the view draws: each circle's colour, then its text. */
    private List<String> drawn(View view) {
        List<String> drawn = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn.add(String.format("#%06x", paint.getColor() & 0xffffff));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void bubbleOverLauncherShowsUsedRamKeepsItsPlaceOpensTheMenuAndBoostsOnTheRocket() {
        FloatingService service = startOverLauncher();
        FloatingView bubble = bubble();
        assertEquals(List.of("#00ab8a", "#092721", "75%"), drawn(bubble));

        // dropped on the left half, it moves to the edge and keeps its place
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) bubble.getLayoutParams();
        touch(bubble, MotionEvent.ACTION_DOWN, at.x + 5, at.y + 5);
        touch(bubble, MotionEvent.ACTION_MOVE, 100, 100);
        touch(bubble, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        settle(service);
        int savedY = at.y;
        assertEquals(0, at.x);

        // a tap opens the floating menu in its place; the wallpaper button opens home, then the wallpapers
        touch(bubble, MotionEvent.ACTION_DOWN, 5, savedY + 5);
        touch(bubble, MotionEvent.ACTION_UP, 5, savedY + 5);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bubble());
        menu.findViewById(ViewIds.app_wallpaper_container).performClick();
        assertEquals(List.of(HomeActivity.class.getName(), WallpaperActivity.class.getName()), startedActivities());
        assertFalse(menu.isShowing());

        // closing the menu brings the bubble back where it was left
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Servers.waitFor(() -> bubble() != null);
        bubble = bubble();
        at = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(0, at.x);
        assertEquals(savedY, at.y);

        // dragged onto the rocket, it opens the boost
        touch(bubble, MotionEvent.ACTION_DOWN, 5, savedY + 5);
        touch(bubble, MotionEvent.ACTION_MOVE, 100, 100);
        View rocket = rippleContainer();
        WindowManager.LayoutParams target = (WindowManager.LayoutParams) rocket.getLayoutParams();
        int x = target.x + target.width / 2;
        int y = target.y + target.height / 2;
        touch(bubble, MotionEvent.ACTION_MOVE, x, y);
        touch(bubble, MotionEvent.ACTION_UP, x, y);
        assertEquals(List.of(RocketActivity.class.getName()), startedActivities());
        assertNull(rippleContainer());
    }

    @Test
    public void serviceRunsOnlyWithQuickNavigationOnAndUsageAccess() {
        grantUsageAccess(true);
        FloatingService.updateState(app);
        assertNull(startedFloatingService());
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        VSPref.setUserValue(app, true, VSPref.QUICK_NAVIGATION);
        grantUsageAccess(false);
        FloatingService.updateState(app);
        assertNull(startedFloatingService());
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        grantUsageAccess(true);
        FloatingService.updateState(app);
        assertNotNull(startedFloatingService());
    }

    @Test
    public void bubbleShowsOnlyOverTheLauncherWhileTheScreenIsOnAndWarnsAbove80Percent() throws Exception {
        FloatingService service = startOverLauncher();
        inFront("com.example.game");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        settle(service);
        assertNull(bubble());

        // a launcher installed now counts once its package broadcast arrives
        addLauncher("com.example.launcher2");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.launcher2")));
        inFront("com.example.launcher2");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        settle(service);
        assertNotNull(bubble());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(bubble());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Servers.waitFor(() -> bubble() != null);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = totalMemory() / 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(List.of("#ff5500", "#34180a", "90%"), drawn(bubble()));
    }

    @Test
    public void menuButtonsOpenHomeThenTheirScreen() {
        int[] buttons = {ViewIds.setting_button, ViewIds.clean_up_container, ViewIds.apk_manager_container,
                ViewIds.uninstall_container, ViewIds.search_bar, ViewIds.titleView};
        List<List<String>> screens = List.of(
                List.of(HomeActivity.class.getName(), SettingActivity.class.getName()),
                List.of(HomeActivity.class.getName(), CleanActivity.class.getName()),
                List.of(HomeActivity.class.getName(), ApkManagerActivity.class.getName()),
                List.of(HomeActivity.class.getName(), UninstallActivity.class.getName()),
                List.of(SearchActivity.class.getName()),
                List.of(HomeActivity.class.getName()));
        for (int i = 0; i < buttons.length; i++) {
            FloatingMenuDialog menu = new FloatingMenuDialog(app);
            menu.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            menu.show();
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens.get(i), startedActivities());
            assertFalse(menu.isShowing());
        }
    }
}
