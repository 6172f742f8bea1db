/*
 * Builds the row views of the app's recycler lists from a numeric view type, and holds the
 * download-click logic those rows share. createView maps each type to a builder, and most builders
 * attach a new ItemClickListener, which calls back into handleDownloadClick and
 * handleDownloadClickWithDialog. Those methods either start a DownloadHelper download at once,
 * show a one-time prompt offering the full APK, or show a mobile-data warning dialog. The dialog
 * buttons, through this package's listener classes, save the checkbox choice to VSPref before
 * acting. The class has no mutable fields of its own; all persisted state is in VSPref keys.
 */
package core.android.business.generic.viewhelper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ad.AdManager;
import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.adsV5.AdBannerLayout;
import core.android.business.generic.recycler.list.OnItemClickListener;
import core.android.business.dialog.CommonDialog;
import core.android.business.preference.VSPref;
import core.android.business.view.RatioImageView;
import core.android.business.viewV2.AdvertisingView;
import core.android.business.viewV2.AppCategoryTitleView;
import core.android.business.viewV2.AppCategoryView;
import core.android.business.viewV2.AppDetailInfoView;
import core.android.business.viewV2.BestGalleryView;
import core.android.business.viewV2.BestSelectAppsGridView;
import core.android.business.viewV2.BestSelectAppsHeaderAltView;
import core.android.business.viewV2.BestSelectAppsHeaderView;
import core.android.business.viewV2.BestSelectAppsTitle;
import core.android.business.viewV2.BestSelectIconsView;
import core.android.business.viewV2.BestSelectModuleView;
import core.android.business.viewV2.CategoryWallpaperItemView;
import core.android.business.viewV2.CommonHeaderView;
import core.android.business.viewV2.CommonRankItem;
import core.android.business.viewV2.GuessYouLikeView;
import core.android.business.viewV2.HomeAdsView;
import core.android.business.viewV2.ImageCardView;
import core.android.business.viewV2.IntroduceView;
import core.android.business.viewV2.ListHeaderView;
import core.android.business.viewV2.NoResultView;
import core.android.business.viewV2.RankRingtoneItemView;
import core.android.business.viewV2.ScreenshotScrollView;
import core.android.business.viewV2.SearchImageGroup;
import core.android.business.viewV2.SimpleTitleView;
import core.android.business.viewV2.SinglePictureView;
import core.android.business.viewV2.TopicItemView;
import core.android.business.viewV2.UpdateAllView;
import core.android.business.viewV2.UpdateNormalView;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.log.Logger;
import core.android.library.util.PackageUtils;

import hugo.weaving.DebugLog;

public class ViewFactory {

    public static final String TAG = ViewFactory.class.getSimpleName();

    private static View createSubjectView(Context context) {
        return AdvertisingView.create(context, new ItemClickListener());
    }

    private static View createSearchImageGroup(Context context) {
        SearchImageGroup SearchImageGroup = new SearchImageGroup(context);
        return SearchImageGroup;
    }

