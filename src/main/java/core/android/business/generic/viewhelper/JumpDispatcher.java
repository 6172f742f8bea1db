/*
 * Turns a numeric jump code into one action: mostly starting a screen, but also sharing, picking
 * an image, opening a url, starting or resuming a download, or telling the search result screen to
 * change page. dispatchJump is the only public entry point. Most handlers first report a stat
 * event tagged with a "from" value, which getFromValue builds from the caller's bundle or the
 * item's channel path, and then start their target. Handlers read the VSCommonItem's fields
 * directly, and shareApp and handleViewIntent also write into it before passing it on.
 * handleViewIntent ends by calling dispatchJump again with code 203.
 */
package core.android.business.generic.viewhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import core.android.business.StringIds;
import core.android.business.channel.ChannelHolder;
import core.android.business.data.ShareTextStore;
import core.android.business.generic.recycler.view.business.activity.AboutActivity;
import core.android.business.generic.recycler.view.business.activity.AdvertisingActivity;
import core.android.business.generic.recycler.view.business.activity.ApkManagerActivity;
import core.android.business.generic.recycler.view.business.activity.AppActivity;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.CategoryDetailActivity;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.FeedbackActivity;
import core.android.business.generic.recycler.view.business.activity.GameActivity;
import core.android.business.generic.recycler.view.business.activity.RingtoneActivity;
import core.android.business.generic.recycler.view.business.activity.RingtoneCategoryDetailActivity;
import core.android.business.generic.recycler.view.business.activity.RingtoneTopicDetailActivity;
import core.android.business.generic.recycler.view.business.activity.ScreenShotActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.SearchResultActivity;
import core.android.business.generic.recycler.view.business.activity.SettingActivity;
import core.android.business.generic.recycler.view.business.activity.TopicActivity;
import core.android.business.generic.recycler.view.business.activity.UninstallActivity;
import core.android.business.generic.recycler.view.business.activity.UpdateActivity;
import core.android.business.generic.recycler.view.business.activity.UrlListActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperCategoryDetailActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperDetailActivityV5;
import core.android.business.generic.recycler.view.business.activity.WallpaperTopicDetailActivity;
import core.android.business.generic.recycler.view.business.activity.WebViewActivity;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.stats.EventLogger;
import core.android.library.stats.StatFiles;
import core.android.library.util.LaunchUtils;
import core.android.library.util.PackageUtils;

public class JumpDispatcher {

    private static final String TAG = JumpDispatcher.class.getSimpleName();

    /**
     * Builds the from value with no item, so when the bundle lacks extra_vsfullfrom the result is
     * just the channel.
     */
    private static String getFullFrom(Bundle bundle) {
        return getFromValue((VSCommonItem) null, bundle);
    }

    /**
     * Picks the id a stat is reported under: jump_css_value when set, else objid, else null. For
     * example, jump_css_value null and objid "42" gives "42". The item itself must not be null.
     */
    private static String getItemKey(VSCommonItem item) {
        return (item.jump_css_value != null || item.objid != null)?
                (item.jump_css_value != null? item.jump_css_value : item.objid) : null;
    }

    /**
     * The bundle's extra_vsfullfrom wins whenever it is present, even when an item is given, and a
     * bundle without that key counts as no bundle. The fallback joins the channel and
     * item.getPath() by plain concatenation, with no separator added.
     */
    private static String getFromValue(VSCommonItem item, Bundle bundle) {
        String result = null;
        if (bundle != null) {
            //first look from where it was
            result = bundle.getString("extra_vsfullfrom");
        }
        if (result == null) {
            //then look at the item values
            if (item != null) {
                result = ChannelHolder.getInstance().getChannel() + item.getPath();
            }
            else {
                //if we don't know where it was then at least put the channel
                result = ChannelHolder.getInstance().getChannel();
            }
        }
        return result;
    }

