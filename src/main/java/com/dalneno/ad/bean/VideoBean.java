package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import org.json.JSONObject;

/**
 * An ad's video ("video": its "src").
 */
public class VideoBean extends AdBaseBean implements IUnProguard {

    private String src;

    public void initParseJson(JSONObject jb) {
        if (jb != null) {
            src = jb.optString("src");
        }
    }
}
