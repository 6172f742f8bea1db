/*
 * RelativeLayout that holds the tab indicator. After normal layout it repositions every
 * TabIndicator child using the left and right values SlideTab stores in it. This lets the
 * indicator follow scrolling without replacing its layout params. The top and bottom still come
 * from the regular layout pass.
 */
package core.android.business.view.slidetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TabContainer extends RelativeLayout {

    public TabContainer(Context context) {
        super(context);
    }

    public TabContainer(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContainer(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed,
                            int left,
                            int top,
                            int right,
                            int bottom) {
        // super runs first so each indicator already has its vertical bounds before
        // layoutIndicator keeps them and replaces only the horizontal ones.
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof TabIndicator) {
                ((TabIndicator) child).layoutIndicator();
            }
        }
    }

}
