package core.android.business.application;

import android.os.Environment;

import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric starts this in place of VSApplication (its "Test" name) for every test: the device has its SD
 * card mounted before the app starts, as the devices the app was written for do, so GamePath uses the card;
 * and, as in a new process, the download list is empty until the app restores it from its (new) database.
 */
public class TestVSApplication extends VSApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<DownloadInfo> known = new ArrayList<>(DownloadHelper.getInstance().getDownloadList());
        known.addAll(DownloadHelper.getInstance().getCompletedList());
        for (DownloadInfo info : known) {
            DownloadHelper.getInstance().deleteDownload(info.objid, false);
        }
        super.onCreate();
    }
}
