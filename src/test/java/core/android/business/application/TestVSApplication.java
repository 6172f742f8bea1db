package core.android.business.application;

import android.os.Environment;

import com.bumptech.glide.Glide;

import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of VSApplication (its "Test" name) for every test: the device has its SD
 * card mounted before the app starts, as the devices the app was written for do, so GamePath uses the card;
 * and, as in a new process, the download list is empty until the app restores it from its (new) database,
 * and Glide has no picture load under way: Robolectric keeps Glide from test to test but drops the main
 * looper's queue when a test ends, so a load whose answer was still queued would never end, and every later
 * request for that picture at that size would join it and wait for ever.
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
        if (Glide.isSetup()) {
            ReflectionHelpers.<Map<?, ?>>getField(ReflectionHelpers.getField(Glide.get(this), "engine"), "jobs").clear();
        }
        super.onCreate();
    }
}
