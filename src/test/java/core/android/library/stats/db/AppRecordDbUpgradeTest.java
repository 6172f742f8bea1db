package core.android.library.stats.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import core.android.business.Servers;
import core.android.business.service.core.brain.RunningAppScanner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RunningApp.db left at version 1 by an earlier install: its table is recreated on the upgrade to 2. */
@RunWith(RobolectricTestRunner.class)
public class AppRecordDbUpgradeTest {

    @Test
    public void scanAfterAnUpgradeKeepsOnlyTodaysProcesses() throws Exception {
        Servers.device();
        Application app = RuntimeEnvironment.getApplication();
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        // a new process: no database opened yet (an earlier test of this JVM may have opened it)
        org.robolectric.util.ReflectionHelpers.setStaticField(AppRecordDb.class, "instance", null);
        com.lidroid.xutils.a_2 old = com.lidroid.xutils.a_2.a(app, "RunningApp.db", 1, null);
        old.a(Collections.singletonList(new RunningAppRecord(today, "com.gone.process", 100)));

        new RunningAppScanner(app).onStartCommand(null, 0, 1);

        List<RunningAppRecord> records = AppRecordDb.getInstance(app).queryByDate(today);
        assertTrue(records.stream().noneMatch(r -> r.name.equals("com.gone.process")));
        assertEquals(app.getPackageName(), records.get(0).name);
    }
}
