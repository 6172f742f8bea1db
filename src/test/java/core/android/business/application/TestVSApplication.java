package core.android.business.application;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric starts this in place of VSApplication (its "Test" name): the device has its SD card mounted
 * before the app starts, as the devices the app was written for do, so GamePath uses the card.
 */
public class TestVSApplication extends VSApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