    /**
     * Returns a fresh view for a list row type; unknown types get an empty View rather than null.
     * The parent supplies the context and, for the inflated ad rows, the layout parameters, but
     * nothing is attached to it. The listener is passed on only for type 2009; the 6010 and 6009
     * builders take it but wire a new ItemClickListener instead.
     */
    @DebugLog
    public static View createView(int viewType,  ViewGroup parent, OnItemClickListener listener) {

        Context context = parent.getContext();
        View view;
        switch (viewType) {

            // Types 1001, 2003 and 3003 all build the same gallery view.
            case 1001:
            case 2003:
                view = createBestGalleryView(context);
                break;
            case 1005:
                view = createImageCardView(context);
                break;
            case 1101:
                view = createBestSelectIconsView(context);
                break;
            case 1003:
                view = createBestSelectAppsHeaderView(context);
                break;
            case 1002:
                view = createBestSelectAppsTitle(context);
                break;
            case 1004:
                view = createBestSelectAppsGridView(context);
                break;
            case 2005:
                view = createCommonRankItem(context);
                break;
            case 2001:
                view = createBestSelectModuleView(context);
                break;
            case 2002:
                view = createAppCategoryView(context);
                break;
            case 2006:
                view = createTopicItemView(context);
                break;
            case 2007:
                view = createCategoryWallpaperItemView(context);
                break;
            case 2008:
                view = createSinglePictureView(context);
                break;
            case 2009:
                view = createPromoView(context, listener);
                break;
            case 1007:
                view = createHomeAdsView(context);
                break;
            case 2013:
                view = createAppDetailInfoView(context);
                break;
            case 2012:
                view = createIntroduceView(context);
                break;
            case 2011:
                view = createScreenshotScrollView(context);
                break;
            case 2020:
                view = createUpdateNormalView(context);
                break;
            case 2022:
                view = createNoUpdateView(context);
                break;
            case 2021:
                view = createUpdateAllView(context);
                break;
            case 6010:
                view = createCommonHeaderView(context, listener);
                break;
            case 2023:
                view = createGuessYouLikeView(context);
                break;
            case 2030:
                view = createNoResultView(context);
                break;
            case 2017:
                view = createSimpleTitleView(context);
                break;
            case 6009:
                view = createListHeaderView(context, listener);
                break;
        	case 2014:
                view = createBestSelectAppsHeaderAltView(context);
                break;
            case 2027:
                view = createAppCategoryTitleView(context);
                break;
            case 3003:
                view = createBestGalleryView(context);
                break;
            // In the ad rows, the number passed is the AdManager position: 4 and 5 for the two
            // inflated ad layouts and 6 for the search result ad.
            case 5003:
                view = createGoogleAdView(context, parent,  4);
                break;
            case 5010:
                view = AdBannerLayout.create(context);
                break;
            case 5020:
                view = createAdSearchResultView(context, parent,  6);
                break;
            case 5004:
                view = createGoogleAdView(context, parent,  5);
                break;
            case 1017:
                view = createSubjectView(context);
                break;
            case 6011:
                view = createSearchImageGroup(context);
                break;
            // An empty View keeps an unknown type from yielding null, so the row simply shows
            // nothing.
            default:
                view = new View(context);
                break;
        }
        
        return view;
    }

    /**
     * Inflates the ad row layout, then asks AdManager for the ad at the given position using the
     * application context. With no ad, the inflated layout is discarded and an empty View is
     * returned instead.
     */
    private static View createGoogleAdView(Context context, ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
	View view;
	    // attachToRoot is false, so the parent only supplies layout parameters and the row is
	    // returned unattached.
	    view = inflater.inflate(LayoutResources.item_google_ad, parent, false);

	FrameLayout adContainer = (FrameLayout) view.findViewById(ViewIds.layout_ad_container);

	View adView = AdManager.getInstance().getView(context.getApplicationContext(), position);
	if (null == adView) {
	    Logger.log("GgBigBnrInGiftP0", "No AdView Return!");
	    view = new View(context);
	} else {
	    // getDimension returns pixels as a float and the cast truncates, so 250.5 px becomes 250.
	    int height = (int) context.getResources().getDimension(Dimens.mediumrectangle_ad_height);
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

	    // Index 0 puts the ad ahead of any views the container already holds, at full width and
	    // the dimension height.
	    adContainer.addView(adView, 0, params);
	}

        return view;
    }
    
    /**
     * Asks for the ad first and returns an empty View before inflating anything when none is
     * available. Otherwise it inflates the search result layout, hides its close button and
     * appends the ad to the ads container.
     */
    private static View createAdSearchResultView(Context context, ViewGroup parent, int position) {

	View adView = AdManager.getInstance().getView(context.getApplicationContext(), position);
	View viewResult;
	if (adView == null) {
	    viewResult = new View(context);
	    return viewResult;
	}

        viewResult = LayoutInflater.from(context).inflate(LayoutResources.adview_search_result_layout, parent, false);

        LinearLayout LinearLayout1 = ((LinearLayout) viewResult.findViewById(ViewIds.ads_container));

        ImageView iv = (ImageView) viewResult.findViewById(ViewIds.ad_close_view);
        iv.setVisibility(View.GONE);

        LinearLayout1.addView(adView);
        return viewResult;
    }


    private static BestSelectIconsView createBestSelectIconsView(Context context) {
        BestSelectIconsView view = new BestSelectIconsView(context, new ItemClickListener());

        return view;
    }

    private static BestGalleryView createBestGalleryView(Context context) {
        BestGalleryView bestGalleryView = new BestGalleryView(context);
        return bestGalleryView;
    }

    private static CategoryWallpaperItemView createCategoryWallpaperItemView(Context context) {
        return CategoryWallpaperItemView.create(context, new ItemClickListener());
    }

    private static RankRingtoneItemView createPromoView(Context context, OnItemClickListener listener) {
        return RankRingtoneItemView.create(context, new ItemClickListener(), listener);
    }

