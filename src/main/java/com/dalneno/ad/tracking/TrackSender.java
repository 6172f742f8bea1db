package com.dalneno.ad.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.utils.AppUtils;
import com.dalneno.ad.utils.Md5Utils;
import com.dalneno.ad.utils.PackageUtils;
import com.dalneno.ad.utils.UrlMacroUtils;

import java.util.List;

/**
 * 点击追踪统计.
 */
public class TrackSender {

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";

    public static final String STATE_1 = "1";
    public static final String STATE_2 = "2";

    public static final String FLAG_1 = "1";
    public static final String FLAG_2 = "2";

    /**
     * 子线程静默执行
     *
     * @param url
     */
    private void sendInBackground(String url) {
        new Thread(new TrackUrlTask(this, url)).start();

    }

    /**
     * 处理推广应用已安装还是下载
     *
     * @return
     */
    public String resolveAppState(String pkgName) {
        String state = "";
        if (!TextUtils.isEmpty(pkgName)) {
            String pkgMd5Name = Md5Utils.stringMd5(pkgName);
            if (PackageUtils.isPackageInstalled(AdSystemValue.mContext, pkgName)) {
                state = STATE_2;
            } else if (AppUtils.hasValidEntry(AdSystemValue.mContext, pkgMd5Name)) {
                state = STATE_1;
            }
        }
        return state;
    }

    /**
     * 发送Track代码;
     *
     * @param mContext
     * @param track
     */
    public void openTrackInWebView(Context mContext, TrackBean track) {
        new Handler(Looper.getMainLooper()).post(new TrackWebLoader(this, mContext, track));
    }

    /**
     * 批量发送track
     *
     * @param mContext
     * @param trackList getType() 为 2 时用WebView加载;
     * @param uid       追加为 suc 参数;
     * @param tus       非空时追加为 tus 参数
     */
    public void sendTrackList(Context mContext, List<TrackBean> trackList, String uid, String tus) {
        if (trackList == null)
            return;

        for (int i = 0; i < trackList.size(); i++) {
            TrackBean track = trackList.get(i);
            if (track.getType() == 2) {
                openTrackInWebView(mContext, track);
            } else {
                String ctrackUrl = trackList.get(i).getCtrackUrl();
                ctrackUrl = UrlMacroUtils.applyIndex(ctrackUrl, 1);
                if (!TextUtils.isEmpty(ctrackUrl)) {
                    ctrackUrl += ("&suc=" + uid + "&st=" + System.currentTimeMillis());
                    if (!TextUtils.isEmpty(tus)) {
                        ctrackUrl += ("&tus=" + tus);
                    }
                    sendInBackground(ctrackUrl);
                }
            }
        }
    }

}