    // keeps the last path segment of a url, without its query
    private static String trimUrlPath(String path) {
        if (path != null) {
            int trimIndex;
            trimIndex = path.lastIndexOf("/");
            // A url ending in '/' skips the segment cut, so the whole string is kept and only a
            // query is removed; for example, "h/d/" stays "h/d/".
            if (trimIndex != -1 && trimIndex != path.length() - 1) {
                path = path.substring(trimIndex + 1);
            }
            trimIndex = path.indexOf("?");
            if (trimIndex != -1) {
                path = path.substring(0, trimIndex);
            }
        } else {
            path = null;
        }
        return path;
    }

    /**
     * Codes not listed fall through and do nothing, and so do 110, 211, 212 and 213, whose
     * handlers have empty bodies. shareApp (301) is the only item handler that replaces a null
     * item, and most of the others read item fields directly, so item codes need a non-null item.
     */
    public static void dispatchJump(int cssValue, Context context, VSCommonItem item, Bundle bundle) {
        switch (cssValue) {
            case 101:
            case 102:
                openTopic(context, item, bundle);
                break;

            case 103:
            case 107:
                openWallpaperTopic(context, item, bundle);
                break;

            case 104:
                openRingtoneTopic(context, item, bundle);
                break;

            case 105:
                openAppDetail(context, item, bundle);
                break;

            case 106:
                openWebView(context, item, bundle);
                break;

            case 108:
                openWallpaperDetail(context, item, bundle);
                break;

            case 109:
                openRingtoneCategory(context, item, bundle);
                break;

            case 110:
                reserveItemSlot(context, item);
                break;

            case 111:
                openScreenShots(context, item, bundle);
                break;

            case 112:
                openCategoryDetail(context, item, bundle);
                break;

            case 113:
                openUrlList(context, item, bundle);
                break;

            case 114:
                openWallpaperCategory(context, item, bundle);
                break;

            case 121:
                openGameList(context, bundle);
                break;

            case 122:
                openApps(context, bundle);
                break;

            case 123:
                openRingtones(context, bundle);
                break;

            case 124:
                openWallpapers(context, bundle);
                break;

            case 202:
                openUpdates(context, bundle);
                break;

            case 201:
                openSearch(context, bundle);
                break;

            case 203:
                openAdvertising(context, bundle);
                break;

            // 214 takes exactly the same path as 203, including its B7 stat and E012 log events.
            case 214:
                openAdvertising(context, bundle);
                break;
            case 204:
                openClean(context, bundle);
                break;

            case 205:
                openApkManager(context, bundle);
                break;

            case 206:
                openUninstall(context, bundle);
                break;

            case 207:
                openFeedback(context, bundle);
                break;

            case 208:
                openSettings(context, bundle);
                break;

            case 209:
                openAbout(context, bundle);
                break;

            case 210:
                pickImage(context, bundle);
                break;

            case 211:
                reserveSlotA(context);
                break;

            case 212:
                reserveSlotB(context);
                break;

            case 213:
                reserveSlotC(context);
                break;

            case 300:
                searchItem(context, item);
                break;

            case 301:
                shareApp(context, item, bundle);
                break;

            case 310:
                jumpToPage(context, 1);
                break;

            case 312:
                jumpToPage(context, 2);
                break;

            case 500:
                startDownload(context, item, bundle);
                break;

            case 501:
                openDownloadUrl(context, item);
                break;

            case 502:
                openDownloadWeb(context, item);
                break;

            case 503:
                handleViewIntent(context, item, bundle);
                break;

            case 600:
                openExtraUrl(context, item);
                break;

            case 125:
                openHiMarket(context);
                break;
        }
    }

    /**
     * Logs E011 and then lets LaunchUtils open the market with a fixed string argument. No stat
     * event is reported.
     */
    private static void openHiMarket(Context context) {
        EventLogger.logEvent(context, "E011", null);
        LaunchUtils.openMarket(context, "HiMarketOnly");
    }

    /**
     * Starts nothing itself; it only signals SearchResultActivity's JumpPageReceiver with the page
     * number, 1 for code 310 and 2 for 312.
     */
    private static void jumpToPage(Context context, int pageNumber) {
        SearchResultActivity.JumpPageReceiver.sendJumpPage(context, pageNumber);
    }

