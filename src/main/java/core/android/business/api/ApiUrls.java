/*
 * Builds the request URLs the client sends to its API server. Every constant hangs off host, which
 * is read from StatsConfig.serverHost when the class initializes. Constants holding %s or %d are
 * format templates that the getters fill through String.format; the others are complete URLs. The
 * detail getters pick a query shape by inspecting the id, and getUrlWithContent joins a
 * server-supplied path onto host.
 */
package core.android.business.api;

import android.content.Context;
import android.text.TextUtils;

import core.android.library.util.PackageUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class ApiUrls {
    public static final String host = core.android.library.stats.StatsConfig.serverHost;
    /**
     * Ends in a slash, so each path below is appended without a leading one.
     */
    public static final String apiRoot = host + "/api/";
    public static final String advertisementPageUrl = apiRoot + "advertisement/new_page/";
    public static final String hotwordUrl = apiRoot + "hotword/";
    public static final String guessingWordUrl = apiRoot + "searchlc/guessing_word/?keyword=%s";
    public static final String searchResultUrl = apiRoot + "searchlc/result/?keyword=%s&type=%s";
    public static final String hotSearchUrl = apiRoot + "hotsearch/";
    public static final String wallpaperCategoryUrl = apiRoot + "wallpaper/category/";
    public static final String wallpaperTopicUrl = apiRoot + "wallpaper/topic/";
    public static final String wallpaperHotUrl = apiRoot + "wallpaper/mode/?module=hot";
    public static final String musicCategoryUrl = apiRoot + "music/category/?group=ringtone";
    public static final String musicTopicUrl = apiRoot + "music/topic/?group=ringtone";
    public static final String musicRankUrl = apiRoot + "music/mode/?module=rank&group=ringtone";
    public static final String wallpaperTopicDetailUrl = apiRoot + "wallpaper/topic/detail/?id=%s";
    /**
     * Takes a String id and an int type; %d throws IllegalFormatConversionException if given
     * anything but an integral value.
     */
    public static final String categoryDetailUrl = apiRoot + "category/detail/?id=%s&type=%d";
    public static final String wallpaperCategoryDetailUrl = apiRoot + "wallpaper/category/detail/?category_id=%s";
    public static final String musicCategoryDetailUrl = apiRoot + "music/category/detail/?category_id=%s";
    public static final String upgradeUrl = apiRoot + "appclient/upgrade/";
    public static final String feedbackUrl = apiRoot + "feedback/add/?device_id=%s&subject=%s&contact=%s&content=%s";
    /**
     * The first %s receives the OS version and the second the user name, both supplied by
     * PackageUtils in buildUpgradeListUrl.
     */
    public static final String upgradeListUrl = apiRoot + "upgradenew/list/?pagesize=10000&os=%s&userid=%s";
    /**
     * Same query as upgradeListUrl plus onlyupdates=ok. It is chosen only when buildUpgradeListUrl
     * gets false, which getUpgradeListUrl never passes.
     */
    public static final String upgradeListUpdatesUrl = apiRoot + "upgradenew/list/?pagesize=10000&os=%s&userid=%s&onlyupdates=ok";
    public static final String upgradeListPath = apiRoot + "upgrade/list";
    public static final String popupUrl = apiRoot + "popup/?type=%s";
    public static final String configureParamsUrl = host + "/api/configureparams/";
    private static final String categoryListBase = apiRoot + "category/list/?group=";
    public static final String categoryAppListUrl = categoryListBase + "app";
    public static final String categoryGameListUrl = categoryListBase + "game";
    private static final String bestSelectBase = apiRoot + "bestselect/new/?pagemode=";
    public static final String bestSelectAppUrl = bestSelectBase + "app";
    public static final String bestSelectGameUrl = bestSelectBase + "game";
    private static final String topicListBase = apiRoot + "topic/list/?group=";
    public static final String topicListAppUrl = topicListBase + "app";
    public static final String topicListGameUrl = topicListBase + "game";
    private static final String topicNewDetailUrl = apiRoot + "topicnew/details/?id=%s";
    private static final String topicNewDetailContentUrl = apiRoot + "topicnew/details/?id=%s&content=%s";
    private static final String rankListBase = apiRoot + "rank/list/?group=";
    public static final String rankListAppUrl = rankListBase + "app";
    public static final String rankListGameUrl = rankListBase + "game";
    private static final String categoryDetailByIdUrl = apiRoot + "category/detail/?category_id=%s&type=%d";
    /**
     * Reuses bestSelectBase, so the result reads
     * bestselect/new/?pagemode=home&userid=...&appid=...
     */
    private static final String homeUrlFormat = bestSelectBase + "home&userid=%s&appid=%s";
    private static final String musicTopicDetailUrl = apiRoot + "music/topic/detail/?id=%s";

    public static String getUpgradeListUrl(Context context) {
        // Passes true, so the URL carries no onlyupdates=ok parameter.
        return buildUpgradeListUrl(context, true);
    }

    private static String buildUpgradeListUrl(Context context, boolean includeAll) {
        return includeAll
                ? String.format(upgradeListUrl, PackageUtils.getOsVersion(), PackageUtils.getUserName(context))
                : String.format(upgradeListUpdatesUrl, PackageUtils.getOsVersion(), PackageUtils.getUserName(context));
    }

    public static final String getMusicCategoryDetailUrl(String categoryId) {
        return String.format(musicCategoryDetailUrl, categoryId);
    }

    /**
     * Returns null for a null id. Example: id abc with type 2 formats to
     * category/detail/?category_id=abc&type=2, while a 20-character id goes into the id parameter
     * of the other template.
     */
    public static final String getCategoryDetailUrl(String id, int type) {
        // Ids of 20 or more characters use the "id" query, shorter ones "category_id"
        if (id == null) {
            return null;
        } else if (id.length() >= 20) {
            return String.format(categoryDetailUrl, id, type);
        } else {
            return String.format(categoryDetailByIdUrl, id, type);
        }
    }

    /**
     * appid is filled with PackageUtils.getPackageName(context), and userId is inserted as given,
     * without encoding.
     */
    public static String getHomeUrl(String userId, Context context) {
        return String.format(homeUrlFormat, userId, PackageUtils.getPackageName(context));
    }

    /**
     * Any type other than null, normal or fullgame leaves url null. A null id with a null or
     * normal type also yields null.
     */
    public static String getAppUrlByType(String id, String type) {
        String url = null;
        if (type == null || TextUtils.equals("normal", type)) {
            url = getAppDetailUrl(id);
        } else if (TextUtils.equals("fullgame", type)) {
            url = getFullGameUrl(id);
        }
        return url;
    }

    public static String getFeedbackUrl(String deviceId, String subject, String contact, String content) {
        // Each value is percent-encoded as UTF-8 before formatting, so spaces and ampersands in
        // user text stay inside their own parameter. Locale.ENGLISH keeps the formatting
        // independent of the device locale.
        try {
            return String.format(Locale.ENGLISH, feedbackUrl,
                    URLEncoder.encode(deviceId, "utf-8"),
                    URLEncoder.encode(subject, "utf-8"),
                    URLEncoder.encode(contact, "utf-8"),
                    URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            // Any exception, such as the one URLEncoder throws for a null argument, is printed and
            // becomes a null result, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static final String getWallpaperCategoryDetailUrl(String id) {
        return String.format(wallpaperCategoryDetailUrl, id);
    }

    public static String getUrlWithContent(String path, String content) {
        // A null path or a path of one character, such as a bare slash, gives null.
        if (path == null || path.length() <= 1) {
            return null;
        }
        // Adds a slash only when the path lacks one, and picks ? or & depending on whether a query
        // already exists. Example: path api/x?id=1 with content abc becomes
        // host/api/x?id=1&content=abc. content is appended as given.
        String slash = path.charAt(0) == '/' ? "" : "/";
        String query = path.indexOf('?') >= 0 ? "&" : "?";
        return host + slash + path + query + "content=" + content;
    }

    public static HashMap<String, String> getRequestHeaders(Context context) {
        return PackageUtils.getInstalledApps(context);
    }

    public static final String getWallpaperTopicDetailUrl(String id) {
        return String.format(wallpaperTopicDetailUrl, id);
    }

    public static final String getTopicDetailUrl(String id, String content) {
        // Null or empty content selects the id-only template, so no empty content= parameter is
        // sent.
        return TextUtils.isEmpty(content)
                ? String.format(topicNewDetailUrl, id)
                : String.format(topicNewDetailContentUrl, id, content);
    }

    public static final String getMusicTopicDetailUrl(String id) {
        return String.format(musicTopicDetailUrl, id);
    }

    private static String getAppDetailUrl(String id) {
        // Dotted ids go to "appid", 24-character ids to "id", anything else to "name"
        if (id == null) {
            return null;
        } else if (id.contains(".")) {
            // Example: com.example.app maps to app/new/?appid=com.example.app. A 24-character id
            // without dots uses id=, and a short name like chess uses name=.
            return apiRoot + "app/new/?appid=" + id;
        } else {
            return id.length() == 24 ? apiRoot + "app/new/?id=" + id : apiRoot + "app/new/?name=" + id;
        }
    }

    private static String getFullGameUrl(String appid) {
        // The id is concatenated unencoded after appid=, and app_type=fullgame is always appended.
        return apiRoot + "app/new/?appid=" + appid + "&app_type=fullgame";
    }
}
