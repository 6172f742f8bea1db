package core.android.business;

import stub.ads.AdServer;
import stub.market.MarketServer;

/**
 * Starts the stand-in market and ad servers and points the app's settings at them. Call {@link #start()} from
 * a {@code @BeforeClass}: the app reads the settings when it starts, and Robolectric starts it before each test.
 */
public final class Servers {
    public static MarketServer market;
    public static AdServer ads;

    public static synchronized void start() {
        if (market != null) return;
        try {
            market = new MarketServer().start();
            ads = new AdServer();
            ads.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("market.server", market.baseUrl());
        System.setProperty("ad.server", ads.baseUrl());
    }

    /**
     * Per test: the stand-in servers, and what a real device always has and Robolectric leaves empty
     * (an ANDROID_ID, a connected Wi-Fi network with its type name).
     */
    public static void device() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on OkHttp's threads); fails after 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private Servers() {
    }

    /** The market stand-in's answer to a GET of path (e.g. "/api/hotword/"): what the app is sent. */
    public static org.json.JSONObject get(String path) {
        try (java.io.InputStream in = new java.net.URL(market.baseUrl() + path).openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data=JSON of each stats post the market stand-in took on path, in the order they arrived. */
    @SuppressWarnings("unchecked")
    public static java.util.List<org.json.JSONObject> posted(String path) {
        java.util.List<org.json.JSONObject> list = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> stat : market.stats()) {
            if (path.equals(stat.get("path"))) {
                try {
                    list.add(new org.json.JSONObject(((java.util.Map<String, String>) stat.get("form")).get("data")));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return list;
    }
}
