package core.android.business.generic.viewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.api.ApiUrls;
import core.android.library.data.VSCommonItem;
import core.android.library.download.model.DownloadStateUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a list row's download button shows each base download state, and its tap reaches ItemClickListener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadButtonTest {
    private Activity activity;
    private ServerList list;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void rankList() {
        Servers.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ServerList(activity, ApiUrls.rankListAppUrl, 1, null);
    }

    @Test
    public void eachBaseStateShowsItsOwnFace() {
        int position = list.view.getChildAdapterPosition(list.row(2005));
        VSCommonItem item = list.item(list.row(2005));
        Bitmap[] faces = new Bitmap[9];
        for (int state = 0; state <= 8; state++) {
            item.downloadState = DownloadStateUtil.makeState(0.5f, state);
            list.presenter.getAdapter().notifyItemChanged(position);
            list.layout();
            View row = list.view.findViewHolderForAdapterPosition(position).itemView;
            faces[state] = draw(row.findViewById(ViewIds.download_item_id));
        }
        for (int a = 0; a <= 8; a++) {
            for (int b = a + 1; b <= 8; b++) {
                // 5 downloaded and 7 installing both offer "install"
                assertEquals("states " + a + " and " + b, a == 5 && b == 7, faces[a].sameAs(faces[b]));
            }
        }
    }

    @Test
    public void tapDownloadsOrOpensTheStoreByDownloadType() {
        View apkRow = list.view.getChildAt(0);
        VSCommonItem apk = list.item(apkRow);
        apkRow.findViewById(ViewIds.download_item_id).performClick();
        Servers.waitFor(() -> Servers.market.requests().contains("GET /files/" + apk.objid + ".apk"));
        Servers.waitFor(() -> DownloadStateUtil.getBaseState(apk.downloadState) != 0);

        View storeRow = list.view.getChildAt(1);
        VSCommonItem store = list.item(storeRow);
        store.downloadType = 0;
        storeRow.findViewById(ViewIds.download_item_id).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + store.objid, market.getDataString());

        View urlRow = list.view.getChildAt(2);
        VSCommonItem url = list.item(urlRow);
        url.downloadType = 2;
        urlRow.findViewById(ViewIds.download_item_id).performClick();
        assertEquals(url.download_url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(Servers.market.requests().contains("GET /files/" + store.objid + ".apk"));
        assertFalse(Servers.market.requests().contains("GET /files/" + url.objid + ".apk"));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
