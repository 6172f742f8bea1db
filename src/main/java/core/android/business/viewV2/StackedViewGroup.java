/*
 * A base view group that stacks the children supplied by a subclass from top to bottom at full
 * width. The constructor asks createChildren for the views and adds them in array order. refresh,
 * applyTagInfo and setTags are passed on to each child that implements TagAware, so a whole card
 * binds with one call.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.generic.viewhelper.TagAware;

import hugo.weaving.DebugLog;

public abstract class StackedViewGroup
        extends ViewGroup
        implements TagAware {
    private View[] children;

    @DebugLog
    public StackedViewGroup(Context context) {
        super(context);
        // createChildren runs inside this constructor, before the subclass's own field
        // initialisers and constructor body, so subclass fields are not yet set when it is called.
        this.children = createChildren(context);
        addChildren();
    }

    @DebugLog
    private void addChildren() {
        // A null array from createChildren leaves the group empty, and every forwarding method
        // then does nothing.
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View child = arrayOfView[j];
                addView(child);
            }
        }
    }

    @Override
    public void refresh() {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View child = arrayOfView[j];
                if ((child instanceof TagAware)) {
                    ((TagAware) child).refresh();
                }
            }
        }
    }

    @Override
    @DebugLog
    public void applyTagInfo(Object tagInfo) {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View child = arrayOfView[j];
                if ((child instanceof TagAware)) {
                    ((TagAware) child).applyTagInfo(tagInfo);
                }
            }
        }
    }

    /**
     * Must return the views to stack in top-to-bottom order. It may return null.
     */
    protected abstract View[] createChildren(Context context);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int i = 0;
        int j = i;
        while (j < getChildCount()) {
            View child = getChildAt(j);
            // Each child spans the group's full width and starts where the one above it ended.
            // With heights 100 and 50, the tops are 0 and 100.
            child.layout(0, i, right - left, i + child.getMeasuredHeight());
            int k = i + child.getMeasuredHeight();
            j += 1;
            i = k;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int i = 0;
        int j = i;
        while (j < getChildCount()) {
            View child = getChildAt(j);
            // Every child gets the parent's own width and height specs unchanged.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int k = i + child.getMeasuredHeight();
            j += 1;
            i = k;
        }
        // The group takes the width from the spec and the summed child heights, such as 100 + 50 =
        // 150, whatever the height spec asked for.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), i);
    }

    @Override
    public void setTags(Object tagInfo) {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View child = arrayOfView[j];
                if ((child instanceof TagAware)) {
                    ((TagAware) child).setTags(tagInfo);
                }
            }
        }
    }
}
