/*
 * Bar view whose horizontal bounds come from the public left and right fields. SlideTab writes
 * these fields, and TabContainer applies them through layoutIndicator during layout.
 */
package core.android.business.view.slidetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TabIndicator extends View {
    //指示条的左右坐标
    public int left;
    public int right;

    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIndicator(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the current top and bottom, so it has to run after the parent's normal layout.
     */
    public void layoutIndicator() {
        layout(left, getTop(), right, getBottom());
    }

}
