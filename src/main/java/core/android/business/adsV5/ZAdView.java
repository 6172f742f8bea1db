/*
 * A frame view that inflates a layout holding an ad container and a close button, then gets an ad
 * view from AdManager by type and places it in the container. applyTagInfo runs the usual flow: it
 * reads the type from a VSCommonItem, installs an AdClosedCallback and loads the ad. A close tap
 * then reaches the listener through AdCloseClickListener.
 */
package core.android.business.adsV5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ad.AdManager;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.log.Logger;
import core.android.library.data.VSCommonItem;

/**
 * 广告视图，含关闭按钮.
 *
 */
public class ZAdView extends FrameLayout implements TagAware {
    private static final String TAG = ZAdView.class.getSimpleName();
    private ImageView closeView;
    private FrameLayout adsContainer;
    private View adView;
    private int type = -1;
    /**
     * Package-private so that AdCloseClickListener can read it; when it is null, a close tap only
     * records the preference.
     */
    OnAdClosedListener onClosedListener;

    public ZAdView(Context context) {
        this(context, null);
    }

    public ZAdView(Context context, AttributeSet attrs) {
        // The superclass receives the application context, while inflation in init uses the
        // context passed in.
        super(context.getApplicationContext(), attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated layout as a child of this view, which lets the
        // findViewById calls below find the container and the button.
        LayoutInflater.from(context).inflate(LayoutResources.adview_close_layout, this, true);
        int hPadding = getResources().getDimensionPixelSize(Dimens.margin_10dp);
        int vPadding = getResources().getDimensionPixelSize(Dimens.margin_1dp);
        setPadding(hPadding, vPadding, hPadding, 0);

        adsContainer = (FrameLayout) findViewById(ViewIds.ads_container);
        closeView = (ImageView) findViewById(ViewIds.ad_close_view);
    }

    public void loadAdView(int type) {
        this.type = type;
        adView = AdManager.getInstance().getView(getContext().getApplicationContext(), type);
        // A null ad hides the whole view and leaves the close button without a listener; otherwise
        // the button is wired and the ad is added to the container.
        if (adView == null) {
            Logger.error(TAG, "AdView.loadView == null");
            this.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            closeView.setOnClickListener(new AdCloseClickListener(this));
            adsContainer.addView(adView);
        }
    }

    public void clearAd() {
        closeView.setOnClickListener(null);
        // removeAllViews drops the inflated layout along with the ad, not only the ad.
        removeAllViews();
        adView = null;
    }


    @Override
    public void applyTagInfo(Object obj) {
        // The cast throws if obj is not a VSCommonItem; its jump_css field is used as the ad type.
        VSCommonItem item = (VSCommonItem) obj;
        setType(item.jump_css);
        setOnClosedListener(new AdClosedCallback(this));
        loadAdView(item.jump_css);
    }

    @Override
    public void setTags(Object obj) {
    }

    @Override
    public void refresh() {
    }

    public void setOnClosedListener(OnAdClosedListener listener) {
        onClosedListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }
}