    private static void openGameList(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "A2", "E1", getFullFrom(bundle));
        GameActivity.start(context);
    }

    /**
     * Uses the item's title as the search query. FLAG_ACTIVITY_NEW_TASK lets startActivity work
     * when the context is not an Activity. No stat event is reported.
     */
    private static void searchItem(Context context, VSCommonItem item) {
        Intent intent = SearchResultActivity.newIntent(context, item.title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports under objid but opens the screen by categoryId, and it hands on item.vsFullFrom
     * rather than the from value just reported.
     */
    private static void openWallpaperCategory(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));
        WallpaperCategoryDetailActivity.start(context, item.categoryId, item.title, item.vsFullFrom);
    }

    private static void reserveSlotA(Context context) {

    }

    /**
     * Fixed-screen openers like this one report a constant event id with the caller's full-from
     * and then start their screen. Some of them also log an EventLogger event first.
     */
    private static void openApps(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "A3", "E1", getFullFrom(bundle));
        AppActivity.start(context);
    }

    private static void reserveItemSlot(Context context, VSCommonItem item) {

    }

    private static void shareApp(Context context, VSCommonItem item , Bundle bundle) {
        // Compares simple class names, so the check is true only when the caller's own class is
        // named AppGameDetailActivity; a subclass with another name does not match.
        boolean isInSDT = context.getClass().getSimpleName().equals(AppGameDetailActivity.class.getSimpleName());
        if (isInSDT) {
            EventLogger.logEvent(context, "P000D1", null);
        }

        // A null item is replaced with a new one, so the share still goes out with an empty title
        // and link.
        if (item == null) {
            item = new VSCommonItem();
        }
        StatFiles.reportEvent(context, "E3", "E3", getFromValue(item, bundle));

        // Using empty strings instead of null keeps replace() from failing on a null replacement
        // and keeps the text "null" out of the shared message.
        if (item.download_url == null) {
            item.download_url = "";
        }
        if (item.title == null) {
            item.title = "";
        }
        Intent intent;
        // A stored share text has every %app_name% replaced by the title; without one, the
        // share_words_other resource is formatted with the title. Either way a space and the link
        // are appended: "Try %app_name%" with title "X" and url "u" gives "Try X u".
        String shareTxt = ShareTextStore.getInstance().getShareText();
        if (null != shareTxt && shareTxt.length() != 0)
        {
            shareTxt = shareTxt.replace("%app_name%", item.title);
            shareTxt = shareTxt + " " + item.download_url;
        } else {
            shareTxt = context.getString(StringIds.share_words_other, item.title);
            shareTxt += " " + item.download_url;
        }

        intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TITLE", context.getString(StringIds.app_name));
        intent.putExtra("android.intent.extra.SUBJECT", context.getString(StringIds.share_app));
        intent.putExtra("android.intent.extra.TEXT", shareTxt);
        intent = Intent.createChooser(intent, context
                .getString(StringIds.share_app));

        if(intent == null) {
            return ;
        }
        // Any exception from startActivity is caught and ignored, so sharing never throws to the
        // caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    private static void reserveSlotB(Context context) {

    }

    private static void openRingtones(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "A5", "E1", getFullFrom(bundle));
        RingtoneActivity.start(context);
    }



    /**
     * A null or empty download_url does nothing. Unlike code 502, this path goes through
     * LaunchUtils.openUrl rather than WebViewActivity.
     */
    private static void openDownloadUrl(Context context, VSCommonItem item) {
        if (!TextUtils.isEmpty(item.download_url)) {
            LaunchUtils.openUrl(context, item.download_url);
        }
    }



    /**
     * The first screenshot shown comes from item.adapter_sub_position, and no stat event is
     * reported.
     */
    private static void openScreenShots(Context context, VSCommonItem item, Bundle bundle) {
        ScreenShotActivity.start(context, item, item.adapter_sub_position);
    }

    private static void reserveSlotC(Context context) {

    }

    private static void openWallpapers(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "A4", "E1", getFullFrom(bundle));
        WallpaperActivity.start(context);
    }



    /**
     * Same shape as openDownloadUrl but for extra_value, which code 106 instead opens in
     * WebViewActivity.
     */
    private static void openExtraUrl(Context context, VSCommonItem item) {
        if (!TextUtils.isEmpty(item.extra_value)) {
            LaunchUtils.openUrl(context, item.extra_value);
        }
    }

    private static void openWebView(Context context, VSCommonItem item, Bundle bundle) {
        WebViewActivity.start(context, item.extra_value);
    }



    /**
     * The hint comes from the bundle's extra_search_hint and is null when no bundle is passed.
     */
    private static void openSearch(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "A7", "E1", getFullFrom(bundle));
        SearchActivity.start(context, (bundle != null) ? bundle.getString("extra_search_hint") : null);
    }

    /**
     * Opens download_url in WebViewActivity with no emptiness check and no stat event.
     */
    private static void openDownloadWeb(Context context, VSCommonItem item) {
        WebViewActivity.start(context, item.download_url);
    }



    private static void openWallpaperDetail(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));

        WallpaperDetailActivityV5.start(context, item);
    }

    private static void openUpdates(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B6", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E013", null);
        UpdateActivity.start(context);
    }

    /**
     * Same reporting as openWallpaperCategory, but the topic screen is keyed by objid rather than
     * categoryId.
     */
    private static void openRingtoneTopic(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));
        RingtoneTopicDetailActivity.start(context, item.objid, item.title, item.vsFullFrom);
    }

    private static void openClean(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B8", "E1",getFullFrom(bundle));
        EventLogger.logEvent(context, "E010", null);
        CleanActivity.start(context);
    }

    private static void openRingtoneCategory(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));
        RingtoneCategoryDetailActivity.start(context, item.categoryId, item.title, item.vsFullFrom);
    }

    private static void openApkManager(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B9", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E005", null);
        ApkManagerActivity.start(context);
    }

    private static void openWallpaperTopic(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));
        WallpaperTopicDetailActivity.start(context, item.objid, item.title, item.vsFullFrom);
    }

    private static void openUninstall(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B10", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E006", null);
        UninstallActivity.start(context);
    }

    private static void openCategoryDetail(Context context, VSCommonItem item, Bundle bundle) {
        StatFiles.reportEvent(context, item.objid, "E1", getFromValue(item, bundle));
        CategoryDetailActivity.start(context, item.categoryId, item.title, item.vsFullFrom);
    }

    private static void openAdvertising(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B7", "E1",getFullFrom(bundle));
        EventLogger.logEvent(context, "E012", null);
        AdvertisingActivity.start(context);
    }

    private static void openUrlList(Context context, VSCommonItem item, Bundle bundle) {
        boolean isInSDT = context.getClass().getSimpleName().equals(AppGameDetailActivity.class.getSimpleName());
        if (isInSDT) {
            // Inside the detail screen, css 2014 logs P000D12 and any other css logs P000D9.
            // Elsewhere nothing is logged here.
            if(item.css == 2014) {
                EventLogger.logEvent(context, "P000D12", null);
            }else{
                EventLogger.logEvent(context, "P000D9", null);
            }
        }

        String eventId = item.title;
        // A null or whitespace-only title falls back to the event id D2; for example, a title of "
        // " reports D2. Any other title is itself the event id.
        eventId = eventId == null || eventId.trim().equals("")? "D2" : eventId;
        StatFiles.reportEvent(context, eventId, "E1", getFromValue(item, bundle));
        UrlListActivity.start(context, item);
    }

    private static void openFeedback(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B11", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E007", null);
        FeedbackActivity.start(context);
    }

    private static void openTopic(Context context, VSCommonItem item, Bundle bundle) {
        // Reports under getItemKey, so jump_css_value is preferred over objid, and it also records
        // a home-item click before starting TopicActivity.
        StatFiles.reportEvent(context, getItemKey(item), "E1", getFromValue(item, bundle));
        EventLogger.reportHomeItemClick(context, item);
        TopicActivity.start(context, item);
    }




    private static void openSettings(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B12", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E008", null);
        SettingActivity.start(context);
    }


    private static void openAppDetail(Context context, VSCommonItem item, Bundle bundle) {
        boolean isInSDT = context.getClass().getSimpleName().equals(AppGameDetailActivity.class.getSimpleName());
        if (isInSDT) {
            EventLogger.logEvent(context, "P000D10", null);
        } else {
            EventLogger.logEvent(context, "A000D1", null);
        }
        StatFiles.reportEvent(context,getItemKey(item), "E1", getFromValue(item, bundle));
        // No detail screen opens when the title equals the download_from_browser string, which
        // handleViewIntent can assign, or when objid is this app's own package name. The log and
        // stat events above still fire.
        if (!TextUtils.equals(item.title, context.getString(StringIds.download_from_browser))
                && !TextUtils.equals(item.objid, context.getPackageName())
                ) {
            AppGameDetailActivity.start(context, item, bundle);
        }
    }

    private static void openAbout(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "B13", "E1", getFullFrom(bundle));
        EventLogger.logEvent(context, "E009", null);
        AboutActivity.start(context);
    }


    private static void startDownload(Context context, VSCommonItem item, Bundle bundle) {
        DownloadHelper.getInstance().downloadItem(item);
    }


    private static void pickImage(Context context, Bundle bundle) {
        StatFiles.reportEvent(context, "C1", "E1", getFullFrom(bundle));
        // The context must be an Activity, because it is cast for startActivityForResult. That
        // activity's onActivityResult sees request code 1. resolveActivity skips the launch when
        // no app can handle the pick.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity)context).startActivityForResult(intent, 1);
        }
    }



    private static void handleViewIntent(Context context, VSCommonItem item, Bundle bundle) {
        String downloadUrl = item.download_url;
        // Acts only when context, bundle and download_url are all non-null and the bundle's
        // extra_action equals ACTION_VIEW. Otherwise nothing happens, not even the final jump.
        if (context != null && bundle != null && downloadUrl != null) {
            String action = bundle.getString("extra_action");
            if (TextUtils.equals(Intent.ACTION_VIEW, action)) {
                EventLogger.logEvent(context, "A000D12", null);
                if (item.title == null) {
                    item.title = context.getString(StringIds.download_from_browser);
                }
                item.item_type = 3;
                // The url's file name becomes the download key. For example, ".../pkg.apk?x=1"
                // gives "pkg.apk", so the title becomes "pkg" and objid becomes md5("pkg")
                // followed by ".apk". A name without a dot keeps the title unchanged and uses the
                // bare name as objid.
                String fileName = trimUrlPath(item.download_url);
                if (fileName != null) {
                    String md5 = null;
                    String ext = null;
                    String title = null;
                    // Only the last dot splits the name, so "a.b.apk" gives the title "a.b" and
                    // the extension ".apk".
                    final int index = fileName.lastIndexOf(".");
                    if (index != -1) {
                        title = fileName.substring(0, index);
                        ext = fileName.substring(index);
                    }
                    if (title != null) {
                        item.title = title;
                        md5 = PackageUtils.md5(title);
                        fileName = md5 + ext;
                    }
                    item.objid = fileName;
                }
                // Looking up the derived objid makes repeat opens of the same url find the
                // existing download record instead of adding a new one.
                DownloadInfo info = DownloadHelper.getInstance().getDownloadInfo(item.objid);
                if (info != null) {
                    // An existing download is resumed only when its base state is neither 1 nor 2
                    // and is below 5. In any other state it is left as it is.
                    final int baseState = DownloadStateUtil.getBaseState(info.downloadState);
                    if (baseState != 1
                            && baseState != 2
                            && baseState < 5) {
                        DownloadHelper.getInstance().resumeDownload(info);
                    }
                } else {
                    // A missing icon is filled with a fixed android.resource uri for a default app
                    // icon before the new download starts.
                    if (item.icon == null) {
                        item.icon = Uri.parse("android.resource://com.pellarel.market/drawable/app_icon_default").toString();
                    }
                    DownloadHelper.getInstance().downloadItem(item);
                }
                // Runs whatever the lookup found, dispatching code 203 with no item or bundle.
                // That reports B7 with the plain channel as its from value and opens
                // AdvertisingActivity.
                dispatchJump(203, context, null, null);
            }
        }
    }


}
