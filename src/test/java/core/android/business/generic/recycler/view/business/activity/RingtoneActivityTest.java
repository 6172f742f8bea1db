package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.MediaDevice.open;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.run;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.shown;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.tap;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.texts;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.viewV2.BestGalleryView;
import core.android.business.viewV2.CategoryWallpaperItemView;
import core.android.business.viewV2.RankRingtoneItemView;
import core.android.business.viewV2.TopicItemView;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RingtoneActivityTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        MediaDevice.setUp();
        // Every sound plays for 4 s once it has taken 100 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void stop() {
        MediaDevice.tearDown();
    }

    /** The row's play icon turns while its sound plays. */
    private static boolean turning(View row) {
        ImageView icon = row.findViewById(ViewIds.iconVSImageView);
        return icon.getAnimation() != null && !icon.getAnimation().hasEnded();
    }

    @Test
    public void tabsDetailsPreviewAndSetAsRingtone() throws Exception {
        // the home screen's ringtones banner (jump 123), swiped to and tapped
        HomeActivity home = Screens.home();
        ViewPager pager = (ViewPager) AdScreens.views(home.getWindow().getDecorView(), BestGalleryView.class).get(0).getChildAt(0);
        View[] banner = new View[1];
        run(home, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()
                        && "Ringtones".equals(((VSCommonItem) page.getTag(ViewIds.tag_info)).title)) {
                    banner[0] = page;
                }
            }
            if (banner[0] == null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            }
            return banner[0] != null;
        });
        banner[0].performClick();
        RingtoneActivity ringtones = open(RingtoneActivity.class);
        run(() -> titles(ringtones, TopicItemView.class).size() == 1);
        assertEquals(Arrays.asList("Wake Up Gently", "Soft alarms", "2024-05-09 10:00:00", "Ringtones", "Categories", "Topics",
                "Ranking"), texts(ringtones.getWindow().getDecorView()));
        tap(ringtones, "Ranking");
        run(ringtones, () -> titles(ringtones, RankRingtoneItemView.class).size() == 4);
        assertEquals(Arrays.asList("Rain Drops", "Piano Chime", "Laser Ping", "Harp Rise"), titles(ringtones, RankRingtoneItemView.class));
        tap(ringtones, "Categories");
        run(ringtones, () -> titles(ringtones, CategoryWallpaperItemView.class).equals(Arrays.asList("Classic", "Electronic")));

        tap(ringtones, TopicItemView.class, "Wake Up Gently");
        RingtoneTopicDetailActivity topic = open(RingtoneTopicDetailActivity.class);
        run(() -> titles(topic, RankRingtoneItemView.class).size() == 3);
        assertEquals(Arrays.asList("Wake Up Gently", "Piano Chime", "0:08 | 62KB", "Harp Rise", "0:12 | 93KB", "Bird Song",
                "0:09 | 70KB"), texts(topic.getWindow().getDecorView()));

        tap(ringtones, CategoryWallpaperItemView.class, "Classic");
        RingtoneCategoryDetailActivity classic = open(RingtoneCategoryDetailActivity.class);
        run(() -> titles(classic, RankRingtoneItemView.class).size() == 4);
        assertEquals(Arrays.asList("Piano Chime", "Harp Rise", "Church Bells", "Music Box"), titles(classic, RankRingtoneItemView.class));
        assertEquals("Classic", texts(classic.getWindow().getDecorView()).get(0));

        // A tap plays the preview from the server, a second tap pauses it.
        View row = shown(classic.getWindow().getDecorView(), RankRingtoneItemView.class).get(0);
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        row.performClick();
        run(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(Servers.market.baseUrl() + "/files/rt04.wav"), players.get(0).getDataSource());
        assertTrue(turning(row));
        row.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertTrue(!turning(row));

        // Get downloads the ringtone; once it is there, the button makes it the phone's ringtone.
        View button = row.findViewById(ViewIds.download_item_id);
        button.performClick();
        run(() -> DownloadHelper.getInstance().getDownloadedInfo("rt04", 0) != null);
        assertNull(ShadowToast.getLatestToast());
        button.performClick();
        run(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "Market Lite/download-music/rt04");
        assertEquals(Uri.fromFile(file), RingtoneManager.getActualDefaultRingtoneUri(classic, RingtoneManager.TYPE_RINGTONE));
        // 8 s of 8 kHz 8-bit sound after its 44-byte header, as the server sends "Piano Chime"
        assertEquals(44 + 8 * 8000, file.length());
    }
}
