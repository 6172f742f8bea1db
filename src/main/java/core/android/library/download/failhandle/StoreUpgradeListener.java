/*
 * Callback handed to the store's database setup: on a(db, oldVersion, newVersion) it ignores both
 * versions and, when db.b(ReportRecord.class) is true, calls db.c and then db.a on
 * ReportRecord.class, printing any b_2.
 */
package core.android.library.download.failhandle;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.b.b_2;
import com.lidroid.xutils.d_2;

/**
 * 更新监听器
 *
 */
class StoreUpgradeListener implements d_2 {

    final ReportStore store;

    StoreUpgradeListener(ReportStore store) {
        this.store = store;
    }

    @Override
    public void a(a_2 db, int oldVersion, int newVersion) {
        try {
            if (db.b(ReportRecord.class)) {
                db.c(ReportRecord.class);
                db.a(ReportRecord.class);
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
