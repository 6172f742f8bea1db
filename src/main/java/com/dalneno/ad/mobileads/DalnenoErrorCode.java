/*
 * The shared error values of the banner and interstitial paths, as NativeErrorCode is for native
 * ads. `sdkMessage` carries a third-party network's detail; the constants are shared, so setting
 * it on one of them is seen by every later user.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.unproguard.IUnProguard;

public class DalnenoErrorCode implements IUnProguard {
    public static final DalnenoErrorCode UNSPECIFIED = new DalnenoErrorCode("Unspecified error occurred.");
    public static final DalnenoErrorCode NO_FILL = new DalnenoErrorCode("No ads found.");
    public static final DalnenoErrorCode INTERNAL_ERROR = new DalnenoErrorCode("Internal error.");
    public static final DalnenoErrorCode NETWORK_INVALID_STATE =
            new DalnenoErrorCode("Third-party network failed due to invalid internal state.");

    private final String message;
    private String sdkMessage = "";

    DalnenoErrorCode(String message) {
        this.message = message;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }

    public void setSdkMessage(String sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    @Override
    public final String toString() {
        return message;
    }
}