    private static BestSelectAppsHeaderView createBestSelectAppsHeaderView(Context context) {
        BestSelectAppsHeaderView view = BestSelectAppsHeaderView.create(context, new ItemClickListener());
        return view;
    }

    private static BestSelectAppsTitle createBestSelectAppsTitle(Context context) {
        return BestSelectAppsTitle.create(context, new ItemClickListener());
    }

    /**
     * Not a data row but a static image: a RatioImageView stretched with FIT_XY, so the drawable
     * fills whatever bounds the view gets.
     */
    private static View createNoUpdateView(Context context) {
        RatioImageView imageView = new RatioImageView(context);
        imageView.setRatio(3.0252101F);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(Drawables.ic_no_update);
        return imageView;
    }

    private static BestSelectModuleView createBestSelectModuleView(Context context) {
        BestSelectModuleView view = BestSelectModuleView.create(context, new ItemClickListener());
        return view;
    }

    private static View createSimpleTitleView(Context context) {
        SimpleTitleView view = SimpleTitleView.create(context, new ItemClickListener());
        return view;
    }

    private static View createSinglePictureView(Context context) {
        SinglePictureView view = SinglePictureView.create(context, new ItemClickListener());
        return view;
    }

    private static View createAppCategoryView(Context context) {
        AppCategoryView view = AppCategoryView.create(context, new ItemClickListener());
        return view;
    }

    private static View createBestSelectAppsHeaderAltView(Context context) {
        return BestSelectAppsHeaderAltView.create(context, new ItemClickListener());
    }

    private static CommonRankItem createCommonRankItem(Context context) {
        return CommonRankItem.create(context, new ItemClickListener());

    }

    private static AppCategoryTitleView createAppCategoryTitleView(Context context) {
        AppCategoryTitleView view = AppCategoryTitleView.create(context);
        view.setOnClickListener(new ItemClickListener()); // a group title jumps to its tab (310/312)
        return view;
    }

    private static BestSelectAppsGridView createBestSelectAppsGridView(Context context) {
        return BestSelectAppsGridView.create(context, new ItemClickListener());
    }

    private static View createAppDetailInfoView(Context context) {
        return AppDetailInfoView.create(context);
    }

    private static View createGuessYouLikeView(Context context) {
        return GuessYouLikeView.create(context);
    }

    private static View createIntroduceView(Context context) {
        return IntroduceView.create(context);

    }

    private static View createScreenshotScrollView(Context context) {
        return ScreenshotScrollView.create(context, new ItemClickListener());
    }

    private static View createCommonHeaderView(Context context, OnItemClickListener listener) {
        return CommonHeaderView.create(context, new ItemClickListener());
    }

    private static View createListHeaderView(Context context, OnItemClickListener listener) {
        return ListHeaderView.create(context, new ItemClickListener());
    }

    /**
     * The only row built with DownloadViewClickListener, so a tap there downloads all of the
     * group's children before the usual item handling.
     */
    private static View createUpdateAllView(Context context) {
        UpdateAllView view = UpdateAllView.create(context, new DownloadViewClickListener());
        return view;
    }

    private static View createUpdateNormalView(Context context) {
        return UpdateNormalView.create(context, new ItemClickListener());
    }

    private static TopicItemView createTopicItemView(Context context) {
        return TopicItemView.create(context, new ItemClickListener());
    }

    private static ImageCardView createImageCardView(Context context) {
        return ImageCardView.create(context, new ItemClickListener());
    }

    private static View createNoResultView(Context context) {
        return NoResultView.create(context);
    }

    private static HomeAdsView createHomeAdsView(Context context) {
        return new HomeAdsView(context);
    }

    /**
     * One-time prompt offering the full APK. The IS_FIRST_DOWNLOAD flag is cleared before the
     * dialog is built, so the prompt does not return until something sets the flag again, whether
     * the user accepts, cancels or backs out. The checkbox row is hidden because this dialog has
     * no preference to save.
     */
    private static void showFirstDownloadDialog(final Context context) {
        if (VSPref.getBoolean(context, "IS_FIRST_DOWNLOAD")) {
            VSPref.set(context, "IS_FIRST_DOWNLOAD", false);
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setContentText(StringIds.is_first_download);
            dialog.hideCheckLayout();
            dialog.setOkButton(StringIds.manager_file_transfer_dialog_ok, new FullApkDownloadClickListener(context, dialog));
            dialog.setCancelButton(StringIds.global_btnCancel, new DismissClickListener(dialog));
            dialog.show();
        }
    }

