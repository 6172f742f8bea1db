/*
 * Comparator used to sort a UsageStats list before its first entry is read as the foreground
 * package; as a raw Comparator it casts both arguments to UsageStats.
 */
package core.android.business.feature.floatingwindow.service;

import android.app.usage.UsageStats;

import java.util.Comparator;

// Orders usage stats so the most recently used package comes first.
class UsageStatsComparator implements Comparator {
    final FloatingService service;

    UsageStatsComparator(FloatingService service) {
        this.service = service;
    }

    /**
     * Sorts in descending order of lastTimeUsed. For times 2000 and 1000 it returns -1, putting
     * the 2000 entry first. Equal times return 0, and Collections.sort then keeps their relative
     * order.
     */
    public int compareByLastUsed(UsageStats lhs, UsageStats rhs) {
        long lhsLT = lhs.getLastTimeUsed();
        long rhsLT = rhs.getLastTimeUsed();

        if (lhsLT > rhsLT) {
            return -1;
        } else if (lhsLT < rhsLT) {
            return 1;
        }

        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLastUsed((UsageStats) lhs, (UsageStats) rhs);
    }
}
