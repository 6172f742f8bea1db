/*
 * Builds a full-width banner row that fills itself with an ad view from AdManager each time tag
 * data is applied, and hides itself when no ad is available. Both constructors are private, so
 * create() is the only way to get an instance. refresh and setTags do nothing.
 */
package core.android.business.adsV5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.ad.AdManager;
import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.generic.viewhelper.TagAware;

/**
 * <p>广告banner布局.</p>
 */
public class AdBannerLayout extends LinearLayout implements TagAware {
    private static final String TAG = AdBannerLayout.class.getSimpleName();

    private AdBannerLayout(Context context) {
        this(context, null);
    }

    private AdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AdBannerLayout create(Context context) {
        AdBannerLayout layout = new AdBannerLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins are 10dp left and right, 5dp at the top and none at the bottom; getDimension
        // returns pixels, which are truncated to int here.
        int margin = (int) context.getResources().getDimension(Dimens.margin_10dp);
        params.setMargins(margin, (int) context.getResources().getDimension(Dimens.margin_5dp), margin, 0);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(ColorRes.common_white);
        return layout;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object obj) {
        // Resets the row to visible and empty first, so a row that an earlier call hid or filled
        // does not keep that state.
        setVisibility(View.VISIBLE);
        removeAllViews();
        // The ad type is always 1 here, and the obj argument is never read.
        View adView = AdManager.getInstance().getView(getContext().getApplicationContext(), 1);
        if (adView == null) {
            setVisibility(View.GONE);
        } else {
            addView(adView);
        }
    }

    @Override
    public void setTags(Object obj) {
    }
}
