/*
 * Callbacks for a user click, a cancelled touch, and whether clicking is allowed.
 */
package com.dalneno.ad.mobileads;

/**
 * 用户点击手势回调
 */
public interface UserClickListener {
    void onUserClick();

    void onTouchCancel();

    boolean canClick();
}
