/*
 * Splits the manager's current entries into user apps and system apps. It works on the copy
 * returned by getEntries, so it does not hold the manager's lock while filtering.
 */
package core.android.business.userapps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppFilter {

    public static List<AppEntry> getUserApps(Context context) {
        return filterApps(context, true);
    }

    public static List<AppEntry> getSystemApps(Context context) {
        return filterApps(context, false);
    }

    private static List<AppEntry> filterApps(Context context, boolean user) {
        UserAppManager manager = UserAppManager.getInstance(context);
        List<AppEntry> entries = manager.getEntries();
        List<AppEntry> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            AppEntry entry = entries.get(i);
            // The user/system test is computed again from entry.info rather than read from
            // entry.userApp. This picks up any ApplicationInfo swapped in by getOrCreateEntry or
            // loadInstalled.
            boolean isUser = AppEntry.isUserApp(entry.info);
            if (isUser == user) {
                result.add(entry);
            }
        }
        return result;
    }

}
