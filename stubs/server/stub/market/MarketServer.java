/*
 * Stands in for: the market's API server (every URL of core/android/business/api/ApiUrls), its stats
 * host (/data/...), its download host (/files/..., /img/...) and the promotions' web pages (/pages/<page>.html).
 * A working server on the JDK's com.sun.net.httpserver, answering from its own catalog file
 * (stubs/server/catalog.json) by filtering, sorting, paging and look-up.
 *
 * Envelope of every API answer (what core.android.library.data.VSListData.parse reads):
 *   {"error":"0","msg":"success","time":<ms>,"country":"US",
 *    "data":{"page":{row_total,row_start,page_size,page_total,page_previous,page,page_next},
 *            "data":[item...],"extra":{"content":<Base64 "list-detail">,...}}}
 * Errors: HTTP 400/404 with {"error":"1","msg":...}. Stats answer {"error":"0"}.
 * Start: new MarketServer().start(); point the app at it with -Dmarket.server=baseUrl().
 * A test may hold the .apk transfers part-way (holdDownloads / releaseDownloads) to see a download running,
 * and have an API path fail (failPath).
 */
package stub.market;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MarketServer {

    public static final String DEFAULT_CATALOG = "stubs/server/catalog.json";

    private final Map<String, Object> catalog;
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> stats = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile java.util.concurrent.CountDownLatch hold;
    private volatile String failing;

    public MarketServer() throws IOException {
        this(Paths.get(DEFAULT_CATALOG), 0);
    }

    @SuppressWarnings("unchecked")
    public MarketServer(Path catalogFile, int port) throws IOException {
        this.catalog = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(catalogFile), StandardCharsets.UTF_8));
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : DEFAULT_CATALOG);
        MarketServer s = new MarketServer(file, port).start();
        System.out.println("market server at " + s.baseUrl());
    }

    public MarketServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** The stats posts taken so far: {path, method, query, form, body}. */
    public List<Map<String, Object>> stats() {
        return new ArrayList<>(stats);
    }

    /** The feedback stored so far: {id, device_id, subject, contact, content}. */
    public List<Map<String, Object>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** From now on each .apk transfer stops after its first 8 KB until {@link #releaseDownloads()}. */
    public void holdDownloads() {
        hold = new java.util.concurrent.CountDownLatch(1);
    }

    /** Lets the held .apk transfers go on, and the next ones run through. */
    public void releaseDownloads() {
        java.util.concurrent.CountDownLatch h = hold;
        hold = null;
        if (h != null) {
            h.countDown();
        }
    }

    /** From now on the API path (e.g. "/api/bestselect/new") is answered 503, until this is called with null. */
    public void failPath(String path) {
        failing = path;
    }

    /** Every request line seen, as "METHOD path?query". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ------------------------------------------------------------------ request handling

    static final class Req {
        String method;
        String path;
        String query;
        String body = "";
        final Map<String, String> p = new LinkedHashMap<>();
        String range;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.range = ex.getRequestHeaders().getFirst("Range");
            requests.add(r.method + " " + r.path + (r.query == null ? "" : "?" + r.query));
            parseForm(r.query, r.p);
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!r.body.isEmpty() && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(r.body, r.p);
            }
            String path = r.path.replaceAll("/+$", "");
            if (path.startsWith("/pages/")) {
                servePage(ex, path);
                return;
            }
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                serveFile(ex, r, path);
                return;
            }
            Object answer;
            try {
                answer = path.startsWith("/data/") ? stat(r, path) : api(r, path);
            } catch (Fail f) {
                send(ex, f.code, "application/json; charset=utf-8", json(obj("error", "1", "msg", f.getMessage())), null);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(obj("error", "1", "msg", String.valueOf(e))), null);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] json(Object o) {
        return Json.write(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Object stat(Req r, String path) {
        Map<String, Object> record = obj("path", path, "method", r.method, "query", r.query == null ? "" : r.query,
                "form", new LinkedHashMap<>(r.p), "body", r.body);
        stats.add(record);
        return obj("error", "0");
    }

    private Object api(Req r, String path) {
        if (path.equals(failing)) {
            throw new Fail(503, "unavailable: " + path);
        }
        switch (path) {
            case "/api/bestselect/new": return bestSelect(r);
            case "/api/category/list": return categoryList(r);
            case "/api/category/detail": return categoryDetail(r);
            case "/api/topic/list": return topicList(r);
            case "/api/topicnew/details": return topicDetail(r);
            case "/api/rank/list": return rankList(r);
            case "/api/wallpaper/category": return wallpaperCategories(r);
            case "/api/wallpaper/category/detail": return wallpaperCategoryDetail(r);
            case "/api/wallpaper/topic": return wallpaperTopics(r);
            case "/api/wallpaper/topic/detail": return wallpaperTopicDetail(r);
            case "/api/wallpaper/mode": return wallpaperMode(r);
            case "/api/music/category": return musicCategories(r);
            case "/api/music/category/detail": return musicCategoryDetail(r);
            case "/api/music/topic": return musicTopics(r);
            case "/api/music/topic/detail": return musicTopicDetail(r);
            case "/api/music/mode": return musicMode(r);
            case "/api/hotword": return hotWords(r);
            case "/api/hotsearch": return hotSearch(r);
            case "/api/searchlc/guessing_word": return guessingWords(r);
            case "/api/searchlc/result": return searchResult(r);
            case "/api/app/new": return appDetail(r);
            case "/api/upgradenew/list":
            case "/api/upgrade/list": return upgradeList(r, path.contains("upgradenew"));
            case "/api/appclient/upgrade": return clientUpgrade(r);
            case "/api/popup": return popups(r);
            case "/api/configureparams": return configureParams(r);
            case "/api/feedback/add": return addFeedback(r);
            case "/api/advertisement/new_page": return advertisements(r);
            default: throw new Fail(404, "no such api: " + path);
        }
    }

    // ------------------------------------------------------------------ envelope and paging

    private Map<String, Object> envelope(List<Map<String, Object>> all, Req r, int defaultSize, String position,
                                         Map<String, Object> extra) {
        int size = r.num("pagesize", r.num("page_size", defaultSize));
        if (size <= 0) {
            size = defaultSize;
        }
        int total = all.size();
        int pageTotal = Math.max(1, (total + size - 1) / size);
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        Map<String, Object> pageInfo = obj("row_total", total, "row_start", from, "page_size", size,
                "page_total", pageTotal, "page_previous", Math.max(1, page - 1), "page", page,
                "page_next", Math.min(pageTotal, page + 1));
        Map<String, Object> ext = extra == null ? new LinkedHashMap<>() : extra;
        if (!ext.containsKey("content")) {
            ext.put("content", encode(position + "_list-" + position + "_detail"));
        }
        Map<String, Object> data = obj("page", pageInfo, "data", new ArrayList<>(all.subList(from, to)), "extra", ext);
        return obj("error", "0", "msg", "success", "time", System.currentTimeMillis(), "country", catalog.get("country"),
                "data", data);
    }

    private int pageSize() {
        return ((Number) catalog.get("page_size")).intValue();
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ catalog access

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) catalog.get(key);
    }

    private Map<String, Object> find(String listKey, String field, String value) {
        for (Map<String, Object> m : list(listKey)) {
            if (value != null && value.equals(str(m, field))) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> need(String listKey, String field, String value, String what) {
        Map<String, Object> m = find(listKey, field, value);
        if (m == null) {
            throw new Fail(404, what + " not found: " + value);
        }
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    private static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? Collections.emptyList() : (List<String>) v;
    }

    private List<Map<String, Object>> apps(String group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : list("apps")) {
            if (group == null || group.isEmpty() || group.equals(str(a, "group"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> sortedBy(List<Map<String, Object>> in, String key) {
        List<Map<String, Object>> out = new ArrayList<>(in);
        out.sort((x, y) -> {
            Object a = x.get(key);
            Object b = y.get(key);
            if (a instanceof Number && b instanceof Number) {
                return Double.compare(((Number) b).doubleValue(), ((Number) a).doubleValue());
            }
            return String.valueOf(b).compareTo(String.valueOf(a));
        });
        return out;
    }

    private List<Map<String, Object>> topics(String group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : list("topics")) {
            if (group == null || group.equals(str(t, "group"))) {
                out.add(t);
            }
        }
        return out;
    }

    private List<Map<String, Object>> appsOf(List<String> appids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : appids) {
            Map<String, Object> a = find("apps", "appid", id);
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    private static boolean matches(String keyword, String... fields) {
        String k = keyword.toLowerCase(Locale.ENGLISH);
        for (String f : fields) {
            if (f != null && f.toLowerCase(Locale.ENGLISH).contains(k)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ items (keys of VSCommonItem's @FieldKey)

    private String img(String kind, String key, int w, int h) {
        return baseUrl() + "/img/" + kind + "/" + key + ".png?w=" + w + "&h=" + h;
    }

    private static String human(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fMB", bytes / 1048576.0);
        }
        return Math.max(1, bytes / 1024) + "KB";
    }

    private static String count(long n) {
        if (n >= 1000000) {
            return String.format(Locale.ENGLISH, "%.1fM", n / 1000000.0);
        }
        if (n >= 1000) {
            return String.format(Locale.ENGLISH, "%.1fK", n / 1000.0);
        }
        return String.valueOf(n);
    }

    private Map<String, Object> appItem(Map<String, Object> a, int css) {
        String appid = str(a, "appid");
        return obj("appid", appid, "title", str(a, "name"), "icon", img("icon", appid, 96, 96),
                "rating", a.get("rating"), "size", human(num(a, "size")), "total_count", count(num(a, "downloads")),
                "version_name", str(a, "version_name"), "version_code", num(a, "version_code"),
                "apk", baseUrl() + "/files/" + appid + ".apk", "app_type", str(a, "app_type"),
                "description", str(a, "description_short"), "description_short", str(a, "description_short"),
                "category_id", str(a, "category"), "update_time", str(a, "update_time"),
                "picture", img("banner", appid, 360, 160),
                "css", css, "jump_css", 105, "publish_type", 0, "allowToDownload", 1);
    }

    private List<Map<String, Object>> appItems(List<Map<String, Object>> apps, int css) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : apps) {
            out.add(appItem(a, css));
        }
        return out;
    }

    private Map<String, Object> topicItem(Map<String, Object> t, int css, int jump) {
        String id = str(t, "id");
        return obj("id", id, "title", str(t, "title"), "description", str(t, "subtitle"),
                "picture", img("topic", id, 360, 160), "icon", img("topic", id, 96, 96),
                "create_time", str(t, "create_time"), "css", css, "jump_css", jump);
    }

    /** A home / best-select section: title part plus its apps in details[]. */
    private Map<String, Object> section(Map<String, Object> t) {
        int css = (int) num(t, "css");
        int count = css == 2014 ? 6 : 3;
        List<Map<String, Object>> apps = appsOf(strings(t, "apps"));
        Map<String, Object> s = topicItem(t, css, 101);
        s.put("details", appItems(apps.subList(0, Math.min(count, apps.size())), css));
        return s;
    }

    private Map<String, Object> wallpaperItem(Map<String, Object> w) {
        String id = str(w, "id");
        return obj("imageid", id, "title", str(w, "title"), "url_small", img("wp", id, 120, 200),
                "url_medium", img("wp", id, 240, 400), "url", baseUrl() + "/files/" + id + ".png",
                "size", human(fileBytes(id + ".png").length), "total_count", count(num(w, "downloads")),
                "category_id", str(w, "category"), "create_time", str(w, "create_time"),
                "item_type", 1, "css", 2008, "jump_css", 108);
    }

    private Map<String, Object> ringtoneItem(Map<String, Object> t, int css) {
        String id = str(t, "id");
        long sec = num(t, "seconds");
        return obj("musicid", id, "title", str(t, "title"), "time", String.format(Locale.ENGLISH, "0:%02d", sec),
                "size", human(fileBytes(id + ".wav").length), "url", baseUrl() + "/files/" + id + ".wav",
                "icon", img("music", id, 96, 96), "total_count", count(num(t, "downloads")),
                "category_id", str(t, "category"), "create_time", str(t, "create_time"), "item_type", 2, "css", css);
    }

    private List<Map<String, Object>> wallpapersOf(List<Map<String, Object>> ws) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : ws) {
            out.add(wallpaperItem(w));
        }
        return out;
    }

    private List<Map<String, Object>> ringtonesOf(List<Map<String, Object>> rs, int css) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : rs) {
            out.add(ringtoneItem(t, css));
        }
        return out;
    }

    private List<Map<String, Object>> where(String listKey, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(listKey)) {
            if (value.equals(str(m, field))) {
                out.add(m);
            }
        }
        return out;
    }

    private List<Map<String, Object>> byIds(String listKey, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = find(listKey, "id", id);
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    private Map<String, Object> adItem(Map<String, Object> ad, int css) {
        Map<String, Object> m = obj("id", str(ad, "id"), "title", str(ad, "title"), "description", str(ad, "description"),
                "picture", img("ad", str(ad, "id"), 360, 160), "anno_type", str(ad, "anno_type"),
                "expire_time", System.currentTimeMillis() + num(ad, "expire_days") * 86400000L,
                "jump_css", num(ad, "jump_css"), "css", css);
        Map<String, Object> app = find("apps", "appid", str(ad, "app"));
        if (app != null) {
            m.put("jump_css_value", str(app, "appid"));
            m.put("apk", baseUrl() + "/files/" + str(app, "appid") + ".apk");
            m.put("version_code", num(app, "version_code"));
            m.put("icon", img("icon", str(app, "appid"), 96, 96));
        }
        if (ad.get("page") != null) {
            // its web page, which jump 106 opens
            m.put("value", baseUrl() + "/pages/" + str(ad, "page") + ".html");
        }
        return m;
    }

    /** Banner entries of a group: an app (jump 105 by its 24-character id) or a topic (jump 101). */
    private List<Map<String, Object>> banners(String group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : where("banners", "group", group)) {
            Map<String, Object> item;
            if (b.get("app") != null) {
                Map<String, Object> app = find("apps", "appid", str(b, "app"));
                item = appItem(app, 0);
                item.put("jump_css_value", str(app, "id"));
            } else if (b.get("jump_css") != null) {
                // a screen of the app (jump 123: the ringtones)
                item = obj("jump_css", num(b, "jump_css"));
            } else {
                item = topicItem(find("topics", "id", str(b, "topic")), 0, 101);
            }
            item.put("title", str(b, "title"));
            item.put("picture", img("banner", str(b, "title").replace(' ', '_'), 360, 160));
            out.add(item);
        }
        return out;
    }

    // ------------------------------------------------------------------ endpoints

    private Object bestSelect(Req r) {
        String mode = r.get("pagemode");
        List<Map<String, Object>> mods = new ArrayList<>();
        if ("home".equals(mode)) {
            mods.add(obj("title", "Banner", "css", 1001, "details", banners("home")));
            mods.add(obj("title", "Icons Menu", "css", 1101));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : list("ads")) {
                ads.add(adItem(ad, 1017));
            }
            mods.add(obj("title", "Promotions", "css", 1007, "details", ads));
            // the list banner, ad slot 1
            mods.add(obj("title", "ad", "css", 5010));
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> t : list("topics")) {
                if (Boolean.TRUE.equals(t.get("home"))) {
                    mods.add(section(t));
                } else {
                    others.add(t);
                }
            }
            List<Map<String, Object>> features = new ArrayList<>();
            for (Map<String, Object> t : others.subList(0, Math.min(2, others.size()))) {
                features.add(topicItem(t, 0, 101));
            }
            mods.add(obj("title", "Features", "css", 2001, "details", features));
            Map<String, Object> wt = list("wallpaper_topics").get(0);
            Map<String, Object> card = topicItem(wt, 0, 103);
            mods.add(obj("title", str(wt, "title"), "css", 1005, "picture", str(card, "picture"), "details", List.of(card)));
            mods.add(obj("title", "Top Downloads", "description", "The most downloaded apps and games", "css", 1002,
                    "jump_more_css", 113, "jump_more_value", "/api/rank/list/",
                    "icon", img("title", "top", 48, 48)));
            mods.addAll(appItems(sortedBy(apps(null), "downloads").subList(0, 6), 2005));
            for (Map<String, Object> t : others) {
                mods.add(topicItem(t, 2006, 101));
            }
        } else if ("app".equals(mode) || "game".equals(mode)) {
            mods.add(obj("title", "Banner", "css", 2003, "details", banners(mode)));
            List<Map<String, Object>> ts = topics(mode);
            for (Map<String, Object> t : ts) {
                mods.add(section(t));
            }
            mods.add(obj("title", "game".equals(mode) ? "Top Games" : "Top Apps", "css", 1002,
                    "jump_more_css", 113, "jump_more_value", "/api/rank/list/?group=" + mode,
                    "icon", img("title", mode, 48, 48)));
            mods.addAll(appItems(sortedBy(apps(mode), "downloads").subList(0, 5), 2005));
            for (Map<String, Object> t : ts) {
                mods.add(topicItem(t, 2006, 101));
            }
        } else {
            throw new Fail(400, "unknown pagemode: " + mode);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        if ("home".equals(mode)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> config = (Map<String, Object>) catalog.get("config");
            extra.putAll(config);
            extra.put("vshare_pro_apk", baseUrl() + "/files/client.apk");
            extra.put("instawally_apk", baseUrl() + "/files/" + config.get("instawally_appid") + ".apk");
        }
        return envelope(mods, r, 2 * pageSize(), "bestselect_" + mode, extra);
    }

    private Object categoryList(Req r) {
        String group = r.get("group");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : where("categories", "group", group)) {
            String id = str(c, "category_id");
            items.add(obj("category_id", id, "title", str(c, "name"), "icon", img("category", id, 96, 96),
                    "amount", String.valueOf(where("apps", "category", id).size()), "css", 2002, "jump_css", 112));
        }
        if (items.isEmpty()) {
            throw new Fail(400, "unknown group: " + group);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        if (r.num("page", 1) <= 1) {
            List<Map<String, Object>> feature = new ArrayList<>();
            for (Map<String, Object> t : topics(group)) {
                if (feature.size() < 2) {
                    feature.add(obj("id", str(t, "id"), "title", str(t, "title"), "subtitle", str(t, "subtitle"),
                            "picture", img("topic", str(t, "id"), 360, 160), "jump_css", 101,
                            "p_list", "category_" + group + "_feature_list", "p_detail", "category_" + group + "_feature_detail"));
                }
            }
            extra.put("css", 2001);
            extra.put("feature", feature);
        }
        return envelope(items, r, pageSize() - 1, "category_" + group, extra);
    }

    private Object categoryDetail(Req r) {
        String key = r.p.containsKey("category_id") ? r.get("category_id") : r.get("id");
        Map<String, Object> c = find("categories", "category_id", key);
        if (c == null) {
            c = need("categories", "id", key, "category");
        }
        List<Map<String, Object>> apps = where("apps", "category", str(c, "category_id"));
        int type = r.num("type", 3);
        // type 1: newest first, 2: best rated first, 3: most downloaded first
        apps = sortedBy(apps, type == 1 ? "update_time" : type == 2 ? "rating" : "downloads");
        return envelope(appItems(apps, 2005), r, pageSize() - 1, "category_" + str(c, "category_id") + "_" + type,
                obj("title", str(c, "name")));
    }

    private Object topicList(Req r) {
        String group = r.get("group");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : topics(group)) {
            items.add(topicItem(t, 2006, 101));
        }
        return envelope(items, r, 3, "topic_" + group, null);
    }

    private Object topicDetail(Req r) {
        Map<String, Object> t = need("topics", "id", r.get("id"), "topic");
        Map<String, Object> extra = obj("title", str(t, "title"), "subtitle", str(t, "subtitle"),
                "picture", img("topic", str(t, "id"), 360, 160));
        try {
            // positions handed on by the caller are kept when they decode to "list-detail"
            String positions = new String(Base64.getDecoder().decode(r.get("content")), StandardCharsets.UTF_8);
            if (positions.contains("-")) {
                extra.put("content", r.get("content"));
            }
        } catch (IllegalArgumentException ignored) {
        }
        return envelope(appItems(appsOf(strings(t, "apps")), 2005), r, pageSize(), "topic_" + str(t, "id"), extra);
    }

    private Object rankList(Req r) {
        String group = r.get("group");
        List<Map<String, Object>> items = appItems(sortedBy(apps(group), "downloads"), 2005);
        for (int i = 0; i < items.size() && i < 3; i++) {
            items.get(i).put("css_badge", 11 + i);
        }
        return envelope(items, r, pageSize(), "rank_" + group, null);
    }

    private Object wallpaperCategories(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : list("wallpaper_categories")) {
            String id = str(c, "category_id");
            List<Map<String, Object>> ws = where("wallpapers", "category", id);
            items.add(obj("category_id", id, "title", str(c, "name"), "amount", String.valueOf(ws.size()),
                    "picture", img("wp", str(ws.get(0), "id"), 240, 400), "css", 2007, "jump_css", 114));
        }
        return envelope(items, r, 2, "wallpaper_category", null);
    }

    private Object wallpaperCategoryDetail(Req r) {
        Map<String, Object> c = need("wallpaper_categories", "category_id", r.get("category_id"), "wallpaper category");
        List<Map<String, Object>> ws = sortedBy(where("wallpapers", "category", str(c, "category_id")), "create_time");
        return envelope(wallpapersOf(ws), r, 4, "wallpaper_category_" + str(c, "category_id"), obj("title", str(c, "name")));
    }

    private Object wallpaperTopics(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : list("wallpaper_topics")) {
            Map<String, Object> item = topicItem(t, 2006, 103);
            item.put("picture", img("wp", strings(t, "wallpapers").get(0), 240, 400));
            items.add(item);
        }
        return envelope(items, r, 1, "wallpaper_topic", null);
    }

    private Object wallpaperTopicDetail(Req r) {
        Map<String, Object> t = need("wallpaper_topics", "id", r.get("id"), "wallpaper topic");
        return envelope(wallpapersOf(byIds("wallpapers", strings(t, "wallpapers"))), r, 4, "wallpaper_topic_" + str(t, "id"),
                obj("title", str(t, "title"), "subtitle", str(t, "subtitle")));
    }

    private Object wallpaperMode(Req r) {
        if (!"hot".equals(r.get("module"))) {
            throw new Fail(400, "unknown module: " + r.get("module"));
        }
        return envelope(wallpapersOf(sortedBy(list("wallpapers"), "downloads")), r, 6, "wallpaper_hot", null);
    }

    private void ringtoneGroup(Req r) {
        if (!"ringtone".equals(r.get("group"))) {
            throw new Fail(400, "unknown music group: " + r.get("group"));
        }
    }

    private Object musicCategories(Req r) {
        ringtoneGroup(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : list("music_categories")) {
            String id = str(c, "category_id");
            items.add(obj("category_id", id, "title", str(c, "name"), "amount",
                    String.valueOf(where("ringtones", "category", id).size()),
                    "picture", img("mcat", id, 240, 160), "css", 2007, "jump_css", 109));
        }
        return envelope(items, r, 2, "music_category", null);
    }

    private Object musicCategoryDetail(Req r) {
        Map<String, Object> c = need("music_categories", "category_id", r.get("category_id"), "music category");
        List<Map<String, Object>> rs = sortedBy(where("ringtones", "category", str(c, "category_id")), "downloads");
        return envelope(ringtonesOf(rs, 2009), r, 4, "music_category_" + str(c, "category_id"), obj("title", str(c, "name")));
    }

    private Object musicTopics(Req r) {
        ringtoneGroup(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : list("music_topics")) {
            items.add(topicItem(t, 2006, 104));
        }
        return envelope(items, r, 1, "music_topic", null);
    }

    private Object musicTopicDetail(Req r) {
        Map<String, Object> t = need("music_topics", "id", r.get("id"), "music topic");
        return envelope(ringtonesOf(byIds("ringtones", strings(t, "ringtones")), 2009), r, 3, "music_topic_" + str(t, "id"),
                obj("title", str(t, "title"), "subtitle", str(t, "subtitle")));
    }

    private Object musicMode(Req r) {
        ringtoneGroup(r);
        if (!"rank".equals(r.get("module"))) {
            throw new Fail(400, "unknown module: " + r.get("module"));
        }
        return envelope(ringtonesOf(sortedBy(list("ringtones"), "downloads"), 2009), r, pageSize(), "music_rank", null);
    }

    @SuppressWarnings("unchecked")
    private List<String> hotWordList() {
        return (List<String>) catalog.get("hot_words");
    }

    private Object hotWords(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String w : hotWordList()) {
            items.add(obj("word", w));
        }
        return envelope(items, r, items.size(), "hotword", null);
    }

    private Object hotSearch(Req r) {
        List<Map<String, Object>> icons = new ArrayList<>();
        for (Map<String, Object> a : sortedBy(apps(null), "downloads").subList(0, 8)) {
            Map<String, Object> target = appItem(a, 2005);
            icons.add(obj("title", str(a, "name"), "picture", img("icon", str(a, "appid"), 96, 96),
                    "jump_css", 105, "jump_css_value", encode(Json.write(target))));
        }
        List<Map<String, Object>> words = new ArrayList<>();
        List<String> hw = hotWordList();
        for (int i = 0; i < hw.size(); i++) {
            words.add(obj("word", hw.get(i), "is_highlight", i < 2, "jump_css", 300,
                    "jump_css_value", encode(Json.write(obj("word", hw.get(i), "css", 0)))));
        }
        Map<String, Object> env = envelope(new ArrayList<>(), r, 1, "hotsearch", null);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) env.get("data");
        data.put("typeicon", icons);
        data.put("typeword", words);
        return env;
    }

    private Object guessingWords(Req r) {
        String k = r.get("keyword").trim();
        List<Map<String, Object>> items = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Map<String, Object> a : sortedBy(apps(null), "downloads")) {
                if (matches(k, str(a, "name"), str(a, "developer"))) {
                    items.add(appItem(a, 6000));
                }
            }
            for (Map<String, Object> t : list("topics")) {
                if (matches(k, str(t, "title"))) {
                    items.add(topicItem(t, 6001, 102));
                }
            }
            for (Map<String, Object> t : list("music_topics")) {
                if (matches(k, str(t, "title"))) {
                    items.add(topicItem(t, 6002, 104));
                }
            }
            for (Map<String, Object> t : list("wallpaper_topics")) {
                if (matches(k, str(t, "title"))) {
                    items.add(topicItem(t, 6003, 103));
                }
            }
            for (String w : hotWordList()) {
                if (matches(k, w)) {
                    items.add(obj("word", w, "css", 0));
                }
            }
        }
        return envelope(items, r, 10, "guessing_word", obj("keyword", k));
    }

    /** type: all (or 0, default), app (1), wallpaper (2), ringtone (3), game. */
    private Object searchResult(Req r) {
        String k = r.get("keyword").trim();
        String type = r.get("type").toLowerCase(Locale.ENGLISH);
        boolean all = type.isEmpty() || "all".equals(type) || "0".equals(type);
        List<Map<String, Object>> apps = new ArrayList<>();
        List<Map<String, Object>> ws = new ArrayList<>();
        List<Map<String, Object>> rs = new ArrayList<>();
        int otherTypes = 0; // matches of the types that this tab leaves out
        if (!k.isEmpty()) {
            for (Map<String, Object> a : sortedBy(apps(null), "downloads")) {
                String cat = str(find("categories", "category_id", str(a, "category")), "name");
                boolean typeOk = all || "app".equals(type) || "1".equals(type) || type.equals(str(a, "group"));
                if (matches(k, str(a, "name"), str(a, "developer"), cat, str(a, "description_short"))) {
                    if (typeOk) {
                        apps.add(appItem(a, 2005));
                    } else {
                        otherTypes++;
                    }
                }
            }
            boolean wallpapers = all || "wallpaper".equals(type) || "2".equals(type);
            for (Map<String, Object> w : list("wallpapers")) {
                String cat = str(find("wallpaper_categories", "category_id", str(w, "category")), "name");
                if (matches(k, str(w, "title"), cat, "wallpaper")) {
                    if (wallpapers) {
                        ws.add(wallpaperItem(w));
                    } else {
                        otherTypes++;
                    }
                }
            }
            boolean ringtones = all || "ringtone".equals(type) || "3".equals(type);
            for (Map<String, Object> t : list("ringtones")) {
                String cat = str(find("music_categories", "category_id", str(t, "category")), "name");
                if (matches(k, str(t, "title"), cat, "ringtone")) {
                    if (ringtones) {
                        rs.add(ringtoneItem(t, 2009));
                    } else {
                        otherTypes++;
                    }
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        // suggestions only when nothing of any type matches; a tab whose type has no match stays empty
        if (apps.isEmpty() && ws.isEmpty() && rs.isEmpty() && otherTypes == 0) {
            @SuppressWarnings("unchecked")
            Map<String, Object> client = (Map<String, Object>) catalog.get("client");
            items.add(obj("title", str(client, "search_null_result_title"), "css", 2030));
            items.add(obj("title", "Guess you like", "css", 2023));
            items.addAll(appItems(sortedBy(apps(null), "rating").subList(0, 4), 2005));
        } else {
            if (!apps.isEmpty()) {
                if (all) {
                    items.add(obj("title", "Apps (" + apps.size() + ")", "count", apps.size(), "css", 2027, "jump_css", 310));
                }
                items.addAll(apps);
            }
            if (!ws.isEmpty()) {
                if (all) {
                    items.add(obj("title", "Wallpapers (" + ws.size() + ")", "count", ws.size(), "css", 2027, "jump_css", 312));
                }
                items.addAll(ws);
            }
            if (!rs.isEmpty()) {
                if (all) {
                    items.add(obj("title", "Ringtones (" + rs.size() + ")", "count", rs.size(), "css", 2027, "jump_css", 311));
                }
                items.addAll(rs);
            }
        }
        return envelope(items, r, pageSize() + 2, "search_" + (all ? "all" : type),
                obj("keyword", k, "app_count", apps.size(), "wallpaper_count", ws.size(), "ringtone_count", rs.size()));
    }

    private Object appDetail(Req r) {
        Map<String, Object> a;
        if (r.p.containsKey("appid")) {
            a = need("apps", "appid", r.get("appid"), "app");
        } else if (r.p.containsKey("id")) {
            a = need("apps", "id", r.get("id"), "app");
        } else {
            a = null;
            for (Map<String, Object> m : list("apps")) {
                String slug = str(m, "name").replace(" ", "").toLowerCase(Locale.ENGLISH);
                if (r.get("name").equalsIgnoreCase(str(m, "name")) || r.get("name").equalsIgnoreCase(slug)) {
                    a = m;
                }
            }
            if (a == null) {
                throw new Fail(404, "app not found: " + r.get("name"));
            }
        }
        if ("fullgame".equals(r.get("app_type")) && !"fullgame".equals(str(a, "app_type"))) {
            throw new Fail(404, "no full game for " + str(a, "appid"));
        }
        String appid = str(a, "appid");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(obj("developer", str(a, "developer"), "version_name", str(a, "version_name"),
                "update_time", str(a, "update_time"), "operating_systems", str(a, "min_sdk"), "css", 2013));
        items.add(obj("description", str(a, "description"), "css", 2012));
        List<Map<String, Object>> shots = new ArrayList<>();
        for (int i = 1; i <= num(a, "screenshots"); i++) {
            shots.add(obj("picture", img("shot", appid + "_" + i, 180, 320), "icon", img("shot", appid + "_" + i, 90, 160),
                    "title", str(a, "name") + " " + i, "jump_css", 111));
        }
        items.add(obj("title", "Screenshots", "css", 2011, "jump_css", 111, "details", shots));
        List<Map<String, Object>> similar = new ArrayList<>();
        for (Map<String, Object> o : sortedBy(where("apps", "category", str(a, "category")), "downloads")) {
            if (o != a && similar.size() < 6) {
                similar.add(o);
            }
        }
        Map<String, Object> cat = find("categories", "category_id", str(a, "category"));
        if (!similar.isEmpty()) {
            items.add(obj("title", "Similar " + ("game".equals(str(a, "group")) ? "games" : "apps"), "css", 2014,
                    "category_id", str(cat, "id"), "jump_more_css", 112, "details", appItems(similar, 2014)));
        }
        List<Map<String, Object>> same = new ArrayList<>();
        for (Map<String, Object> o : where("apps", "developer", str(a, "developer"))) {
            if (o != a && same.size() < 3) {
                same.add(o);
            }
        }
        if (!same.isEmpty()) {
            items.add(obj("title", "More from " + str(a, "developer"), "css", 1003, "details", appItems(same, 1003)));
        }
        return envelope(items, r, items.size(), "detail_" + str(a, "group"), obj("app", appItem(a, 0)));
    }

    @SuppressWarnings("unchecked")
    private Object upgradeList(Req r, boolean full) {
        String info = r.get("apps_info").trim();
        List<Object> installed;
        try {
            installed = info.isEmpty() ? new ArrayList<>() : (List<Object>) Json.parse(info);
        } catch (RuntimeException e) {
            throw new Fail(400, "apps_info is not a JSON array: " + e.getMessage());
        }
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> have = new ArrayList<>();
        int updates = 0;
        for (Object o : installed) {
            if (!(o instanceof Map)) {
                throw new Fail(400, "apps_info entries must be objects");
            }
            Map<String, Object> app = (Map<String, Object>) o;
            String appid = str(app, "appid");
            have.add(appid);
            Map<String, Object> a = find("apps", "appid", appid);
            long vc;
            try {
                vc = (long) Double.parseDouble(String.valueOf(app.get("version_code")).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad version_code for " + appid);
            }
            if (a != null && num(a, "version_code") > vc) {
                Map<String, Object> item = appItem(a, 2020);
                String old = str(app, "version_name");
                item.put("name", str(a, "name"));
                item.put("version_name", old == null || old.isEmpty() ? str(a, "version_name") : old + "->" + str(a, "version_name"));
                item.remove("description");
                item.put("update_info", str(a, "update_info"));
                items.add(item);
                updates++;
            }
        }
        if (full) {
            if (updates > 0) {
                items.add(obj("title", String.valueOf(updates), "update_all", String.valueOf(updates), "css", 2021, "jump_css", 203));
            } else {
                items.add(obj("title", "No updates", "css", 2022));
            }
            if (!"ok".equals(r.get("onlyupdates"))) {
                List<Map<String, Object>> guess = new ArrayList<>();
                for (Map<String, Object> a : sortedBy(apps(null), "rating")) {
                    if (!have.contains(str(a, "appid")) && guess.size() < 6) {
                        guess.add(a);
                    }
                }
                items.add(obj("title", "Guess you like", "css", 2023));
                items.add(obj("title", "Guess you like", "css", 2014, "details", appItems(guess, 2014)));
            }
        }
        return envelope(items, r, 10000, "upgrade", obj("update_count", updates));
    }

    @SuppressWarnings("unchecked")
    private Object clientUpgrade(Req r) {
        Map<String, Object> c = (Map<String, Object>) catalog.get("client");
        int current = r.num("version_code", r.num("versioncode", r.num("vc", -1)));
        long latest = num(c, "version_code");
        boolean update = current < 0 || latest > current;
        boolean must = current >= 0 && current < num(c, "min_version_code");
        Map<String, Object> item = obj("apk", baseUrl() + "/files/client.apk", "version", latest, "version_code", latest,
                "version_name", str(c, "version_name"), "upgrade_info", str(c, "upgrade_info"),
                "is_update", update ? 1 : 0, "is_must", must ? 1 : 0, "share_words", str(c, "share_words"),
                "client_share_words", str(c, "client_share_words"),
                "search_null_result_title", str(c, "search_null_result_title"),
                "rem_ver_code", String.valueOf(num(c, "min_version_code")), "size", human(num(c, "size")));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        return envelope(items, r, 1, "client_upgrade", null);
    }

    private Object popups(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : where("popups", "type", r.get("type"))) {
            Map<String, Object> item = obj("popup_id", str(p, "id"), "title", str(p, "title"), "description", str(p, "description"),
                    "picture", img("popup", str(p, "id"), 300, 200),
                    "expire_time", System.currentTimeMillis() + num(p, "expire_days") * 86400000L);
            if (p.get("app") != null) {
                Map<String, Object> a = find("apps", "appid", str(p, "app"));
                item.put("appid", str(a, "appid"));
                item.put("jump_css", 105);
                item.put("jump_css_value", str(a, "appid"));
                item.put("apk", baseUrl() + "/files/" + str(a, "appid") + ".apk");
            } else {
                item.put("id", str(p, "topic"));
                item.put("jump_css", 101);
            }
            items.add(item);
        }
        return envelope(items, r, pageSize(), "popup_" + r.get("type"), null);
    }

    @SuppressWarnings("unchecked")
    private Object configureParams(Req r) {
        Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) catalog.get("config"));
        config.put("vshare_pro_apk", baseUrl() + "/files/client.apk");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Object> e : config.entrySet()) {
            items.add(obj("name", e.getKey(), "value", String.valueOf(e.getValue())));
        }
        return envelope(items, r, items.size(), "configure", config);
    }

    private Object addFeedback(Req r) {
        for (String k : new String[] {"device_id", "subject", "contact", "content"}) {
            if (r.get(k).trim().isEmpty()) {
                throw new Fail(400, "empty " + k);
            }
        }
        Map<String, Object> f = obj("id", feedback.size() + 1, "device_id", r.get("device_id"), "subject", r.get("subject"),
                "contact", r.get("contact"), "content", r.get("content"));
        feedback.add(f);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(obj("id", String.valueOf(f.get("id")), "title", r.get("subject")));
        return envelope(items, r, 1, "feedback", null);
    }

    private Object advertisements(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> ad : list("ads")) {
            items.add(adItem(ad, 1017));
        }
        // two ad slots, which ExpiredItemSorter interleaves with the promotions
        items.add(1, obj("title", "ad", "css", 5003));
        items.add(obj("title", "ad", "css", 5003));
        // one page: the promotions page asks for the whole list, without a page number
        return envelope(items, r, items.size(), "advertisement", null);
    }

    // ------------------------------------------------------------------ files

    /** The generated bytes of a file under /files (an app's .apk, a wallpaper's .png, a ringtone's .wav). */
    byte[] fileBytes(String name) {
        return files.computeIfAbsent(name, this::makeFile);
    }

    private byte[] makeFile(String name) {
        String id = name.substring(0, name.lastIndexOf('.'));
        if (name.endsWith(".png")) {
            Map<String, Object> w = need("wallpapers", "id", id, "file");
            return png(480, 800, Integer.parseInt(str(w, "color").substring(1), 16));
        }
        if (name.endsWith(".wav")) {
            Map<String, Object> t = need("ringtones", "id", id, "file");
            return wav((int) num(t, "seconds"), (int) num(t, "hz"));
        }
        throw new Fail(404, "no file " + name);
    }

    private long apkLength(String id) {
        if ("client".equals(id)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> c = (Map<String, Object>) catalog.get("client");
            return num(c, "size");
        }
        return num(need("apps", "appid", id, "file"), "size");
    }

    private static byte apkByte(long seed, long pos) {
        if (pos < 4) {
            return (byte) "PK\3\4".charAt((int) pos);
        }
        long x = (pos + seed) * 0x9E3779B97F4A7C15L;
        return (byte) (x >>> 56);
    }

    /** A promotion's plain web page: its title and text. */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String page = path.substring("/pages/".length()).replace(".html", "");
        Map<String, Object> ad = find("ads", "page", page);
        if (ad == null) {
            send(ex, 404, "text/plain", ("no page " + page).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String html = "<html><head><title>" + str(ad, "title") + "</title></head><body><h1>" + str(ad, "title")
                + "</h1><p>" + str(ad, "description") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    private void serveFile(HttpExchange ex, Req r, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type;
        long length;
        byte[] bytes = null;
        long seed = name.hashCode();
        try {
            if (path.startsWith("/img/")) {
                int w = Math.min(1080, Math.max(1, r.num("w", 96)));
                int h = Math.min(1920, Math.max(1, r.num("h", 96)));
                int color = path.hashCode() & 0xffffff;
                if (path.startsWith("/img/wp/")) {
                    Map<String, Object> wp = find("wallpapers", "id", name.replace(".png", ""));
                    if (wp != null) {
                        color = Integer.parseInt(str(wp, "color").substring(1), 16);
                    }
                }
                bytes = png(w, h, color);
                type = "image/png";
            } else if (name.endsWith(".apk")) {
                type = "application/vnd.android.package-archive";
                length = apkLength(name.substring(0, name.length() - 4));
                sendRange(ex, r, type, length, null, seed);
                return;
            } else {
                bytes = fileBytes(name);
                type = name.endsWith(".png") ? "image/png" : "audio/wav";
            }
        } catch (Fail f) {
            send(ex, 404, "text/plain", f.getMessage().getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        sendRange(ex, r, type, bytes.length, bytes, seed);
    }

    /** Sends the whole file, or with a Range header 206 + Content-Range (416 when it starts at or past the end). */
    private void sendRange(HttpExchange ex, Req r, String type, long length, byte[] bytes, long seed) throws IOException {
        long from = 0;
        long to = length - 1;
        int code = 200;
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept-Ranges", "bytes");
        if (r.range != null && r.range.startsWith("bytes=")) {
            String spec = r.range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    from = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else {
                    from = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        to = Math.min(length - 1, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
            } catch (NumberFormatException e) {
                send(ex, 416, "text/plain", new byte[0], Map.of("Content-Range", "bytes */" + length));
                return;
            }
            if (from >= length || to < from) {
                send(ex, 416, "text/plain", new byte[0], Map.of("Content-Range", "bytes */" + length));
                return;
            }
            code = 206;
            headers.put("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        long n = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, n == 0 ? -1 : n);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes, (int) from, (int) n);
            } else {
                byte[] buf = new byte[8192];
                for (long pos = from; pos <= to; ) {
                    int len = (int) Math.min(buf.length, to - pos + 1);
                    for (int k = 0; k < len; k++) {
                        buf[k] = apkByte(seed, pos + k);
                    }
                    out.write(buf, 0, len);
                    pos += len;
                    java.util.concurrent.CountDownLatch h = hold;
                    if (h != null && pos <= to) {
                        out.flush();
                        try {
                            h.await(30, java.util.concurrent.TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    }

    /** A real PNG: a vertical gradient from the color to a darker shade. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            double f = 1.0 - 0.5 * y / Math.max(1, h - 1);
            int rr = (int) (((rgb >> 16) & 0xff) * f);
            int gg = (int) (((rgb >> 8) & 0xff) * f);
            int bb = (int) ((rgb & 0xff) * f);
            for (int x = 0; x < w; x++) {
                raw.write(rr);
                raw.write(gg);
                raw.write(bb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    /** A real WAV: 8 kHz, 8-bit mono PCM, a sine tone of the given frequency. */
    static byte[] wav(int seconds, int hz) {
        int rate = 8000;
        int n = rate * seconds;
        byte[] b = new byte[44 + n];
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, b, 0, 4);
        putLe(b, 4, 36 + n);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, b, 8, 8);
        putLe(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        putLe(b, 24, rate);
        putLe(b, 28, rate);
        b[32] = 1;
        b[34] = 8;
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, b, 36, 4);
        putLe(b, 40, n);
        for (int i = 0; i < n; i++) {
            b[44 + i] = (byte) (128 + 90 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return b;
    }

    private static void putLe(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }
}
