/*
 * Starts one native-ads list load by creating a new `NativeAdsListLoader` and forwarding the
 * inputs to it; `destory` then destroys the most recent loader, if there is one.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeAdsReqest implements IUnProguard {

    private NativeAdsListLoader nativeListFactory;

    protected void destory(){
        if(null != nativeListFactory){
            nativeListFactory.destroy();
        }
    }

    /**
     * Replaces any earlier loader reference without destroying it; only the newest one is
     * reachable by `destory`.
     */
    protected void getNativeAdsData(Context context,Map<String,Object> remoteExtras,AdResponseBean adRespBean,CustomEventNativeAdsListener adsListener){
        nativeListFactory = new NativeAdsListLoader();
        nativeListFactory.load(context,remoteExtras,adRespBean,adsListener);
    }

}
