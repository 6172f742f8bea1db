/*
 * Mutable holder of six strings: label, key, value, extra, gaid and androidId. Each setter stores
 * its argument unchanged and each getter returns it, so null and empty strings pass through as
 * given. Nothing pairs key with value or checks that either one is set.
 */
package com.dalneno.ad.bean;

public class AdMetaBean {
    private String label;
    private String key;
    private String value;
    private String extra;
    private String gaid;
    private String androidId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
}