    /**
     * Enqueues the full APK through the system DownloadManager and does nothing when the service
     * is unavailable. The URL stored under DOWNLOAD_FULL_APK_URL wins when it has any non-blank
     * text; otherwise a built-in default is used. The file lands in the public Downloads directory
     * under a fixed name, and the id returned by enqueue is saved under FULL_VERSION_REF.
     */
    static void startFullApkDownload(final Context context) {
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            String vppUrl = "http://client.example/lite/com.example.market.apk";//default download url
            String url = VSPref.getString(context, "DOWNLOAD_FULL_APK_URL");
            // trim is used only for the test; a URL that passes is used as stored, surrounding
            // spaces included.
            if (url.trim().length() > 0) {
                vppUrl = url;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(vppUrl));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "AppMarket_full.apk");
            long refId = downloadManager.enqueue(request);
            VSPref.set(context, "FULL_VERSION_REF", refId);
        }

    }

    /**
     * Starts the item's download now unless the user must first be warned about mobile data. The
     * warning shows only when all four of these hold: the app is not installed at the required
     * version, the device is only on a mobile network, the only-Wi-Fi preference is on, and the
     * item is not already downloading. Example: with only-Wi-Fi on, mobile data, nothing installed
     * and no download running, the dialog appears. The same case with version 12 installed against
     * a required 10 downloads straight away.
     */
    static void handleDownloadClick(Context context, VSCommonItem item) {
        boolean downloading = DownloadHelper.getInstance().isDownloading(item.objid);

        boolean onlyWifiDownload = VSPref.getBoolean(context, "ONLY_WIFI_DOWNLOAD");

        boolean isMobileNetworkConnected = PackageUtils.isOnlyMobileNetwork(context);
        boolean isInstalled = false;
        // Only item type 0 is checked against installed packages, using objid as the package name;
        // for other types isInstalled stays false. A missing package throws NameNotFoundException,
        // which is printed and leaves the flag false.
        if (item.item_type == 0) {
            final PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(item.objid, 0);
                // An older installed version still counts as not installed, so an update can
                // trigger the warning.
                if (info != null && info.versionCode >= item.version_code) {
                    isInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!isInstalled && isMobileNetworkConnected && onlyWifiDownload && !downloading) {
            showDownloadWarningDialog(context, item);

        } else {
            DownloadHelper.getInstance().downloadItem(item);

        }
    }

    /**
     * Writes STATE_OFF to the same ONLY_WIFI_DOWNLOAD key that handleDownloadClick reads, so later
     * downloads on mobile data start without the warning.
     */
    public static void turnOffOnlyWifiDownload(final Context context) {
        VSPref.set(context, "ONLY_WIFI_DOWNLOAD", VSPref.STATE_OFF);
    }

    /**
     * Saves the warning dialog's checkbox choice only when the box is selected; an unticked box
     * writes nothing, whichever button was pressed. With the box ticked, both buttons record
     * NETWORK_DIALOG as true, and only the confirming OK button also turns off only-Wi-Fi
     * downloading, using the dialog's own context.
     */
    public static void saveNetworkDialogPreference(final CommonDialog dialog, final boolean confirmed, Context context) {
        if (dialog.checkImage.isSelected()) {
            VSPref.set(context, "NETWORK_DIALOG", dialog.checkImage.isSelected());
            if (confirmed) {
                turnOffOnlyWifiDownload(dialog.getContext());
            }
        }
    }

    /**
     * The flag decides only whether the one-time full-APK prompt may show. handleDownloadClick
     * runs right after in every case without waiting for the prompt's answer, so a download or the
     * warning dialog can follow at once. ItemClickListener passes its install-state flag here.
     */
    static void handleDownloadClickWithDialog(Context context, boolean isWallPaper, VSCommonItem item) {
        if (isWallPaper) {
            showFirstDownloadDialog(context);
        }
        ViewFactory.handleDownloadClick(context, item);
    }

    /**
     * Warns that the download will use mobile data. OK saves the checkbox choice, downloads and
     * closes; cancel saves the choice without turning off only-Wi-Fi and closes. The dismiss
     * listener calls CommonDialog.dismiss on every dismissal, including ones not made by the
     * buttons.
     */
    private static void showDownloadWarningDialog(final Context context, final VSCommonItem item) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setContentText(StringIds.dialog_download_warning_content);
        dialog.setOkButton(StringIds.dialog_ok, new DownloadOkClickListener(dialog, context, item));
        dialog.setCancelButton(StringIds.global_btnCancel, new DownloadCancelClickListener(dialog, context));
        dialog.setOnDismissListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
