/*
 * Builds a NativeAd by copying the content, action, text, image, click, tracking, size and package
 * fields of an ad response bean one to one. It adds the caller's click timeout and a fixed source
 * type. A null bean yields null, so callers must check the result before use.
 */
package com.dalneno.ad.utils;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.nativeads.NativeAd;

/**
 * NativeAd 创建类
 */
public class NativeAdBuilder {

    /**
     * 创建NativeAd对象
     * @param bean AdResponseBaseBean
     * @return NativeAd
     */
    public static NativeAd createNativeAd(AdResponseBaseBean bean,int clickTimeOut){

        NativeAd nativeAd = null;

        if(bean != null){
            nativeAd = new NativeAd();
            nativeAd.setContentType(bean.getContentType());
            nativeAd.setActionType(bean.getActionType());
            nativeAd.setActionName(bean.getActionName());
            nativeAd.setType(bean.getType());
            nativeAd.setTitle(bean.getTitle());
            nativeAd.setDesc(bean.getDesc());
            nativeAd.setIcon(bean.getIcon());
            nativeAd.setScreenshots(bean.getScreenshots());
            nativeAd.setDrawType(bean.getDrawType());
            nativeAd.setClickUrl(bean.getClickUrl());
            nativeAd.setTracks(bean.getTracks());
            nativeAd.setAdPlatformIcon(bean.getAdPlatformIcon());
            // The bean's CTA text becomes the ad's call-to-action label.
            nativeAd.setAdCallToAction(bean.getCtaText());
            nativeAd.setClickTimeOut(clickTimeOut);
            nativeAd.setFileSize(bean.getFileSize());
            nativeAd.setPackageName(bean.getPackageName());
            // Every ad built here gets source type 5, whatever the bean holds.
            nativeAd.setSourceType(5);
        }

        return nativeAd;
    }
}
