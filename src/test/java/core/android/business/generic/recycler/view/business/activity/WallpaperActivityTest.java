package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.MediaDevice.near;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.open;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.run;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.tap;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.texts;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.viewV2.CategoryWallpaperItemView;
import core.android.business.viewV2.SinglePictureView;
import core.android.business.viewV2.TopicItemView;
import core.android.library.download.DownloadHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WallpaperActivityTest {
    /** The colour of wallpaper wp10 "Harbor Lights" in the stand-in server's catalog, at the top of its picture. */
    private static final int HARBOR_LIGHTS = 0xfff26daa;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        MediaDevice.setUp();
    }

    @After
    public void stop() {
        MediaDevice.tearDown();
    }

    @Test
    public void tabsDetailsFullScreenAndSetAsWallpaper() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(124, home, null, null);
        WallpaperActivity wallpapers = open(WallpaperActivity.class);
        run(() -> titles(wallpapers, TopicItemView.class).size() == 1);
        assertEquals(Arrays.asList("Calm Blues", "Cool tones for your home screen", "2024-05-05 10:00:00", "Wallpapers",
                "Categories", "Topics", "Hot"), texts(wallpapers.getWindow().getDecorView()));
        tap(wallpapers, TopicItemView.class, "Calm Blues");
        WallpaperTopicDetailActivity topic = open(WallpaperTopicDetailActivity.class);
        run(() -> titles(topic, SinglePictureView.class).size() == 4);
        assertEquals(Arrays.asList("Ocean Cliff", "Autumn Lake", "Rainy Street", "Soft Gradient"), titles(topic, SinglePictureView.class));
        assertEquals("Calm Blues", texts(topic.getWindow().getDecorView()).get(0));
        tap(wallpapers, "Hot");
        run(wallpapers, () -> titles(wallpapers, SinglePictureView.class).size() == 6);
        assertEquals(Arrays.asList("Color Waves", "Old Bridge", "Soft Gradient", "Snow Peak", "Night Skyline", "Autumn Lake"),
                titles(wallpapers, SinglePictureView.class));
        tap(wallpapers, "Categories");
        run(wallpapers, () -> titles(wallpapers, CategoryWallpaperItemView.class).equals(Arrays.asList("Nature", "Cities")));

        tap(wallpapers, CategoryWallpaperItemView.class, "Cities");
        WallpaperCategoryDetailActivity cities = open(WallpaperCategoryDetailActivity.class);
        run(() -> titles(cities, SinglePictureView.class).size() == 4);
        assertEquals(Arrays.asList("Harbor Lights", "Neon Alley", "Old Bridge", "Rainy Street"), titles(cities, SinglePictureView.class));
        assertEquals("Cities", texts(cities.getWindow().getDecorView()).get(0));

        tap(cities, SinglePictureView.class, "Harbor Lights");
        WallpaperDetailActivityV5 detail = open(WallpaperDetailActivityV5.class);
        View picture = detail.findViewById(ViewIds.detail_picture);
        run(() -> near(HARBOR_LIGHTS, MediaDevice.top(picture)));

        picture.performClick();
        WallpaperDetailFullScreenActivity full = open(WallpaperDetailFullScreenActivity.class);
        View fullPicture = full.findViewById(ViewIds.pic_detail_fullscreen);
        run(() -> near(HARBOR_LIGHTS, MediaDevice.top(fullPicture)));
        fullPicture.performClick();
        assertTrue(full.isFinishing());

        // Get downloads the picture; once it is there, the button sets it as the wallpaper.
        View button = detail.findViewById(ViewIds.download_item_id);
        button.performClick();
        run(() -> DownloadHelper.getInstance().getDownloadedInfo("wp10", 0) != null);
        button.performClick();
        run(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Collections.nCopies(2, HARBOR_LIGHTS), Arrays.asList(wallpaper.getPixel(0, 0), wallpaper.getPixel(239, 0)));
    }
}
