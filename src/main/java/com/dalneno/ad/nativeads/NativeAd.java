/*
 * Holds the display fields, tracking lists and click settings of one native ad, and connects them
 * to a view. The object is filled through setters, then `prepare` is called with the ad's view. On
 * the first non-null view, `prepare` registers impression layout and scroll listeners on the view
 * tree. When `clickUrl` is non-empty, it puts one `AdClickListener` on the view and all its
 * descendants. `impTrack` reports impressions once until `destroy` clears the flag, `clickTrack`
 * sends click tracks, and `clickAction` opens the click URL according to `actionName` and
 * `actionType`.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.tracking.ImpTracker;
import com.dalneno.ad.tracking.TrackSender;
import com.dalneno.ad.unproguard.IUnProguard;
import com.dalneno.ad.utils.PackageUtils;
import com.dalneno.ad.utils.ScreenUtil;

import java.util.List;

/**
 * Holds data associated with a native ad and provides methods for
 * preparing the ad's view.
 */
public class NativeAd extends BaseNativeAd implements IUnProguard {
    /**
     * Values for `sourceType`; for example, `FacebookNativeAd` sets `SOURCE_TYPE_FB` once its data
     * has loaded.
     */
    public static final int SOURCE_TYPE_UNKOWN = -1;
    public static final int SOURCE_TYPE_DU = 1;
    public static final int SOURCE_TYPE_FB = 2;
    public static final int SOURCE_TYPE_AM_INSTALL = 3;
    public static final int SOURCE_TYPE_AM_CONTENT = 4;
    public static final int SOURCE_TYPE_DALNENO = 5;
    public static final int SOURCE_TYPE_UC_UNION = 6;
    public static final int SOURCE_TYPE_BATMOBI = 7;
    private int type;
    private int sourceType;
    private int drawType;
    private int contentType;
    private int rating;
    private String ad_platform_icon;
    private String adCallToAction;
    private int actionName;
    private int actionType;
    private String fileSize;
    private String packageName;
    private IconBean icon;
    private String title;
    private String desc;
    private List<ScreenshotBean> screenshots;
    private List<TrackBean> tracks;
    private View mediaView;

    private NativeEventListener listener;

    /**
     * Set in `prepare` only when still null, to a rectangle the size of the screen of
     * `AdSystemValue.mContext`, so a rectangle a caller assigned earlier is kept.
     */
    public Rect mScreenRect;
    /**
     * Package-private. `prepare` attaches click handling only when this is non-empty, `clickTrack`
     * passes it to `TrackSender`, and `gotoBusiness` opens it.
     */
    String clickUrl;

    /**
     * Guards `impTrack` so impressions are reported once. Only `destroy` sets it back to false.
     */
    boolean isImp = false;

    /**
     * Makes the impression listeners register only on the first `prepare` with a non-null view. It
     * is reset when `clear` or `destroy` removes those listeners, so a later `prepare` registers
     * them again.
     */
    private boolean isAddOnGlobalLayoutListener = false;
    private View mImpView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;
    /**
     * Time limit in milliseconds (default 20 000) that `gotoBusiness` passes to both
     * `PackageUtils` open calls.
     */
    private int clickTimeOut = 20 * 1000;


    /**
     * Removes the impression listeners registered by `prepare`. The Facebook subclasses unregister
     * their views around their calls to this.
     */
    @Override
    public void clear(final View view) {
        removeImpressionListeners();

    }

    /**
     * Re-arms impression reporting and removes the listeners registered by `prepare`.
     */
    @Override
    public void destroy() {
        isImp = false;
        removeImpressionListeners();
    }

    private void removeImpressionListeners() {
        if (null != mImpView) {
            ViewTreeObserver observer = mImpView.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(mLayoutListener);
            observer.removeOnScrollChangedListener(mScrollListener);
            mImpView = null;
            mLayoutListener = null;
            mScrollListener = null;
        }
        isAddOnGlobalLayoutListener = false;
    }

