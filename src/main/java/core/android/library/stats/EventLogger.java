/*
 * Turns UI and download happenings into analytics event keys and sends them through EventReporter.
 * Every report method funnels into reportEvent, which adds an appid parameter only when one is
 * given. Most methods pick the key by comparing the context's simple class name with known
 * activity classes, and by item fields such as item_type and css, the caller's style value,
 * preference switches or intent extras. A null context always makes a method return without
 * reporting anything.
 */
package core.android.library.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.stats.agent.EventReporter;

import core.android.business.generic.recycler.view.business.activity.AppActivity;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.DownloadActivity;
import core.android.business.generic.recycler.view.business.activity.GameActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.RingtoneActivity;
import core.android.business.generic.recycler.view.business.activity.WallpaperActivity;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.download.model.DownloadInfo;

import java.util.HashMap;

public class EventLogger {

    public static void reportHomeStartup(Context ctx) {
        if(ctx == null) {
            return;
        }
        // Exactly one key from each pair is sent, depending on QUICK_NAVIGATION; each notification
        // key is sent only while its switch is off.
        if(VSPref.getBoolean(ctx, "QUICK_NAVIGATION")) {
            reportEvent(ctx, "N001D2", null);
            reportEvent(ctx, "F000D4", null);
        }else {
            reportEvent(ctx, "N001D1", null);
            reportEvent(ctx, "F000D3", null);
        }
        if(!VSPref.getBoolean(ctx, "UPDATE_NOTIFICATION")) {
            reportEvent(ctx, "N000D7", null);
        }
        if(!VSPref.getBoolean(ctx, "PUSH_NOTIFICATION")) {
            reportEvent(ctx, "N000D8", null);
        }
    }

    public static void reportActivityEvent(Context ctx, final int ACTIVITY_EVENT_TYPE) {
        if(ctx == null) {
            return;
        }

        String key = null;
        try {
            // Looks up the code array by the context's simple class name and indexes it by the
            // event type; a missing entry or an out-of-range index throws and is swallowed,
            // leaving key null. E.g. WallpaperActivity with type 1 gives E003D3, and with type 3
            // gives nothing.
            key = activityEventCodes.get(ctx.getClass().getSimpleName())[ACTIVITY_EVENT_TYPE];
        }catch(Exception e) {}

        if(key != null) {
            reportEvent(ctx, key, null);
        }
    }

    public static void reportItemClick(Context ctx, int ACTIVITY_STYLE, VSCommonItem item) {
        if(ctx == null || item == null) {
            return;
        }

        // Only items of type 0 are counted.
        if(item.item_type != 0) {
            return;
        }

        if(ctx.getClass().getSimpleName().equals(AppGameDetailActivity.class.getSimpleName())) {
            // Styles 0, 8 and 3 form the group in which css 2014 and css 1003 items get their own
            // keys.
            boolean groupGuess = ACTIVITY_STYLE == 0 || ACTIVITY_STYLE == 8
                    || ACTIVITY_STYLE == 3;
            // The css checks come before the style checks, so a 1003 item with style 2 sends
            // nothing instead of P000D5, while with style 8 it sends P000D13.
            if(item.css == 2014) {
                if(groupGuess) {
                    reportEvent(ctx, "P000D11", null);
                }
            }else if(item.css == 1003) {
                if(groupGuess) {
                    reportEvent(ctx, "P000D13", null);
                }
            }else if(ACTIVITY_STYLE == 3) {
                reportEvent(ctx, "P000D6", null);
            }else if(ACTIVITY_STYLE == 2) {
                reportEvent(ctx, "P000D5", null);
            }else if(ACTIVITY_STYLE == 6) {
                reportEvent(ctx, "P000D7", null);
            }else if(ACTIVITY_STYLE == 8) {
                reportEvent(ctx, "P000D8", null);
            }
        }else if(ctx.getClass().getSimpleName().equals(DownloadActivity.class.getSimpleName())) {
            if(ACTIVITY_STYLE == 3) {
                reportEvent(ctx, "D000D3", null);
            }else if(ACTIVITY_STYLE == 2) {
                reportEvent(ctx, "D000D2", null);
            }else if(ACTIVITY_STYLE == 4) {
                reportEvent(ctx, "D000D5", null);
            }
        }else {
            // Every other activity maps styles 0, 8, 6, 3 and 2 to its own keys; any other style
            // sends nothing.
            if(ACTIVITY_STYLE == 0) {
                reportEvent(ctx, "P001D1", null);
            }else if(ACTIVITY_STYLE == 8) {
                reportEvent(ctx, "P001D2", null);
            }else if(ACTIVITY_STYLE == 6) {
                reportEvent(ctx, "P001D3", null);
            }else if(ACTIVITY_STYLE == 3) {
                reportEvent(ctx, "P001D5", null);
            }else if(ACTIVITY_STYLE == 2) {
                reportEvent(ctx, "P001D4", null);
            }
        }
    }

    public static void reportPushMessage(Context ctx, Intent i) {
        if(ctx == null || i == null) {
            return;
        }
        // The push message's message_key extra is itself used as the event key.
        String messageId = i.getStringExtra("message_key");
        if(messageId != null) {
            reportEvent(ctx, messageId, null);
        }
    }

