package core.android.library.download.support;

import core.android.library.download.model.DownloadInfo;

import java.util.Comparator;

public class DownloadComparator implements Comparator {
    private int sortOrder = 11;
    public DownloadComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int compareItems(DownloadInfo lhs, DownloadInfo rhs) {
        int result = -1;
        long lValue;
        long rValue;
        if (sortOrder == 11) {
            lValue = lhs.startTime;
            rValue = rhs.startTime;
            if (lValue >= rValue) {
                result = 1;
            }
        } else {
            //按类型及开始时间排序
            if ((rhs.item_type == 0)) {
                result = 1;
            } else if ((rhs.item_type == 1) && (lhs.item_type != 0)) {
                result = 1;
            } else if ((rhs.item_type == 2)) {
                result = -1;
            } else {
                lValue = lhs.startTime;
                rValue = rhs.startTime;
                if (lValue >= rValue) {
                    result = 1;
                }
            }
        }
        return result;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareItems((DownloadInfo) obj, (DownloadInfo) obj2);
    }
}