    public int getActionName() {
        return actionName;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getAdPlatformIcon() {
        return ad_platform_icon;
    }

    public int getClickTimeOut() {
        return clickTimeOut;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawType() {
        return drawType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public IconBean getIcon() {
        return icon;
    }

    public View getMediaView() {
        return mediaView;
    }

    public int getRating() {
        return rating;
    }

    public List<ScreenshotBean> getScreenshots() {
        return screenshots;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }

    public int getType() {
        return type;
    }

    public void setActionName(int actionName) {
        this.actionName = actionName;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public void setAdPlatformIcon(String ad_platform_icon) {
        this.ad_platform_icon = ad_platform_icon;
    }

    public void setClickTimeOut(int t) {
        this.clickTimeOut = t;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public void setListener(NativeEventListener listener){
        this.listener = listener;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setScreenshots(List<ScreenshotBean> screenshots) {
        this.screenshots = screenshots;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Chooses how to open the click URL from `actionName`. For 1, an `actionType` of 1 uses
     * `openLink`, and any other type uses `openLinkWithFallback`. For 0 and 2 through 10, nothing
     * is opened. Any other value, such as 11 or -1, falls to the default and uses
     * `openLinkWithFallback`. All three calls pass `getClickUrl()` and `getClickTimeOut()`.
     */
    private void gotoBusiness(Context context, NativeAd nativeAd) {
        int actionName = nativeAd.getActionName();
        int actionType = nativeAd.getActionType();
        switch (actionName) {
            case 1:
                if(actionType == 1) {
                    PackageUtils.openLink(context,nativeAd.getClickUrl(),nativeAd.getClickTimeOut());
                } else {
                    PackageUtils.openLinkWithFallback(context,nativeAd.getClickUrl(),nativeAd.getClickTimeOut());
                }
                break;
            case 0:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            default:
                PackageUtils.openLinkWithFallback(context,nativeAd.getClickUrl(),nativeAd.getClickTimeOut());
                break;
        }
    }

    /**
     * Walks the view tree depth-first and gives the same listener to the root and every
     * descendant, so a tap on any child reaches it. Only children present at call time are
     * covered; views added later get no listener.
     */
    private void setOnClickListener(View v, final View.OnClickListener onClickListener) {
        v.setOnClickListener(onClickListener);

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;

            for (int i = 0; i < vg.getChildCount(); i++) {
                setOnClickListener(vg.getChildAt(i), onClickListener);
            }
        }
    }

    /**
     * Always acts on this ad; the click URL and timeout come from its own fields.
     */
    public void clickAction(Context context){
        gotoBusiness(context,this);
    }

    /**
     * Sends click tracks with type "1" and a log id that `TrackSender` derives from the ad's
     * package (installed or not).
     * There is no once-only guard, so every call sends again. When `getTracks()` is null, nothing
     * is sent and the listener is not told of the click.
     */
    public void clickTrack(Context context) {
        if (null != getTracks()) {
            TrackSender trackSender = new TrackSender();
            String logId = trackSender.resolveAppState(packageName);
            trackSender.sendTrackList(context, getTracks(), "1", logId);
            if (null != listener) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Sets `isImp` before checking the tracks. With null tracks, the first call reports nothing
     * and does not notify the listener, yet later calls are still ignored until `destroy`.
     */
    public void impTrack(Context context) {
        if (!isImp) {
            isImp = true;
            if (null != getTracks()) {
                new ImpTracker().trackImpressions(context, getTracks(), "1");

                if (null != listener) {
                    listener.onAdImpressed();
                }
            }
        }
    }

    @Override
    public void prepare(final View view) {
        // Both listeners get this ad and the view. The flag is set first, so a repeated `prepare`
        // never stacks a second pair.
        if (null != view && !isAddOnGlobalLayoutListener) {
            isAddOnGlobalLayoutListener = true;

            if (null == mScreenRect) {
                mScreenRect = new Rect(0, 0, ScreenUtil.getScreenWidth(AdSystemValue.mContext), ScreenUtil.getScreenHeight(AdSystemValue.mContext));
            }

            mImpView = view;
            mLayoutListener = new ImpressionLayoutListener(this, view);
            mScrollListener = new ImpressionScrollListener(this, view);
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener);
            view.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        }

        // Runs on every call with a usable view, so each repeated `prepare` installs a fresh
        // `AdClickListener` over the whole tree.
        if (null != view && !TextUtils.isEmpty(clickUrl)) {
            setOnClickListener(view, new AdClickListener(this));
        }
    }

}
