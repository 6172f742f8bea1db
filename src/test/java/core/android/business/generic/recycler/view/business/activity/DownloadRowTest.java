package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.ListScreens.listPage;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.requests;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.row;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.shownRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Download buttons follow their download: tapped, the file comes from the server and the button offers to install, in every row that shows the app. */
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
        return icon(row(list, title).findViewById(ViewIds.download_item_id));
    }

    /** The download buttons of the grid entries titled so in the shown rows (an entry's title comes before its button). */
    private static List<CircleDownloadBtn> gridButtons(RecyclerView list, String title) {
        List<CircleDownloadBtn> out = new ArrayList<>();
        String[] lastText = {null};
        for (View row : shownRows(list)) {
            collectButtons(row, title, lastText, out);
        }
        return out;
    }

    private static void collectButtons(View v, String title, String[] lastText, List<CircleDownloadBtn> out) {
        if (v instanceof TextView) {
            lastText[0] = ((TextView) v).getText().toString();
        } else if (v instanceof CircleDownloadBtn) {
            if (title.equals(lastText[0])) {
                out.add((CircleDownloadBtn) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), title, lastText, out);
            }
        }
    }

    private static int icon(CircleDownloadBtn button) {
        Bitmap icon = ReflectionHelpers.getField(button.circleView, "icon");
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void anAppInTwoGridsUpdatesBoth() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(122, from, null, null);
        AppActivity apps = Robolectric.buildActivity(AppActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView featured = listPage(apps, apps.getPresenter(1)).getRecyclerView();
        Servers.waitFor(() -> gridButtons(featured, "Photo Frame Maker").size() == 2);
        gridButtons(featured, "Photo Frame Maker").get(0).performClick();
        Servers.waitFor(() -> icon(gridButtons(featured, "Photo Frame Maker").get(0)) == Drawables.download_install
                && icon(gridButtons(featured, "Photo Frame Maker").get(1)) == Drawables.download_install);
        assertEquals(Drawables.download_normal, icon(gridButtons(featured, "Retro Cam").get(0)));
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
