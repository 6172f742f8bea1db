/*
 * Gives one shared handle to the ErrReport.db table of ReportRecord rows, with each data method
 * inside the static lock so work from the service and from HTTP callbacks does not overlap. Rows
 * whose mRetryCounts is below 10 are pending, and rows at 10 or more are removed by
 * deleteExhausted. A b_2 exception is printed and swallowed, leaving callers an empty list, zero
 * or no change.
 */
package core.android.library.download.failhandle;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.b.b_2;
import com.lidroid.xutils.d_2;
import com.lidroid.xutils.db.b.h;

import core.android.business.application.VSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储类
 */
public class ReportStore {

    private d_2 upgradeListener = new StoreUpgradeListener(this);
    private a_2 db;

    public static final Object lock = new Object();

    private static ReportStore instance;

    /**
     * The instance and its db are set up together under the class lock, so no caller gets an
     * instance before initDb has run.
     */
    public static ReportStore getInstance() {
        synchronized (ReportStore.class) {
            if (instance == null) {
                instance = new ReportStore();
                instance.initDb();
            }
            return instance;
        }
    }

    private void initDb() {
        db = a_2.a(VSApplication.getInstance().getApplicationContext(), "ErrReport.db",
                1, upgradeListener);
    }

    /**
     * The list starts empty, so a failed query returns no records and ends the paging loop in
     * ReportService.
     */
    public List<ReportRecord> loadPending(int offset) {
        synchronized (lock) {
            List<ReportRecord> records = new ArrayList<>();
            try {
                records = db.b(h.a(ReportRecord.class)
                        .a("mRetryCounts", "<", 10)
                        .a(10)
                        .b(offset));
            } catch (b_2 e) {
                e.printStackTrace();
            }
            return records;
        }
    }


    /**
     * Mutates the passed records, setting 10 so they fail the pending condition and meet the >= 10
     * one in deleteExhausted.
     */
    public void markExhausted(List<ReportRecord> pending) {
        synchronized (lock) {
            try {
                for (ReportRecord record : pending) {
                    record.retryCount = 10;
                }
                db.a(pending);
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
    }

    public void saveRecord(byte[] json) {
        synchronized (lock) {
            try {
                ReportRecord record = new ReportRecord(json);
                db.a(record);
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
    }

    public long countPending() {
        synchronized (lock) {
            long count = 0;
            try {
                count = db.c(h.a(ReportRecord.class)
                        .a("mRetryCounts", "<", 10));
            } catch (b_2 e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * A record that fails every post goes 0, 1 and so on up to 10, after which it is no longer
     * pending.
     */
    public void incrementRetryCounts(List<ReportRecord> all) {
        synchronized (lock) {
            try{
                for (ReportRecord record : all) {
                    record.retryCount += 1;
                }
                db.a(all);
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return delete count
     */
    public int deleteExhausted() {
        synchronized (lock) {
            try {
                List<ReportRecord> exhausted = db.b(h.a(ReportRecord.class).a("mRetryCounts", ">=", 10));
                db.b(exhausted);
                return exhausted.size();
            } catch (b_2 e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
