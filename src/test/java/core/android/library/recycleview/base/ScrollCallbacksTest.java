package core.android.library.recycleview.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import core.android.business.Servers;
import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.activity.AppActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** StateRecyclerView's scroll callbacks as the screens attach them. */
@RunWith(RobolectricTestRunner.class)
public class ScrollCallbacksTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void homeTitleBarTurnsOpaqueAsTheListScrollsPastTheGallery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StateRecyclerView list = home.findViewById(ViewIds.common_layout_recycleview);
        Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View titleBar = home.findViewById(ViewIds.titlebar_view);
        assertEquals(0, alpha(titleBar));

        drag(list, 50);
        assertTrue(list.getCurrentScrollY() > 0);
        assertEquals(255, alpha(titleBar));
        drag(list, -50);
        assertEquals(0, alpha(titleBar));
    }

    @Test
    public void appListHidesTheSharedHeaderAndKeepsItsOffsetWhenTheUserSwipesBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppActivity.start(from);
        AppActivity apps = Robolectric.buildActivity(AppActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = apps.findViewById(ViewIds.vPager);
        View header = apps.findViewById(ViewIds.header);
        int bar = apps.getResources().getDimensionPixelSize(Dimens.title_bar_height);
        Servers.waitFor(() -> page(apps, 0) != null && page(apps, 0).getAdapter().getItemCount() >= 3);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        StateRecyclerView first = page(apps, 0);

        swipeUp(first, 3 * bar);
        int scrolled = first.getCurrentScrollY();
        // past the title bar, still within the first item (the spacer under the header)
        assertTrue(scrolled > bar && first.getChildAdapterPosition(first.getChildAt(0)) == 0);
        assertEquals(-bar, header.getTranslationY(), 0.5f);

        // to the next page and a swipe there: its neighbours, the first page among them, settle under the header
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(scrolled, first.getCurrentScrollY());
    }

    private static StateRecyclerView page(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("ID", -1) == id && fragment.getView() != null) {
                return fragment.getView().findViewById(ViewIds.common_layout_recycleview);
            }
        }
        return null;
    }

    /** Scrolls the list by 40 steps of dy pixels, as a finger would. */
    private static void drag(StateRecyclerView list, int dy) {
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, dy);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger moving slowly up the list by about dy pixels (slow enough not to fling). */
    private static void swipeUp(StateRecyclerView list, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0; moved < dy; moved += 5) {
            y -= 5;
            t += 200;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int alpha(View view) {
        return ((ColorDrawable) view.getBackground()).getColor() >>> 24;
    }
}
