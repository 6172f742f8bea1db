/*
 * A view for an ad's main image or video that keeps the ad's aspect ratio: once its width is
 * known, MediaViewLayoutListener sets its height from it.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DalnenoMediaView extends FrameLayout {

    public DalnenoMediaView(Context context) {
        super(context);
    }

    void internalSetAspectRatio(float aspectRatio) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (aspectRatio > 0 && params != null && getWidth() > 0) {
            params.height = (int) (getWidth() / aspectRatio);
            setLayoutParams(params);
        }
    }
}
