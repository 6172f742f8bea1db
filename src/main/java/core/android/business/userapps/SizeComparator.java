/*
 * Sorts app entries by total size, largest first. Equal sizes compare as 0, and unmeasured entries
 * (-1) sort after all measured ones.
 */
package core.android.business.userapps;

import java.util.Comparator;

public class SizeComparator implements Comparator<AppEntry> {

    public int compareSize(AppEntry lhs, AppEntry rgs) {
        // Larger sizes first; compared without narrowing the long difference
        if (lhs.totalSize < rgs.totalSize) {
            return 1;
        }
        return lhs.totalSize > rgs.totalSize ? -1 : 0;
    }

    @Override
    public int compare(AppEntry lhs, AppEntry rgs) {
        return compareSize(lhs, rgs);
    }
}
