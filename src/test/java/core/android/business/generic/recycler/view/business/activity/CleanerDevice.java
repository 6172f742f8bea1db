package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationPackageManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.clean.service.CleanerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test-side device for the cleaner tests: running processes with their memory, the media store's thumbnails,
 * files on external storage, the bound CleanerService, and a frame loop that draws the gauge.
 */
final class CleanerDevice {
    /** Robolectric answers getProcessMemoryInfo with null; this one answers each pid's private memory, and a kill frees it. */
    @Implements(ActivityManager.class)
    public static class Memory extends ShadowActivityManager {
        static final Map<Integer, Integer> privateKb = new HashMap<>();
        /** When set, the first memory read waits on it (the scan is then in its first step). */
        static volatile CountDownLatch gate;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            CountDownLatch g = gate;
            gate = null;
            if (g != null) {
                try {
                    g.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = privateKb.getOrDefault(pids[i], 0);
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            List<ActivityManager.RunningAppProcessInfo> alive = new ArrayList<>(getRunningAppProcesses());
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            getMemoryInfo(memory);
            for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
                if (Arrays.asList(p.pkgList).contains(packageName)) {
                    alive.remove(p);
                    memory.availMem += privateKb.getOrDefault(p.pid, 0) * 1024L;
                }
            }
            setProcesses(alive);
            setMemoryInfo(memory);
        }
    }

    /** Robolectric's freeStorageAndNotify never answers; this one notes the size asked for and answers as the system does. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class Storage extends ShadowApplicationPackageManager {
        static volatile long asked;

        @Implementation
        @Override
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            asked = size;
            try {
                observer.onRemoveCompleted(null, true);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The media store's thumbnail table. */
    public static class Thumbnails extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        static volatile int queries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Thumbnails.DATA.equals(projection[c]) ? paths.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ServiceController<CleanerService> service;

    /**
     * A mounted card holding only what a test puts there (the folders the app made at its start are taken
     * away), the media store, no processes and no memory figures; the service CleanActivity binds.
     */
    static void reset() {
        Memory.privateKb.clear();
        Memory.gate = null;
        Storage.asked = 0;
        Thumbnails.paths.clear();
        Thumbnails.queries = 0;
        corner = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Thumbnails.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        delete(new File(Environment.getExternalStorageDirectory(), app.getString(StringIds.app_name)));
        ActivityManager am = (ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>());
        service = Robolectric.buildService(CleanerService.class).create();
        Intent bind = new Intent(app, CleanerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                service.get().onBind(bind));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }

    static File file(String path, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    static File folder(String path) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.mkdirs();
        return f;
    }

    /** A process that runs behind the user (cached), holding the given private memory. */
    static void process(String name, int pid, int kb) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        list.add(p);
        shadowOf(am).setProcesses(list);
        Memory.privateKb.put(pid, kb);
    }

    /** The colour of the gauge's top-left corner in the last frame drawn. */
    static int corner;

    /** Draws the gauge frame by frame (it moves only when drawn) and runs the main looper, until the condition holds. */
    static void frames(Activity activity, BooleanSupplier until) {
        long end = System.currentTimeMillis() + 20000;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("not reached in 20 s");
            View gauge = activity.findViewById(ViewIds.cleanerView);
            if (gauge.getWidth() > 0 && gauge.getHeight() > 0) {
                Bitmap frame = Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888);
                gauge.draw(new Canvas(frame));
                corner = frame.getPixel(2, 2);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What each of the five rows shows at its right: its size or status text, "tick" or "loading". */
    static List<String> rows(Activity activity) {
        ExpandableListView list = activity.findViewById(ViewIds.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView size = row.findViewById(ViewIds.memTextView);
            rows.add(row.findViewById(ViewIds.tickImageView).getVisibility() == View.VISIBLE ? "tick"
                    : size.getVisibility() == View.VISIBLE ? size.getText().toString() : "loading");
        }
        return rows;
    }

    static String button(Activity activity) {
        return ((TextView) activity.findViewById(ViewIds.actionButton)).getText().toString();
    }

    private CleanerDevice() {
    }
}
