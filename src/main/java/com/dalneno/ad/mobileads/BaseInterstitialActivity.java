package com.dalneno.ad.mobileads;

import android.app.Activity;

/**
 * Base of the activities that show an interstitial ad.
 */
public abstract class BaseInterstitialActivity extends Activity {
}
