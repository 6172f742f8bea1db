/*
 * Stand-in for the Dalneno ad server, on this machine (the JDK's com.sun.net.httpserver, a free
 * local port). Its ads come from its own data file, stubs/server/ads.json. Point the app at it with
 * the system property ad.server = baseUrl().
 *
 *   POST /v1/a            an ad request (the SDK's AdRequestJson): answers the placement
 *                         imp.adPid with its items, each own-ad item cut to imp.adCount ads;
 *                         an unknown placement gets no items
 *   GET  /v1/api?pid=&item=&count=   the own-API answer of an adNetType 5 item
 *   GET  /img/<name>.png  a solid PNG of the image's colour and size
 *   GET  /landing/<ad>    the ad's landing page
 *   GET  /track/imp, /track/click, /track/req, /track/fill   tracking calls, kept for inspection
 */
package stub.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer {

    public static final String DEFAULT_DATA = "stubs/server/ads.json";

    private final JSONObject placements;
    private final JSONObject ads;
    private final JSONObject images;
    private final List<JSONObject> adRequests = new CopyOnWriteArrayList<JSONObject>();
    private final List<Map<String, String>> trackingCalls = new CopyOnWriteArrayList<Map<String, String>>();
    private final AtomicInteger requestIds = new AtomicInteger();
    private HttpServer server;

    public AdServer() throws IOException {
        this(new File(DEFAULT_DATA));
    }

    public AdServer(File data) throws IOException {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            placements = root.getJSONObject("placements");
            ads = root.getJSONObject("ads");
            images = root.getJSONObject("images");
        } catch (JSONException e) {
            throw new IOException(data + ": " + e.getMessage(), e);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/a", new Handler() {
            @Override
            void handle(HttpExchange exchange, Map<String, String> query) throws Exception {
                JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                adRequests.add(request);
                sendJson(exchange, answerAdRequest(request));
            }
        });
        server.createContext("/v1/api", new Handler() {
            @Override
            void handle(HttpExchange exchange, Map<String, String> query) throws Exception {
                sendJson(exchange, answerOwnApi(query.get("pid"), parseInt(query.get("item"), 0), parseInt(query.get("count"), 1)));
            }
        });
        server.createContext("/img/", new Handler() {
            @Override
            void handle(HttpExchange exchange, Map<String, String> query) throws Exception {
                String name = exchange.getRequestURI().getPath().substring("/img/".length()).replaceAll("\\.png$", "");
                JSONObject image = images.optJSONObject(name);
                if (image == null) {
                    send(exchange, 404, "text/plain", "no image " + name);
                } else {
                    send(exchange, 200, "image/png", png(image));
                }
            }
        });
        server.createContext("/landing/", new Handler() {
            @Override
            void handle(HttpExchange exchange, Map<String, String> query) throws Exception {
                String id = exchange.getRequestURI().getPath().substring("/landing/".length());
                JSONObject ad = ads.optJSONObject(id);
                if (ad == null) {
                    send(exchange, 404, "text/plain", "no ad " + id);
                } else {
                    String html = "<html><body><h1>" + ad.optString("title") + "</h1><p>" + ad.optString("desc") + "</p></body></html>";
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/track/", new Handler() {
            @Override
            void handle(HttpExchange exchange, Map<String, String> query) throws Exception {
                Map<String, String> call = new LinkedHashMap<String, String>(query);
                call.put("kind", exchange.getRequestURI().getPath().substring("/track/".length()));
                trackingCalls.add(call);
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The ad requests received so far, as the SDK sent them. */
    public List<JSONObject> adRequests() {
        return new ArrayList<JSONObject>(adRequests);
    }

    /**
     * The tracking calls of one kind ("imp", "click", "req" or "fill") received so far: each call's
     * query parameters, with "kind".
     */
    public List<Map<String, String>> trackingCalls(String kind) {
        List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
        for (Map<String, String> call : trackingCalls) {
            if (kind.equals(call.get("kind"))) {
                calls.add(call);
            }
        }
        return calls;
    }

    JSONObject answerAdRequest(JSONObject request) throws JSONException {
        JSONObject imp = request.optJSONObject("imp");
        String pid = imp == null ? "" : imp.optString("adPid");
        int count = imp == null ? 1 : imp.optInt("adCount", 1);
        JSONObject placement = placements.optJSONObject(pid);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", placement == null ? "no placement " + pid : "ok");
        answer.put("rid", String.valueOf(requestIds.incrementAndGet()));
        JSONArray items = new JSONArray();
        if (placement != null) {
            answer.put("rt", placement.optInt("rt"));
            answer.put("pt", placement.optInt("pt"));
            answer.put("lt", placement.optInt("lt"));
            answer.put("ct", placement.optInt("ct"));
            JSONArray configured = placement.getJSONArray("items");
            for (int i = 0; i < configured.length(); i++) {
                items.put(answerItem(pid, i, configured.getJSONObject(i), count));
            }
        }
        answer.put("items", items);
        return answer;
    }

    private JSONObject answerItem(String pid, int index, JSONObject item, int count) throws JSONException {
        int netType = item.getInt("adNetType");
        JSONObject answer = new JSONObject();
        answer.put("adNetType", netType);
        if (netType == 2) {
            answer.put("className", item.getString("className"));
            answer.put("adPid", item.getString("adPid"));
            answer.put("creativeType", item.optInt("creativeType", 3));
            answer.put("drawType", item.optInt("drawType", 1));
            JSONObject track = new JSONObject();
            track.put("type", 1);
            track.put("reqtrackUrl", baseUrl() + "/track/req?pid=" + pid + "&net=" + item.getString("adPid") + "&uid=__UID__");
            track.put("filtrackUrl", baseUrl() + "/track/fill?pid=" + pid + "&net=" + item.getString("adPid")
                    + "&uid=__UID__&ch=__CH__&err=__ST__");
            answer.put("tracks", new JSONArray().put(track));
        } else if (netType == 5) {
            answer.put("className", "");
            answer.put("creativeType", item.optInt("creativeType", 3));
            answer.put("drawType", item.optInt("drawType", 1));
            answer.put("adAPIUrl", baseUrl() + "/v1/api?pid=" + pid + "&item=" + index + "&count=" + count);
        } else {
            answer.put("ads", answerAds(pid, item.getJSONArray("ads"), count));
        }
        return answer;
    }

    JSONObject answerOwnApi(String pid, int index, int count) throws JSONException {
        JSONObject placement = placements.optJSONObject(pid);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        JSONArray items = new JSONArray();
        if (placement != null && index < placement.getJSONArray("items").length()) {
            answer.put("ct", placement.optInt("ct"));
            answer.put("pt", String.valueOf(placement.optInt("pt")));
            JSONObject item = new JSONObject();
            item.put("adNetType", 1);
            item.put("ads", answerAds(pid, placement.getJSONArray("items").getJSONObject(index).getJSONArray("ads"), count));
            items.put(item);
        }
        answer.put("items", items);
        return answer;
    }

    /** The first `count` ads of the list, each with its tracks and with the server's own URLs made whole. */
    private JSONArray answerAds(String pid, JSONArray ids, int count) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < ids.length() && answer.length() < count; i++) {
            String id = ids.getString(i);
            JSONObject ad = ads.getJSONObject(id);
            JSONObject out = new JSONObject();
            out.put("adId", id);
            out.put("creativeType", ad.optInt("creativeType", 3));
            out.put("drawType", ad.optInt("drawType", 1));
            out.put("actionName", ad.optInt("actionName", 1));
            out.put("actionType", ad.optInt("actionType", 1));
            out.put("title", ad.optString("title"));
            out.put("desc", ad.optString("desc"));
            out.put("packageName", ad.optString("packageName"));
            out.put("clickUrl", whole(ad.optString("clickUrl")));
            out.put("icon", image(ad.optString("icon")));
            if (ad.has("screenshot")) {
                JSONObject screenshot = image(ad.getString("screenshot"));
                out.put("screenshots", new JSONArray().put(screenshot));
                out.put("src", screenshot.getString("src"));
                out.put("width", screenshot.getInt("width"));
                out.put("height", screenshot.getInt("height"));
            }
            JSONObject track = new JSONObject();
            track.put("type", 1);
            track.put("imptrackUrl", baseUrl() + "/track/imp?pid=" + pid + "&ad=" + id + "&idx=__INDEX__");
            track.put("ctrackUrl", baseUrl() + "/track/click?pid=" + pid + "&ad=" + id + "&idx=__INDEX__");
            out.put("tracks", new JSONArray().put(track));
            answer.put(out);
        }
        return answer;
    }

    private JSONObject image(String name) throws JSONException {
        JSONObject image = new JSONObject();
        JSONObject data = images.optJSONObject(name);
        if (data != null) {
            image.put("src", baseUrl() + "/img/" + name + ".png");
            image.put("width", data.getInt("width"));
            image.put("height", data.getInt("height"));
        }
        return image;
    }

    private String whole(String url) {
        return url.startsWith("/") ? baseUrl() + url : url;
    }

    private static byte[] png(JSONObject image) throws IOException, JSONException {
        BufferedImage picture = new BufferedImage(image.getInt("width"), image.getInt("height"), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(image.getString("color")).getRGB();
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** A handler that answers 500 with the message when its work fails. */
    private abstract static class Handler implements HttpHandler {
        abstract void handle(HttpExchange exchange, Map<String, String> query) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                handle(exchange, query(exchange.getRequestURI().getRawQuery()));
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        AdServer server = args.length > 0 ? new AdServer(new File(args[0])) : new AdServer();
        server.start();
        System.out.println("ad server: " + server.baseUrl() + "  (run the app with -Dad.server=" + server.baseUrl() + ")");
    }
}
