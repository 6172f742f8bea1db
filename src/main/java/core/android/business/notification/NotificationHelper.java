/*
 * Builds the app's notifications from static methods, each of which needs a Context. The
 * low-memory path fills a custom layout with the current RAM-used percentage and sends a tap to
 * CleanActivity through a back stack. It posts only when at least 24 hours have passed since the
 * time stored under NOTIFY_TIME and CleanActivity is not the top activity, and posting rewrites
 * that time. The floating path returns an ongoing Notification with four tap targets but does not
 * post it. Update prompts go on to ClientUpdateDialog.
 */
package core.android.business.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.data.ClientUpdateInfo;
import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.dialog.ClientUpdateDialog;
import core.android.business.preference.VSPref;
import core.android.library.log.Logger;
import core.android.library.stats.EventLogger;

import java.util.List;
import java.util.Random;

/**
 * Covers deprecated platform calls used below, such as ActivityManager.getRunningTasks.
 */
@SuppressWarnings("deprecation")
public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Notify that low memory warning.
     */
    public static void notifyLowMemory2(Context context) {
        Logger.log(TAG, TAG + "->notifyLowMemory()");

        // The log call runs before this check, so it still runs for a null context; every builder
        // and intent below needs a non-null one.
        if (context == null) {
            throw new NullPointerException("context must not be null!");
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context.getApplicationContext());
        builder.setSmallIcon(Drawables.ic_launcher);
        builder.setContentTitle(context.getResources().getString(StringIds.app_name));
        builder.setContentText(context.getResources().getString(StringIds.notification_clean));

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                LayoutResources.low_memory);
        // With MemoryUtils reporting 73, the layout text reads "73% RAM used".
        remoteViews.setTextViewText(ViewIds.txt_percent_memory, MemoryUtils
                .getMemoryUsedPercent(context) + "% RAM used");

        builder.setContent(remoteViews);

        // Auto-cancel removes the notification when it is tapped; not ongoing, so the user can
        // also swipe it away.
        builder.setAutoCancel(true);
        builder.setOngoing(false);

        Intent notificationIntent = new Intent(context.getApplicationContext(),
                CleanActivity.class);
        notificationIntent.putExtra("message_key", "N000D12");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        // addParentStack puts the parent activities declared for CleanActivity in the manifest in
        // front of it, so Back from the notification's screen goes into the app instead of out of
        // it.
        stackBuilder.addParentStack(CleanActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent activityIntent = null;

        // The same number serves as the request code here and as the notification id below;
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and only refreshes its
        // extras.
        activityIntent = stackBuilder.getPendingIntent(69633, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(activityIntent);

        long currentTime = System.currentTimeMillis();
        // NOTIFY_TIME defaults to 0, so on the first run the difference is the whole epoch time
        // and the 24-hour test passes.
        long lastTime = VSPref.getLong(context, VSPref.NOTIFY_TIME);

        // Integer division truncates: a gap of 23h59m gives 23 and blocks posting, and a gap of
        // 47h59m gives 47.
        long hours = (currentTime - lastTime) / (60 * 60 * 1000);

        // at most once a day, and not while the clean screen is showing
        if (isCleanActivityOnTop(context) == false && hours >= 24) {
            // Reusing the fixed id replaces an earlier low-memory notification instead of adding a
            // second one.
            notificationManager.notify(69633, builder.build());

            // The time is stored only when the notification is actually posted, so skipped calls
            // don't push back the next allowed time.
            VSPref.set(context, VSPref.NOTIFY_TIME, System.currentTimeMillis());

            EventLogger.reportEvent(context, "N000D9", null);
        }
    }

    /**
     * Show client update.
     */
    public static void showClientUpdate(Context context, ClientUpdateInfo clientUpdateInfo) {
        // Only the update info is checked for null; the context is passed on unchecked.
        if (clientUpdateInfo == null) {
            throw new NullPointerException("ClientUpdateInfo is null ");
        }
        ClientUpdateDialog.showUpdateDialog(context, clientUpdateInfo);
    }

    /**
     * Check if CleanActivity is on the top of the application.
     */
    public static boolean isCleanActivityOnTop(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Up to two tasks are requested, but only the first, the most recent, is read. An empty
        // list or a null topActivity counts as not on top; otherwise the full class name is
        // compared with CleanActivity's.
        final List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(2);
        if (appTasks.isEmpty()) {
            return false;
        }
        ComponentName componentName = appTasks.get(0).topActivity;
        return componentName != null
                && CleanActivity.class.getName().equals(componentName.getClassName());
    }

    public static Notification createFloatingNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Seeded from the clock, the value 0–99 only feeds the camera request code, which becomes
        // 2–101 after the +2 below.
        java.util.Random random = new Random(System.currentTimeMillis());
        int requestCode = random.nextInt(100);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                LayoutResources.notification_floating_window);
        // Declared outside its block so it can also become the whole-notification tap target on
        // pre-Honeycomb devices.
        PendingIntent homePendingIntent;
        {// home page click handler
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.putExtra("message_key",
                    "notification_home_value");
            // CLEAR_TASK together with NEW_TASK empties HomeActivity's existing task before
            // starting it, so Home always opens on a fresh task.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Search below also uses request code 0, but the two intents name different
            // activities, so Android keeps them as separate PendingIntents.
            homePendingIntent = PendingIntent.getActivity(context, 0, homeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(ViewIds.home_layout, homePendingIntent);
        }

        {// search page click handler
            Intent searchIntent = new Intent(context, SearchActivity.class);
            searchIntent.putExtra("message_key", "N001D4");
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and makes a new one,
            // so an old copy can no longer fire.
            PendingIntent searchPendingIntent = PendingIntent.getActivity(context, 0,
                    searchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(ViewIds.search_layout, searchPendingIntent);
        }

        { // camera click handler
            // The intent names no component; the system resolves it to whatever app handles image
            // capture.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent cameraPendingIntent = PendingIntent.getActivity(context,
                    (requestCode + 2), cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(ViewIds.camera_layout, cameraPendingIntent);
        }

        {// Boost page click handler
            Intent memoryCleanIntent = new Intent(context, CleanActivity.class);
            memoryCleanIntent.putExtra("message_key", "N001D5");
            memoryCleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Same parent-stack setup as the low-memory notification, so Back from CleanActivity
            // leads to its declared parents.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
            stackBuilder.addParentStack(CleanActivity.class);
            stackBuilder.addNextIntent(memoryCleanIntent);
            PendingIntent activityIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(ViewIds.boost_layout, activityIntent);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(Drawables.ic_floating_vshare);
        builder.setContentTitle(context.getResources().getString(StringIds.app_name));
        builder.setContentText(context.getResources().getString(StringIds.share_words));
        // Ongoing and not auto-cancelled: the user can't swipe it away, and a tap leaves it in
        // place.
        builder.setAutoCancel(false);
        builder.setOngoing(true);

        // The custom layout with per-view click targets is used only from Honeycomb on; older
        // devices get the plain title and text, with a single tap target to HomeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder.setContent(remoteViews);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder.setContentIntent(homePendingIntent);
        }
        Notification notification = builder.build();
        return notification;

    }
}
