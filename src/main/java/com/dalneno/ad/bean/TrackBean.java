/*
 * Holds one tracking entry: an int type, the URL strings imptrackUrl, ctrackUrl, filtrackUrl and
 * reqtrackUrl, and a contextCode. AdResponseBean.getTracks fills all of them, while
 * AdOwnApiResponseBean.getTracks leaves filtrackUrl and reqtrackUrl null. Because org.json
 * optString returns "" for a missing key, each field a parser reads ends up as "" or text, never
 * null. The accessors store and return values unchanged.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

public class TrackBean implements IUnProguard {
    private int type;
    private String imptrackUrl;
    private String ctrackUrl;
    private String contextCode;
    private String filtrackUrl;
    private String reqtrackUrl;

    public String getFiltrackUrl() {
        return filtrackUrl;
    }

    public void setFiltrackUrl(String filtrackUrl) {
        this.filtrackUrl = filtrackUrl;
    }

    public String getReqtrackUrl() {
        return reqtrackUrl;
    }

    public void setReqtrackUrl(String reqtrackUrl) {
        this.reqtrackUrl = reqtrackUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImptrackUrl() {
        return imptrackUrl;
    }

    public void setImptrackUrl(String imptrackUrl) {
        this.imptrackUrl = imptrackUrl;
    }

    public String getCtrackUrl() {
        return ctrackUrl;
    }

    public void setCtrackUrl(String ctrackUrl) {
        this.ctrackUrl = ctrackUrl;
    }

    public String getContextCode() {
        return contextCode;
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }
}
