/*
 * A GestureDetector, with long press turned off, that a view feeds its touch events to through
 * handleTouch. A down event goes to the detector. A move stays with the detector only while the
 * finger is inside the view's bounds; otherwise the ViewGestureListener is told the touch was
 * cancelled. An up event calls the registered UserClickListener and then tells the gesture
 * listener the touch was released.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalneno.ad.log.Logger;

/**
 * @category
 * 点击事件处理类：按下即交给手势处理，移出View范围时取消，抬起时回调用户点击。
 */
public class ClickGestureDetector extends GestureDetector {
    private final View view;
    private UserClickListener clickListener;
    private ViewGestureListener gestureListener;

    public ClickGestureDetector(Context context, View view) {
        this(context, view, new ViewGestureListener(view));
    }

    private ClickGestureDetector(Context context, View view, ViewGestureListener gestureListener) {
        super(context, gestureListener);
        this.gestureListener = gestureListener;
        this.view = view;
        setIsLongpressEnabled(false);
    }

    /**
     * Bounds are inclusive and in view-local getX/getY coordinates; e.g. on a 100x50 view (100,
     * 50) is inside and (-1, 10) is not, and a null event or view counts as outside.
     */
    private boolean isTouchInside(MotionEvent event, View view) {
        boolean touchInside = false;
        if (event != null && view != null) {
            final float x = event.getX();
            final float y = event.getY();

            if (isViewWidthValid(x) && isViewHeightValid(y)) {
                touchInside = true;
            }
        }
        return touchInside;
    }

    private boolean isViewWidthValid(float x) {
        return (x >= 0) && (x <= view.getWidth());
    }

    private boolean isViewHeightValid(float y) {
        return (y >= 0) && (y <= view.getHeight());
    }

    void cancelTouch() {
        gestureListener.onTouchCancelled();
    }

    // 处理触摸事件
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isTouchInside(event, view)) {
                    onTouchEvent(event);
                } else {
                    cancelTouch();
                }
                break;

            case MotionEvent.ACTION_UP:
                // An up event reports a click without re-checking the touch position.
                if (clickListener != null) {
                    clickListener.onUserClick();
                } else {
                    Logger.warn("View's onUserClick() is not registered.");
                }
                gestureListener.onTouchReleased();
                break;
        }
    }

    public void setClickListener(UserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Deprecated
    void setGestureListener(ViewGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
