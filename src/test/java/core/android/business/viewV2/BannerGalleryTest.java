package core.android.business.viewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.view.business.activity.TopicActivity;
import core.android.business.generic.viewhelper.ServerList;
import core.android.library.data.VSCommonItem;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: the banner gallery of the app page pages by itself, its dots follow the page, and a page tap routes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BannerGalleryTest {
    private static final int SELECTED = 0xff1e88e5;
    private static final int OTHER = 0xffbdbdbd;
    private Activity activity;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void galleryPagesByItselfDotsFollowAndAPageTapRoutes() {
        ServerList appPage = new ServerList(activity, ApiUrls.bestSelectAppUrl, 1, null);
        BestGalleryView gallery = (BestGalleryView) appPage.row(2003);
        ViewPager pager = (ViewPager) gallery.getChildAt(0);
        LinearLayout dots = (LinearLayout) gallery.getChildAt(1);
        assertEquals("Snap Studio", shown(pager).title);
        assertTrue(page(pager).getDrawable().getClass().getName().startsWith("com.bumptech.glide."));
        assertDots(dots, SELECTED, OTHER);

        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals("Work Smarter", shown(pager).title);
        assertDots(dots, OTHER, SELECTED);

        page(pager).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("Work Smarter", topic.getStringExtra("extra_title"));

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("Snap Studio", shown(pager).title);
        assertDots(dots, SELECTED, OTHER);
    }

    @Test
    public void aSwipeTurnsThePageAndAutoPlayWaitsWhileTheFingerIsDown() {
        ServerList appPage = new ServerList(activity, ApiUrls.bestSelectAppUrl, 1, null);
        BestGalleryView gallery = (BestGalleryView) appPage.row(2003);
        ViewPager pager = (ViewPager) gallery.getChildAt(0);
        LinearLayout dots = (LinearLayout) gallery.getChildAt(1);
        int first = pager.getCurrentItem();
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(first, pager.getCurrentItem());

        pager.endFakeDrag();
        assertEquals(first + 1, pager.getCurrentItem());
        assertDots(dots, OTHER, SELECTED);
        // the page settles (a frame after the settle time), then auto-play goes on from there
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(first + 2, pager.getCurrentItem());
        assertDots(dots, SELECTED, OTHER);
    }

    private static VSCommonItem shown(ViewPager pager) {
        BannerPagerAdapter adapter = (BannerPagerAdapter) pager.getAdapter();
        return (VSCommonItem) adapter.getItem(pager.getCurrentItem() % adapter.getDataCount());
    }

    /** The page view of the current item. */
    private static ImageView page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTag(ViewIds.tag_info) == shown(pager)) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + shown(pager).title);
    }

    /** The colour at the centre of each dot, as drawn. */
    private static void assertDots(LinearLayout dots, int... colours) {
        assertEquals(colours.length, dots.getChildCount());
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        for (int i = 0; i < colours.length; i++) {
            View dot = dots.getChildAt(i);
            assertEquals("dot " + i, Integer.toHexString(colours[i]),
                    Integer.toHexString(bitmap.getPixel((dot.getLeft() + dot.getRight()) / 2, (dot.getTop() + dot.getBottom()) / 2)));
        }
    }
}
