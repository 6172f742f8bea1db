/*
 * Plain settings bag that ad providers read when they are constructed.
 */
package app.ads.api;

public class AdConfig {

    public int sourceId;

    public int layoutType;

    public String slotId;

    public String adPid;

    public int adCount;

    public int cacheSeconds;
}
