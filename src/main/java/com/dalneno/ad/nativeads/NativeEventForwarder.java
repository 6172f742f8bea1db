/*
 * Forwards impression and click events from a single native ad to the owning DalnenoNative. The
 * owner first records its own tracking, and then the owner's event listener is notified if one is
 * set.
 */
package com.dalneno.ad.nativeads;

class NativeEventForwarder implements NativeEventListener {
    final NativeLoadListener parent;

    NativeEventForwarder(NativeLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdImpressed() {
        // The owner is reached through the chain NativeLoadListener, then NativeCallbackListener.
        this.parent.parent.owner.impTrack();
        if (this.parent.parent.owner.mNativeEventListener != null) {
            this.parent.parent.owner.mNativeEventListener.onAdImpressed();
        }
    }

    @Override
    public void onAdClicked() {
        this.parent.parent.owner.clickTrack();
        if (this.parent.parent.owner.mNativeEventListener != null) {
            this.parent.parent.owner.mNativeEventListener.onAdClicked();
        }
    }
}
