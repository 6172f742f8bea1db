/*
 * The one setting every API and stats URL is built on: serverHost is the Java system property
 * market.server (e.g. http://localhost:8080), or the placeholder AppInfo.apiHost when it is not set.
 * instance is set once CoreLibrary.init has run.
 */
package core.android.library.stats;

public class StatsConfig {

    public static String serverHost = System.getProperty("market.server", AppInfo.apiHost);

    public static StatsConfig instance;
}
