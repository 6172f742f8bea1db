package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.ListScreens.listPage;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.requests;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import core.android.business.Drawables;
import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A row's download button follows its download: tapped, the file comes from the server and the row offers to install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DownloadRowTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    /** The icon the row's download button draws. */
    private static int buttonIcon(RecyclerView list, String title) {
        CircleDownloadBtn button = row(list, title).findViewById(ViewIds.download_item_id);
        Bitmap icon = ReflectionHelpers.getField(button.circleView, "icon");
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void tappedDownloadEndsWithTheInstallIcon() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VSCommonItem communication = new VSCommonItem();
        communication.categoryId = "c102";
        JumpDispatcher.dispatchJump(112, from, communication, null);
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = listPage(activity, activity.getPresenter(0)).getRecyclerView();
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(Drawables.download_normal, buttonIcon(list, "Chatter Box"));

        long downloads = requests("GET /files/com.parrot.chatterbox.apk");
        row(list, "Chatter Box").findViewById(ViewIds.download_item_id).performClick();
        Servers.waitFor(() -> buttonIcon(list, "Chatter Box") == Drawables.download_install);
        assertEquals(downloads + 1, requests("GET /files/com.parrot.chatterbox.apk"));
        assertEquals(Drawables.download_normal, buttonIcon(list, "Call Shield"));
    }
}
