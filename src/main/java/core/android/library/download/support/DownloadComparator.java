/*
 * Orders DownloadInfo records by startTime, oldest first. With any sortOrder other than 11, it
 * first groups them by a rank derived from item_type.
 */
package core.android.library.download.support;

import core.android.library.download.model.DownloadInfo;

import java.util.Comparator;

public class DownloadComparator implements Comparator {
    private int sortOrder = 11;
    public DownloadComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int compareItems(DownloadInfo lhs, DownloadInfo rhs) {
        if (sortOrder != 11 && typeRank(lhs) != typeRank(rhs)) {
            //按类型及开始时间排序: apps, wallpapers, local APKs, ringtones
            return typeRank(lhs) < typeRank(rhs) ? -1 : 1;
        }
        return lhs.startTime < rhs.startTime ? -1 : (lhs.startTime == rhs.startTime ? 0 : 1);
    }

    private static int typeRank(DownloadInfo info) {
        // The rank swaps item types 2 and 3 (2 ranks as 3 and 3 ranks as 2), and every other type
        // ranks as its own value.
        return info.item_type == 2 ? 3 : info.item_type == 3 ? 2 : info.item_type;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareItems((DownloadInfo) obj, (DownloadInfo) obj2);
    }
}
