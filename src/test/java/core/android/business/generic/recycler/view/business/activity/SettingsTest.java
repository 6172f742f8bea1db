package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.generic.viewhelper.JumpDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static void usageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The services started since the last look. */
    private static List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    private static ActivityController<SettingActivity> openFromDrawer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(208, home, null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, started).setup();
    }

    /** Each switch as the user reads it: title | explanation | on/off. */
    private static List<String> switches(Activity screen) {
        ExpandableListView list = screen.findViewById(ViewIds.settinglayout_listview);
        Screens.waitFor(() -> !list.isLayoutRequested());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(ViewIds.setting_layout_item_titlename);
            if (title != null) {
                rows.add(title.getText() + " | "
                        + ((TextView) row.findViewById(ViewIds.setting_layout_item_explain)).getText() + " | "
                        + (row.findViewById(ViewIds.setting_layout_item_open).isSelected() ? "on" : "off"));
            }
        }
        return rows;
    }

    private static void tap(Activity screen, int row) {
        ExpandableListView list = screen.findViewById(ViewIds.settinglayout_listview);
        list.getChildAt(row + 1).findViewById(ViewIds.setting_layout_item_open).performClick();
    }

    @Test
    public void drawerEntryTogglesBothSwitchesAndKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity screen = openFromDrawer().get();
        Screens.draw(screen, "settings");
        assertFalse(startedServices().contains(FloatingService.class.getName()));
        assertEquals(Arrays.asList("Push notifications | Notifications are on | on",
                "Quick navigation | The floating ball is hidden | off"), switches(screen));

        tap(screen, 0);
        tap(screen, 1);
        assertEquals(Arrays.asList("Push notifications | Notifications are off | off",
                "Quick navigation | The floating ball shows on the home screen | on"), switches(screen));
        assertTrue(startedServices().contains(FloatingService.class.getName()));

        Activity again = openFromDrawer().get();
        assertEquals(Arrays.asList("Push notifications | Notifications are off | off",
                "Quick navigation | The floating ball shows on the home screen | on"), switches(again));
    }

    @Test
    public void quickNavigationWithoutUsageAccessAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        usageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<SettingActivity> controller = openFromDrawer();
        Activity screen = controller.get();
        startedServices();

        tap(screen, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Quick navigation needs usage access. Open the settings?",
                ((TextView) ask.findViewById(ViewIds.dialog_common_context)).getText().toString());
        ask.findViewById(ViewIds.dialog_common_cancel).performClick();
        assertEquals("Quick navigation | The floating ball is hidden | off", switches(screen).get(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(screen, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_common_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        controller.pause().resume(); // back without granting
        assertEquals("Quick navigation | The floating ball is hidden | off", switches(screen).get(1));

        tap(screen, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_common_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(startedServices().contains(FloatingService.class.getName()));
        usageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals("Quick navigation | The floating ball shows on the home screen | on", switches(screen).get(1));
        assertTrue(startedServices().contains(FloatingService.class.getName()));
    }

    @Test
    public void aDeviceWithoutTheUsageAccessScreenSaysSo() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        Activity screen = openFromDrawer().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(screen, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_common_ok).performClick();
        assertEquals("The setting could not be opened", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("Quick navigation | The floating ball is hidden | off", switches(screen).get(1));
    }
}
