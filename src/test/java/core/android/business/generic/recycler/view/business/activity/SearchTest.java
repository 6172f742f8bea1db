package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.viewV2.RecommendationView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // the bar's hint turns
        String hint = ((TextView) home.findViewById(ViewIds.searchHint)).getText().toString().trim();
        home.findViewById(ViewIds.searchBarContainer).performClick();
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText box = search.findViewById(ViewIds.searchEditText);
        assertEquals(hint, box.getHint().toString());

        // hot words from the server, and "change" picks others
        RecommendationView hot = search.findViewById(ViewIds.recmdview);
        List<String> words = Screens.texts(hot);
        assertEquals("Change recommendations", words.remove(words.size() - 1));
        assertEquals(6, words.size());
        assertTrue(words.toString(), HOT_WORDS.containsAll(words));
        View lastWord = hot.getChildAt(hot.getChildCount() - 2);
        assertTrue("the word rows span the grid", lastWord.getRight() >= hot.getWidth() - hot.getPaddingRight() - 3);
        assertTrue("change link inside the grid", hot.getChangeRecommend().getBottom() <= hot.getHeight());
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
        Screens.await(suggestions(box, "harbor"), "File Harbor");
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
        assertEquals(2, ((ViewPager) result.findViewById(ViewIds.vPager)).getCurrentItem());

        // history: both queries; delete one, then clear all
        View history = search.findViewById(ViewIds.historyItemContainer);
        Screens.await(history, hint, "harbor");
        history.findViewWithTag(hint).performClick();
        assertEquals(List.of("harbor", "Remove"), Screens.texts(history));
        search.findViewById(ViewIds.clearAllHistoriesButton).performClick();
        assertEquals(View.GONE, search.findViewById(ViewIds.historyContainer).getVisibility());
    }

    @Test
    public void suggestionsOpenAnAppATopicOrAKeywordSearch() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.searchIcon).performClick();
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText box = search.findViewById(ViewIds.searchEditText);

        Screens.click(suggestions(box, "castle"), "Castle Siege");
        AppGameDetailActivity game = Screens.next(AppGameDetailActivity.class);
        Screens.await(game.findViewById(ViewIds.common_layout_recycleview), "Developer: Rampart Play");
        assertTrue(Servers.market.requests().contains("GET /api/app/new/?appid=com.rampart.castlesiege&app_type=fullgame"));

        Screens.click(suggestions(box, "say ch"), "Say Cheese");
        TopicActivity topic = Screens.next(TopicActivity.class);
        Screens.await(topic.findViewById(ViewIds.common_layout_recycleview), "Snap Studio", "Photo Frame Maker");

        Screens.click(suggestions(box, "puzz"), "puzzle");
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        assertEquals("puzzle", ((EditText) result.findViewById(ViewIds.searchEditText)).getText().toString());
    }

    @Test
    public void noMatchShowsTheNullResultAndTheResultBoxSearchesAgain() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.searchIcon).performClick();
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText box = search.findViewById(ViewIds.searchEditText);
        box.setText("qwxz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        Screens.await(Screens.tab(result, 0), "No results found", "Guess you like", "Pocket Notes");
        Screens.await(Screens.tab(result, 1), "No results found", "Guess you like", "Pocket Notes");

        EditText again = result.findViewById(ViewIds.searchEditText);
        again.setText("harbor");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(Screens.tab(result, 0), "Apps (1)", "File Harbor", "Wallpapers (1)");
        Screens.await(Screens.tab(result, 1), "File Harbor");
    }

    @Test
    public void historyKeepsTheLastTenDistinctQueriesForTheNextVisit() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.searchIcon).performClick();
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        EditText box = first.get().findViewById(ViewIds.searchEditText);
        for (String q : new String[] {"q1", "q2", "q3", "q4", "q5", "q6", "q7", "q8", "q9", "q10", "q5", "q11"}) {
            box.setText(q);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        first.pause().stop().destroy();

        home.findViewById(ViewIds.searchIcon).performClick();
        SearchActivity next = Screens.next(SearchActivity.class);
        List<String> shown = Screens.texts(next.findViewById(ViewIds.historyItemContainer));
        shown.removeIf("Remove"::equals);
        assertEquals(List.of("q2", "q3", "q4", "q5", "q6", "q7", "q8", "q9", "q10", "q11"), shown);
    }

    /** Types the text and returns the drop-down once the server's suggestions show in it. */
    private static View suggestions(EditText box, String text) {
        box.setText(text);
        Servers.waitFor(() -> {
            PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return drop != null && drop.isShowing() && !Screens.texts(drop.getContentView()).isEmpty();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
