package core.android.business.generic.viewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.api.ApiUrls;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job: a list row's download button shows each base download state, and its tap reaches ItemClickListener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadButtonTest {
    private Activity activity;
    private ServerList list;
    private int seen;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void rankList() {
        Servers.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ServerList(activity, ApiUrls.rankListAppUrl, 1, null);
        seen = Servers.market.requests().size();
    }

    /** Downloads started by taps don't outlive the test. */
    @After
    public void cancelDownloads() {
        for (DownloadInfo info : new ArrayList<>(DownloadHelper.getInstance().getDownloadList())) {
            DownloadHelper.getInstance().deleteDownload(info.objid, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        VSCommonItem apk = list.item(list.view.getChildAt(0)); // downloadType 1, as the server sends it
        tap(0);
        Servers.waitFor(() -> downloads().contains("GET /files/" + apk.objid + ".apk"));
        Servers.waitFor(() -> DownloadStateUtil.getBaseState(apk.downloadState) != 0);

        VSCommonItem store = list.item(list.view.getChildAt(1));
        store.downloadType = 0;
        tap(1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + store.objid, market.getDataString());

        VSCommonItem url = list.item(list.view.getChildAt(2));
        url.downloadType = 2;
        tap(2);
        assertEquals(url.download_url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(downloads().contains("GET /files/" + store.objid + ".apk"));
        assertFalse(downloads().contains("GET /files/" + url.objid + ".apk"));
    }

    @Test
    public void rulesOfTheTapFromServerSettingsFirstDownloadAndNetwork() {
        // the server forbids downloads: the store page opens instead
        VSCommonItem forbidden = list.item(list.view.getChildAt(1));
        VSPref.set(activity, "FORBIDDEN_DOWNLOAD", true);
        tap(1);
        assertEquals("https://play.google.com/store/apps/details?id=" + forbidden.objid,
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(downloads().contains("GET /files/" + forbidden.objid + ".apk"));
        VSPref.set(activity, "FORBIDDEN_DOWNLOAD", false);

        // the first download also offers the full market app, which the system's download manager fetches
        String full = Servers.market.baseUrl() + "/files/client.apk";
        VSPref.set(activity, "DOWNLOAD_FULL_APK_URL", full);
        VSCommonItem first = list.item(list.view.getChildAt(2));
        tap(2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.is_first_download), dialogText(offer));
        offer.findViewById(ViewIds.dialog_common_ok).performClick();
        DownloadManager system = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(full, shadowOf(shadowOf(system).getRequest(VSPref.getLong(activity, "FULL_VERSION_REF"))).getUri().toString());
        Servers.waitFor(() -> downloads().contains("GET /files/" + first.objid + ".apk"));

        // on mobile data with downloads on Wi-Fi only: a warning first; cancel downloads nothing, OK downloads
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        VSPref.setUserValue(activity, true, "ONLY_WIFI_DOWNLOAD");
        VSCommonItem onMobile = list.item(list.view.getChildAt(3));
        tap(3);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.dialog_download_warning_content), dialogText(warning));
        warning.findViewById(ViewIds.dialog_common_cancel).performClick();
        tap(3);
        assertTrue(ShadowDialog.getLatestDialog() != warning);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_common_ok).performClick();
        Servers.waitFor(() -> downloads().contains("GET /files/" + onMobile.objid + ".apk"));
        assertEquals(1, Collections.frequency(downloads(), "GET /files/" + onMobile.objid + ".apk"));
    }

    /** The requests the server got during this test. */
    private List<String> downloads() {
        List<String> requests = Servers.market.requests();
        return requests.subList(seen, requests.size());
    }

    private void tap(int row) {
        list.view.getChildAt(row).findViewById(ViewIds.download_item_id).performClick();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.dialog_common_context)).getText().toString();
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
