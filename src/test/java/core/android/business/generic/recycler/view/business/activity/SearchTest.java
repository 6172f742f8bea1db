package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    private static final List<String> HOT_WORDS = List.of("notes", "camera", "puzzle", "racing", "zombie", "sudoku",
            "flashlight", "chat", "wallpaper", "ringtone");

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void searchShowsHistoryHotWordsSuggestionsAndTabbedResults() throws Exception {
        HomeActivity home = Screens.home();
        Screens.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8)); // the bar's hint turns
        String hint = ((TextView) home.findViewById(ViewIds.searchHint)).getText().toString().trim();
        home.findViewById(ViewIds.searchBarContainer).performClick();
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText box = search.findViewById(ViewIds.searchEditText);
        assertEquals(hint, box.getHint().toString());

        // hot words from the server, and "change" picks others
        View hot = search.findViewById(ViewIds.recmdview);
        List<String> words = Screens.texts(hot);
        assertEquals("Change recommendations", words.remove(words.size() - 1));
        assertEquals(6, words.size());
        assertTrue(words.toString(), HOT_WORDS.containsAll(words));
        Screens.click(hot, "Change recommendations");
        List<String> changed = Screens.texts(hot);
        assertTrue(HOT_WORDS.containsAll(changed.subList(0, 6)));
        assertNotEquals(words, changed.subList(0, 6));
        Screens.draw(search, "search");

        // an empty query searches for the hint
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity byHint = Screens.next(SearchResultActivity.class);
        assertEquals(hint, ((EditText) byHint.findViewById(ViewIds.searchEditText)).getText().toString());
        Screens.await(search.findViewById(ViewIds.historyItemContainer), hint);

        // suggestions from two letters on, in the drop-down
        box.setText("h");
        Screens.idle();
        assertFalse(Servers.market.requests().contains("GET /api/searchlc/guessing_word/?keyword=h"));
        box.setText("harbor");
        Servers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.await(drop.getContentView(), "File Harbor");
        assertEquals(View.VISIBLE, search.findViewById(ViewIds.mask).getVisibility());

        // the query opens the results, one tab a type
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        Screens.await(result.findViewById(ViewIds.slide_tab), "All", "Apps", "Wallpapers");
        RecyclerView all = Screens.tab(result, 0);
        Screens.await(all, "Apps (1)", "File Harbor", "Wallpapers (1)");
        Screens.draw(result, "search_result");
        Screens.await(Screens.tab(result, 1), "File Harbor");
        assertTrue(Servers.market.requests().contains("GET /api/searchlc/result/?keyword=harbor&type=2&page=1"));
        Screens.click(Screens.row(all, "Wallpapers (1)"), "Wallpapers (1)");
        assertEquals(2, ((android.support.v4.view.ViewPager) result.findViewById(ViewIds.vPager)).getCurrentItem());

        // history: both queries; delete one, then clear all
        View history = search.findViewById(ViewIds.historyItemContainer);
        Screens.await(history, hint, "harbor");
        history.findViewWithTag(hint).performClick();
        assertEquals(List.of("harbor", "Remove"), Screens.texts(history));
        search.findViewById(ViewIds.clearAllHistoriesButton).performClick();
        assertEquals(View.GONE, search.findViewById(ViewIds.historyContainer).getVisibility());
    }
}
