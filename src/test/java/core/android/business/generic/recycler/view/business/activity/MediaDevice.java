package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.ViewIds;
import core.android.business.service.DownloadHandleService;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.utils.StorageUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** The device under the wallpaper, ringtone, download and update screens, and how a test looks at them. */
final class MediaDevice {
    static ServiceController<DownloadHandleService> service;

    /** A mounted card with the app's folders, and the download service that the app's start asked for. */
    static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageUtils.init(app);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadHandleService.class.getName().equals(started.getComponent().getClassName())) {
                service = Robolectric.buildService(DownloadHandleService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /**
     * Stops the service and takes away the test's downloads: the app keeps its download list in a
     * static (one per process), and the tests share one process.
     */
    static void tearDown() {
        List<DownloadInfo> downloads = new ArrayList<>(DownloadHelper.getInstance().getDownloadList());
        downloads.addAll(DownloadHelper.getInstance().getCompletedList());
        for (DownloadInfo download : downloads) {
            DownloadHelper.getInstance().deleteDownload(download.objid, true);
        }
        service.destroy();
    }

    /** The screen that the app started last, created and shown. */
    static <A extends Activity> A open(Class<A> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Runs the main looper, its clock moving, until the condition holds (HTTP answers come on other threads). */
    static void run(BooleanSupplier until) {
        run(null, until);
    }

    /** The same, drawing the screen at each step (a pager scrolls only while it is drawn). */
    static void run(Activity screen, BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10000;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("not reached in 10 s");
            if (screen != null) {
                View decor = screen.getWindow().getDecorView();
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts shown under the view, in drawing order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : shown(view, TextView.class)) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /** The views of the class shown on screen under the view. */
    static <T extends View> List<T> shown(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The titles of the items behind the views of the class that the screen shows. */
    static List<String> titles(Activity screen, Class<? extends View> type) {
        List<String> out = new ArrayList<>();
        for (View v : shown(screen.getWindow().getDecorView(), type)) {
            out.add(((VSCommonItem) v.getTag(ViewIds.tag_info)).title);
        }
        return out;
    }

    /** Taps the shown view of the class whose item has the title. */
    static void tap(Activity screen, Class<? extends View> type, String title) {
        for (View v : shown(screen.getWindow().getDecorView(), type)) {
            if (title.equals(((VSCommonItem) v.getTag(ViewIds.tag_info)).title)) {
                v.performClick();
                return;
            }
        }
        fail("no " + type.getSimpleName() + " " + title);
    }

    /** Taps the shown text. */
    static void tap(Activity screen, String text) {
        for (TextView v : shown(screen.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        fail("no text " + text);
    }

    /** True when the colours differ by a few steps at most in each channel (pictures may be decoded as RGB 565). */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    /** The colour drawn at the middle of the view's top row. */
    static int top(View view) {
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame.getPixel(view.getWidth() / 2, 1);
    }

    private MediaDevice() {
    }
}
