/*
 * Holds one intercepted download-failure report as a database row: an integer id, the report JSON
 * as bytes, a creation time and a retry count, with equality decided by the id alone.
 */
package core.android.library.download.failhandle;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 一个ReportRecord对象表示一条拦截到的下载失败记录
 *
 */
public class ReportRecord {
    @Id
    public int recordId;

    @Column(column = "mJson")
    public byte[] json;

    @Column(column = "mTimestamp")
    public long timestamp;

    /**
     * ReportStore treats values below 10 as pending and sets 10 to retire a record.
     */
    @Column(column = "mRetryCounts")
    public int retryCount;

    public ReportRecord() {
    }

    public ReportRecord(byte[] json) {
        super();
        this.json = json;
        timestamp = System.currentTimeMillis();
        retryCount = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportRecord)) {
            return false;
        }
        ReportRecord another = (ReportRecord) o;
        if (another.recordId != recordId) {
            return false;
        }
        return true;
    }
}
