/*
 * A fixed set of shared error values, each carrying a human-readable message. They are handed to
 * listener `onNativeAdFailed` calls, and the mutable `sdkMessage` can carry extra detail from a
 * third-party network.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.unproguard.IUnProguard;

/**
 * The error codes returned by Native APIs.
 */

public class NativeErrorCode implements IUnProguard {
    public static final NativeErrorCode EMPTY_AD_RESPONSE =
            new NativeErrorCode("Server returned empty response.");
    public static final NativeErrorCode NO_FILL =
            new NativeErrorCode("No ads found.");
    public static final NativeErrorCode INVALID_RESPONSE =
            new NativeErrorCode("Unable to parse response from server.");
    public static final NativeErrorCode IMAGE_DOWNLOAD_FAILURE =
            new NativeErrorCode("Unable to download images associated with ad.");
    public static final NativeErrorCode INVALID_REQUEST_URL =
            new NativeErrorCode("Invalid request url.");
    public static final NativeErrorCode UNEXPECTED_RESPONSE_CODE =
            new NativeErrorCode("Received unexpected response code from server.");
    public static final NativeErrorCode SERVER_ERROR_RESPONSE_CODE =
            new NativeErrorCode("Server returned erroneous response code.");
    public static final NativeErrorCode CONNECTION_ERROR =
            new NativeErrorCode("Network is unavailable.");
    public static final NativeErrorCode UNSPECIFIED =
            new NativeErrorCode("Unspecified error occurred.");

    /**
     * Codes for failures inside third-party networks. `FacebookNativeAd` maps Facebook no-fill and
     * internal errors to `NO_FILL` and `NETWORK_INVALID_STATE`.
     */
    public static final NativeErrorCode NETWORK_INVALID_REQUEST =
            new NativeErrorCode("Third-party network received invalid request.");

    public static final NativeErrorCode NETWORK_TIMEOUT =
            new NativeErrorCode("Third-party network failed to respond in a timely manner.");

    public static final NativeErrorCode NETWORK_NO_FILL =
            new NativeErrorCode("Third-party network failed to provide an ad.");

    public static final NativeErrorCode NETWORK_INVALID_STATE =
            new NativeErrorCode("Third-party network failed due to invalid internal state.");

    public static final NativeErrorCode NATIVE_RENDERER_CONFIGURATION_ERROR =
            new NativeErrorCode("A required renderer was not registered for the CustomEventNative.");

    public static final NativeErrorCode NATIVE_ADAPTER_CONFIGURATION_ERROR =
            new NativeErrorCode("CustomEventNative was configured incorrectly.");

    public static final NativeErrorCode NATIVE_ADAPTER_NOT_FOUND =
            new NativeErrorCode("Unable to find CustomEventNative.");

    /**
     * Fixed at construction. The constructor is package-private, so new codes are made only within
     * this package, as `FacebookNativeAd` does for unmapped errors.
     */
    private final String message;

    /**
     * Starts as an empty string rather than null. The static constants are shared instances, so
     * `setSdkMessage` on one of them changes the value every later user of that constant sees.
     */
    private String sdkMessage = "";

    NativeErrorCode(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }

    public void setSdkMessage(String sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    /**
     * Returns only the fixed message; `sdkMessage` is left out.
     */
    @Override
    public final String toString() {
        return message;
    }
}
