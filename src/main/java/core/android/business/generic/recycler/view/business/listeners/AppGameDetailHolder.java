/*
 * Detail screen for one app or game. onCreateView inflates layout_appgame_detail, and initViews
 * looks up each child view. The RatingView setters then fill in the icon, title, rating, size,
 * download count and the download and collect buttons. Two package-level fields are shared with
 * helper listeners: adView, which AdClosedListener hides when the ad closes, and
 * hasPendingDownload, which setDownloadItem raises and DownloadClickListener clears on the next
 * click. onDestroy empties the ad container and clears the ad before the base class tears down.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.adsV5.ZAdView;
import core.android.business.generic.recycler.contract.RatingView;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.preference.VSPref;
import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.ProgressDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class AppGameDetailHolder extends BaseRecyclerItemView implements
        RatingView {
    private VSImageView iconView;
    private TextView titleView;
    private ImageView collectView;
    private VSRatingBar ratingBar;
    private TextView sizeView;
    private TextView countView;
    private ProgressDownloadBtn downloadButton;
    private LinearLayout adsContainer;
    /**
     * Points at the most recent ad added by refreshDownload. It stays null when the ADS_IS_SHOW
     * preference is off, and it is nulled again in onDestroy.
     */
    ZAdView adView = null;
    /**
     * Raised when an item arrives with downloadState 0. DownloadClickListener reads and resets it,
     * so its presenter call happens once per raised flag.
     */
    boolean hasPendingDownload = false;

    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        bindViews(v);
    }

    @Override
    public void setItem(VSCommonItem commonItem) {
        // Mutates the caller's item in place before storing it as the collect icon's tag_info, so
        // any other holder of the same object sees the changed jump_css.
        commonItem.jump_css = 301;
        collectView.setTag(ViewIds.tag_info, commonItem);
        collectView.setOnClickListener(new ItemClickListener());
    }

    @Override
    public void setIcon(String iconUrl) {
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.loadImage(iconUrl);
    }

    @Override
    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public void setSize(String size) {
        // A null size shows as empty text rather than the string "null".
        sizeView.setText(this.valueOrDefault(size, ""));
    }

    @Override
    public void setTotalCount(String totalCount) {
        String downloadCount = totalCount;
        // Strips the word so only the number shows, for example "1,234 downloads" becomes "1,234"
        // and then "1,234 " after formatting. "downloads" is removed before "download" because the
        // other order would leave a stray "s". A null count is shown as "0 ".
        if (totalCount != null && totalCount.contains("download")) {
            downloadCount = downloadCount.replace("downloads", "").replace(
                    "download", "");
        }
        countView.setText(String.format("%s ",
                this.valueOrDefault(downloadCount, "0")));
    }

    private String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Override
    public void refreshDownload() {
        // Each call with the preference true creates and adds another ZAdView and repoints adView
        // at the newest one.
        boolean showAd = VSPref.getBoolean(getContext(), "ADS_IS_SHOW");
        if (showAd) {
            adView = new ZAdView(getContext());
            adView.loadAdView(3);
            // The listener holds the holder, not this ad, so on close it hides whatever adView
            // points to at that moment.
            adView.setOnClosedListener(new AdClosedListener(this));
            adsContainer.addView(adView);
        }
    }

    @Override
    public void setDownloadItem(VSCommonItem commonItem) {
        downloadButton.setTag(ViewIds.tag_info, commonItem);
        downloadButton.setDownloadState(commonItem.downloadState);
        // Only state 0 raises the flag; other states leave an earlier flag as it was.
        if (commonItem.downloadState == 0) {
            hasPendingDownload = true;
        }
        downloadButton.setOnClickListener(new DownloadClickListener(this));

    }

    private void bindViews(View rootView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        // Replaces the layout params of the swipe_refresh_layout view outright, so it now wraps
        // its content with zero margins instead of using the sizes from XML.
        rootView.findViewById(ViewIds.swipe_refresh_layout).setLayoutParams(params);
        // Each lookup casts, so the layout must give these ids the matching view types or a
        // ClassCastException follows.
        iconView = (VSImageView) rootView.findViewById(ViewIds.appgame_detail_icon);
        titleView = (TextView) rootView.findViewById(ViewIds.appgame_detail_title);
        ratingBar = (VSRatingBar) rootView.findViewById(ViewIds.appgame_detail_rating);
        sizeView = (TextView) rootView.findViewById(ViewIds.appgame_detail_size);
        countView = (TextView) rootView.findViewById(ViewIds.appgame_detail_totalcount);
        ((ImageView) rootView.findViewById(ViewIds.appgame_detail_back))
                .setOnClickListener(backClickListener);
        collectView = (ImageView) rootView.findViewById(ViewIds.collect);
        downloadButton = (ProgressDownloadBtn) rootView
                .findViewById(ViewIds.appgame_detail_downloadbtn);
        adsContainer = (LinearLayout) rootView.findViewById(ViewIds.ads_container);
    }

    @Override
    public void setTitle(String value) {
        titleView.setText(value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The container is emptied before the ad is cleared, and both fields are nulled, so a late
        // AdClosedListener callback finds adView null and does nothing.
        if (adsContainer != null) {
            adsContainer.removeAllViews();
            adsContainer = null;
        }
        if (adView != null) {
            adView.clearAd();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.layout_appgame_detail, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDragDistance(100);
    }
}
