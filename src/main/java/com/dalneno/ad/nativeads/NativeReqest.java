/*
 * Starts one single-ad load by creating a new `NativeAdsLoader` and forwarding the inputs;
 * `destory` tears down the most recent loader.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeReqest implements IUnProguard {

    private NativeAdsLoader nativeFactory;

    protected void destory(){
        if(null != nativeFactory){
            nativeFactory.destroyFactory();
        }
    }

    /**
     * Replaces any earlier loader reference without destroying it first.
     */
    protected void getNativeData(Context context,Map<String,Object> remoteExtras,AdResponseBean adRespBean,CustomEventNativeListener adsListener){
        nativeFactory = new NativeAdsLoader();
        nativeFactory.load(context,remoteExtras,adRespBean,adsListener);
    }
}