    public static void reportHomeItemClick(Context ctx, VSCommonItem item) {
        if(ctx == null) {
            return;
        }

        // Only a click in HomeActivity on a css 1003 item is reported.
        if(ctx.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
            if(item.css == 1003) {
                reportEvent(ctx, "E000D5", null);
            }
        }
    }

    public static void reportDownloadStart(Context ctx, DownloadInfo info) {
        if(ctx == null || info == null) {
            return;
        }
        // Counts only first-time downloads of type-0 items; updates are skipped.
        if(info.item_type == 0 && !info.isUpdated) {
            if(info.activityName == null) {
                // A missing source is written back into info as HomeActivity, so later readers of
                // info see it too, and the list-position branch below applies.
                info.activityName = HomeActivity.class.getSimpleName();
            }

            // 总下载统计
            reportEvent(ctx, "P_ID_TOTAL", info.objid);

            // 按来源页面分类统计
            if(info.activityName.equals(AppGameDetailActivity.class.getSimpleName())) {// 从应用游戏详情页
                // Detail-page downloads send the key held in detailDownloadPosition, if there is
                // one; the download manager sends a fixed key; every other source sends
                // listDownloadPosition.
                if(!TextUtils.isEmpty(info.detailDownloadPosition)) {
                    reportEvent(ctx, info.detailDownloadPosition, info.objid);
                }
            }else if(info.activityName.equals(DownloadActivity.class.getSimpleName())) {
                reportEvent(ctx, "D_MANAGER", info.objid);
            }else {
                if(!TextUtils.isEmpty(info.listDownloadPosition)) {
                    reportEvent(ctx, info.listDownloadPosition, info.objid);
                }
            }
        }
    }

    public static void logEvent(Context context, String key, String appId) {
        reportEvent(context, key, appId);
    }

    public static void reportEvent(Context context, String key, String appId) {
        if(context == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // The map can only ever hold appid, so a null appId selects the two-argument onEvent
        // overload.
        if(appId != null) {
            map.put("appid", appId);
        }
        if(map.isEmpty()) {
            EventReporter.onEvent(context, key);
        }else {
            EventReporter.onEvent(context, key, map);
        }
    }

    /**
     * 上报广告奖励事件
     */
    public static void reportAdReward(Context context, boolean easterEgg,
                                      String appId) {
        if(context != null) {
            // easterEgg chooses between the _2 and _1 variant of the key; the other ad methods
            // follow the same pattern.
            if(easterEgg) {
                reportEvent(context, "V_A_D_A_R_2", appId);
            }else {
                reportEvent(context, "V_A_D_A_R_1", appId);
            }
        }
    }

    public static void reportAppOpen(Intent intent, Context context) {
        if(intent != null && context != null) {
            Bundle bundle = intent.getExtras();
            // Missing extras or a missing message_key count as a plain open (A000D3); only the two
            // known message values map to other keys, and any other value sends nothing.
            if(bundle == null) {
                reportEvent(context, "A000D3", null);
            }else {
                String pushMessageId = bundle.getString("message_key");
                if(pushMessageId == null) {
                    reportEvent(context, "A000D3", null);
                }else {
                    if(pushMessageId.equals("notification_home_value")) {
                        reportEvent(context, "N001D3", null);
                    }else if(pushMessageId.equals("enter_home_from_splash")) {
                        reportEvent(context, "A000D2", null);
                    }
                }
            }
        }
    }

    public static void reportAdShow(Context context, boolean easterEgg, String appId) {
        if(context != null) {
            if(easterEgg) {
                reportEvent(context, "V_A_D_S_2", appId);
            }else {
                reportEvent(context, "V_A_D_S_1", appId);
            }
        }
    }

    public static void reportAdFailure(Context context, boolean easterEgg, String appId) {
        if(context != null) {
            if(easterEgg) {
                reportEvent(context, "V_A_D_F_2", appId);
            }else {
                reportEvent(context, "V_A_D_F_1", appId);
            }
        }
    }

    public static void reportAdClick(Context context, boolean easterEgg, String appId) {
        if(context != null) {
            if(easterEgg) {
                reportEvent(context, "V_A_D_A_2", appId);
            }else {
                reportEvent(context, "V_A_D_A_1", appId);
            }
        }
    }

    /**
     * Per-activity code arrays indexed by the event type given to reportActivityEvent; the arrays
     * differ in length and order, e.g. index 1 is E001 for GameActivity but E003D3 for
     * WallpaperActivity.
     */
    public static final android.support.v4.util.ArrayMap<String, String[]> activityEventCodes = new android.support.v4.util.ArrayMap<String, String[]>();
    static {
        // Filled once when the class loads; activities not listed here never produce an activity
        // event.
        activityEventCodes.put(GameActivity.class.getSimpleName(), new String[]{
                "E001D2", "E001",
                "E001D3", "E001D4"});
        activityEventCodes.put(AppActivity.class.getSimpleName(), new String[]{
                "E002D2", "E002",
                "E002D3", "E002D4"});
        activityEventCodes.put(WallpaperActivity.class.getSimpleName(), new String[]{
                "E003D2", "E003D3", "E003"});
        activityEventCodes.put(RingtoneActivity.class.getSimpleName(), new String[]{
                "E004D2", "E004", "E004D3"});
    }

}
