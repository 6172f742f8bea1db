/*
 * Holds mutable static defaults for the project name, channel, language and API host, which the
 * stats reporters read, and the country the server reports.
 */
package core.android.library.stats;

public class AppInfo {
    public static String projectName = "AppMarketLite";
    public static String channel = "web";
    public static String customChannel = null;
    public static String language = "en";
    public static String apiHost = "http://lite.android.example";
    public static String country;
}
