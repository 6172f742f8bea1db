package core.android.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.android.business.Servers;
import core.android.business.preference.VSPref;
import core.android.library.util.PrefStore;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP client as the app starts it (VSApplication → CoreLibrary.init), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        // one client per app process: each test's app builds its own on first use
        HttpClient.instance = null;
    }

    @Test
    public void getAndPostInEveryCacheModeReachTheServerAndHandTheBodyOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (CacheMode mode : CacheMode.values()) {
            HttpClient.getInstance().newGetRequest().url(Servers.market.baseUrl() + "/api/hotword?m=" + mode)
                    .context(app).cacheMode(mode).callback(listener("GET " + mode)).execute();
            HashMap<String, String> params = new HashMap<>();
            params.put("mode", mode.name());
            HttpClient.getInstance().newPostRequest().url(Servers.market.baseUrl() + "/data/http_test")
                    .params(params).cacheMode(mode).callback(listener("POST " + mode)).execute();
        }
        Servers.waitFor(() -> answers.size() == 6);
        List<String> requests = Servers.market.requests();
        for (CacheMode mode : CacheMode.values()) {
            assertTrue(answers.get("GET " + mode).startsWith("ok {\"error\":\"0\""));
            assertEquals("ok {\"error\":\"0\"}", answers.get("POST " + mode));
            assertTrue(requests.contains("GET /api/hotword?m=" + mode));
            assertTrue(Servers.market.stats().stream().anyMatch(s -> "/data/http_test".equals(s.get("path"))
                    && mode.name().equals(((Map<?, ?>) s.get("form")).get("mode"))));
        }
        // the first answer that names a country sets it in the one preference store
        assertEquals("US", VSPref.getString(app, VSPref.COUNTRY));
        assertEquals("US", PrefStore.getString(app, "COUNTRY"));
    }

    @Test
    public void failuresReachTheListenerAndOfflineOnlyTheCacheIsAsked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HttpClient.getInstance().newGetRequest().url(Servers.market.baseUrl() + "/api/none")
                .callback(listener("404")).execute();
        HttpClient.getInstance().newPostRequest().url("http://localhost:" + closed + "/data/x")
                .callback(listener("refused")).execute();
        Servers.waitFor(() -> answers.size() == 2);
        assertEquals("failed code: 404, message: Not Found", answers.get("404"));
        assertTrue(answers.get("refused").startsWith("failed "));

        // the device goes offline
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        HttpClient.getInstance().newGetRequest().url(Servers.market.baseUrl() + "/api/hotword?offline=UseCache")
                .cacheMode(CacheMode.UseCache).callback(listener("UseCache")).execute();
        HttpClient.getInstance().newGetRequest().url(Servers.market.baseUrl() + "/api/hotword?offline=Refresh")
                .cacheMode(CacheMode.Refresh).callback(listener("Refresh")).execute();
        Servers.waitFor(() -> answers.size() == 4);
        assertTrue(answers.get("UseCache").startsWith("failed code: 504"));
        assertFalse(Servers.market.requests().contains("GET /api/hotword?offline=UseCache"));
        assertTrue(answers.get("Refresh").startsWith("ok "));
    }

    private HttpResultListener listener(final String key) {
        return new HttpResultListener() {
            @Override
            public void onSuccess(String content) {
                answers.put(key, "ok " + content);
            }

            @Override
            public void onFailure(String error) {
                answers.put(key, "failed " + error);
            }
        };
    }
}
