/*
 * Mutable holder for one ad's details: identity and type, a start and end time, ranking values,
 * creative URLs and sizes, store-style text such as brand, rating and price, and request-side
 * fields such as platform, sdkVer and imei. It has no logic: each setter stores its argument as
 * given and each getter returns the stored field. Nothing here checks ranges, formats or null. It
 * does not extend AdBaseBean and is not Serializable. Callers fill it field by field and read it
 * back, with no required call order.
 */
package com.dalneno.ad.bean;

public class AdDetailBean {
    /**
     * Identifier kept as text; no format or uniqueness is enforced here.
     */
    private String adId;
    /**
     * Plain int code; this class defines no constants for it, so any value is accepted, including
     * 0 when unset.
     */
    private int adType;
    private int sourceId;
    private String adName;
    /**
     * Position and sort order are independent ints; nothing here derives one from the other or
     * keeps them unique.
     */
    private int adPosition;
    private int sortOrder;
    /**
     * Start and end are longs with no unit fixed in this class, and no check keeps start at or
     * before end, so any code comparing them with a clock must agree on the unit.
     */
    private long startTime;
    private long endTime;
    /**
     * Priority and weight start at 0, the same as the Java default; no ordering or weighted choice
     * is computed in this class.
     */
    private int priority = 0;
    private int weight = 0;
    /**
     * Icon, video, image, landing and deep-link values are raw strings; they are not parsed as
     * URIs, so malformed or empty text is stored unchanged.
     */
    private String iconUrl;
    private String videoUrl;
    private String imageUrl;
    private String landingUrl;
    private String deepLink;
    /**
     * Width and height read 0 when never set; no unit or aspect check is applied.
     */
    private int width;
    private int height;
    /**
     * Orientation and template type are bare int codes with no constants or range check here.
     */
    private int orientation;
    private int templateType;
    private String appIcon;
    private String brandName;
    private String desc;
    /**
     * Rating, price and package size are kept as strings, so any numeric use requires the caller
     * to parse them and handle text that is not a number.
     */
    private String rating;
    private String category;
    private String price;
    private String cta;
    /**
     * Name and id are stored separately, and nothing keeps them consistent.
     */
    private String dspName;
    private String dspId;
    private String packageSize;
    /**
     * Sign and token are opaque strings stored exactly as set; this class neither produces nor
     * checks them.
     */
    private String sign;
    private String token;
    // the request facts AdRequestJson sends under "device"
    private int platform;
    /**
     * sdkVer, osv, osvCode and appVer are strings, so ordering them with String.compareTo is
     * lexical: "10" sorts before "9".
     */
    private String sdkVer;
    private String nt;
    private String fuid;
    private String osv;
    private String osvCode;
    /**
     * rslt, imei, lan and timezone are unchecked strings; a setter given null stores null.
     */
    private String rslt;
    private String imei;
    private String lan;
    private String timezone;
    /**
     * jailBroken is a string rather than a boolean, so readers must agree on its textual values.
     */
    private String jailBroken;
    /**
     * Like startTime, sendTime has no unit fixed here; it reads 0 until set.
     */
    private long sendTime;
    private String appVer;
    private String adt;
    private String appId;

    public int getSortOrder() {
        return sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Setters assign without checks, so the last call wins and null is allowed.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAdType() {
        return adType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWidth() {
        return width;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public String getRating() {
        return rating;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getCategory() {
        return category;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrice() {
        return price;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCta() {
        return cta;
    }

    public String getDspName() {
        return dspName;
    }

    public String getDspId() {
        return dspId;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getOsvCode() {
        return osvCode;
    }

    public void setOsvCode(String osvCode) {
        this.osvCode = osvCode;
    }

    public String getRslt() {
        return rslt;
    }

    public void setRslt(String rslt) {
        this.rslt = rslt;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getJailBroken() {
        return jailBroken;
    }

    public void setJailBroken(String jailBroken) {
        this.jailBroken = jailBroken;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAdt() {
        return adt;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public String getAppId() {
        return appId;
    }

}
