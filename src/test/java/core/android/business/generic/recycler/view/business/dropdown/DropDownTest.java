package core.android.business.generic.recycler.view.business.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.RingtoneTopicDetailActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.SearchResultActivity;
import core.android.business.generic.recycler.view.business.activity.TopicActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperTopicDetailActivity;
import core.android.business.view.downloadbtn.CircleDownloadBtn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: typing in the search box drops down the server's guesses, a row type for each css, and a tap routes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp") // a window tall enough for the whole drop-down
public class DropDownTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity search;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void searchScreen() {
        Servers.device();
        search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(app, "hint", null))
                .setup().get();
    }

    @Test
    public void guessesShowEachRowTypeAndTapsRoute() {
        Map<String, View> rows = type("es"); // apps (6000), app topics (6001), wallpaper topics (6003), words
        View app = rows.get("Quick Scan");
        assertTrue(texts(app).containsAll(List.of("30.0M | 5.7MB", "Quick Scan by Paperless Co.")));
        assertTrue(app.findViewById(ViewIds.download_item_id) instanceof CircleDownloadBtn);
        assertShowsIcon(app, ViewIds.iconVSImageView);
        assertShowsIcon(rows.get("Say Cheese"), ViewIds.item_drop_down_topic_icon);
        assertShowsIcon(rows.get("Calm Blues"), ViewIds.item_drop_down_ringtone_icon);
        assertRoutes(app, AppGameDetailActivity.class, "Quick Scan");
        assertRoutes(rows.get("Say Cheese"), TopicActivity.class, "Say Cheese");
        assertRoutes(rows.get("Calm Blues"), WallpaperTopicDetailActivity.class, "Calm Blues");
        assertRoutes(rows.get("notes"), SearchResultActivity.class, "notes");

        View ringtones = type("wa").get("Wake Up Gently"); // ringtone topics (6002)
        assertShowsIcon(ringtones, ViewIds.item_drop_down_ringtone_icon);
        assertRoutes(ringtones, RingtoneTopicDetailActivity.class, "Wake Up Gently");
    }

    @Test
    public void aQueryShorterThanTwoLettersHidesTheDropDownAndItsMask() {
        View mask = search.findViewById(ViewIds.mask);
        type("es");
        assertEquals(View.VISIBLE, mask.getVisibility());
        EditText box = search.findViewById(ViewIds.searchEditText);
        box.setText("e");
        assertFalse(popup().isShowing());
        assertEquals(View.GONE, mask.getVisibility());
    }

    /** Types a query, waits for the server's guesses to drop down and keeps the rows shown, by title. */
    private Map<String, View> type(String query) {
        Map<String, View> rows = new LinkedHashMap<>();
        EditText box = search.findViewById(ViewIds.searchEditText);
        box.setText(query);
        Servers.waitFor(() -> popup() != null && popup().isShowing()
                && ((ListView) popup().getContentView().findViewById(ViewIds.listView)).getChildCount() > 0);
        ListView list = popup().getContentView().findViewById(ViewIds.listView);
        Servers.waitFor(() -> loaded(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(texts(list.getChildAt(i)).get(0), list.getChildAt(i));
        }
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        return rows;
    }

    private static void assertShowsIcon(View row, int icon) {
        ImageView view = row.findViewById(icon);
        assertTrue(view.getDrawable().getClass().getName().startsWith("com.bumptech.glide."));
    }

    private void assertRoutes(View row, Class<?> screen, String title) {
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(search).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        boolean named = false;
        for (String key : extras.keySet()) {
            named |= title.equals(String.valueOf(extras.get(key)));
        }
        assertTrue(screen.getSimpleName() + " opened for " + title, named);
        assertFalse(popup().isShowing());
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** No icon of the rows still shows its placeholder. */
    private static boolean loaded(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof android.graphics.drawable.ColorDrawable) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
