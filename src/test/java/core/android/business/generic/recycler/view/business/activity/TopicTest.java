package core.android.business.generic.recycler.view.business.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void aTopicOpensWithItsHeaderAndItemsAndAUrlListOpens() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.appIcon).performClick();
        AppActivity apps = Screens.next(AppActivity.class);
        RecyclerView topics = Screens.tab(apps, 2);
        Screens.await(topics, "Work Smarter");
        Screens.click(topics, "Work Smarter");
        TopicActivity topic = Screens.next(TopicActivity.class);
        RecyclerView items = topic.findViewById(ViewIds.common_layout_recycleview);
        Screens.await(items, "Tools that save time", "Clear Torch", "Quick Scan", "Mail Nest", "Call Shield");
        Screens.idle();
        Screens.draw(topic, "topic");

        RecyclerView featured = Screens.tab(apps, 1);
        Screens.await(featured, "Top Apps");
        Screens.click(Screens.row(featured, "Top Apps"), "More");
        UrlListActivity list = Screens.next(UrlListActivity.class);
        Screens.await(list.findViewById(ViewIds.titlebar_view), "Top Apps");
        Screens.await(list.findViewById(ViewIds.common_layout_recycleview), "Math Steps", "Call Shield", "Collage Joy");
        Screens.draw(list, "url_list");
    }
}
