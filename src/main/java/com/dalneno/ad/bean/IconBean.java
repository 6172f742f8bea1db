package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import org.json.JSONObject;

/**
 * An image of an ad: its address and size as the server sends them ("src", "width", "height").
 */
public class IconBean extends AdBaseBean implements IUnProguard {

    private String src;
    private String width;
    private String height;

    public void initParseJson(JSONObject jb) {
        if (jb != null) {
            src = jb.optString("src");
            width = jb.optString("width");
            height = jb.optString("height");
        }
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
