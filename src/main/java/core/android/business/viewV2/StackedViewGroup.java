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
    public StackedViewGroup(Context paramContext) {
        super(paramContext);
        this.children = createChildren(paramContext);
        addChildren();
    }

    @DebugLog
    private void addChildren() {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View localView = arrayOfView[j];
                addView(localView);
            }
        }
    }

    @Override
    public void refresh() {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View localView = arrayOfView[j];
                if ((localView instanceof TagAware)) {
                    ((TagAware) localView).refresh();
                }
            }
        }
    }

    @Override
    @DebugLog
    public void applyTagInfo(Object paramObject) {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View localView = arrayOfView[j];
                if ((localView instanceof TagAware)) {
                    ((TagAware) localView).applyTagInfo(paramObject);
                }
            }
        }
    }

    protected abstract View[] createChildren(Context paramContext);

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int i = 0;
        int j = i;
        while (j < getChildCount()) {
            View localView = getChildAt(j);
            localView.layout(0, i, paramInt3 - paramInt1, i + localView.getMeasuredHeight());
            int k = i + localView.getMeasuredHeight();
            j += 1;
            i = k;
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        int i = 0;
        int j = i;
        while (j < getChildCount()) {
            View localView = getChildAt(j);
            localView.measure(paramInt1, paramInt2);
            int k = i + localView.getMeasuredHeight();
            j += 1;
            i = k;
        }
        setMeasuredDimension(View.MeasureSpec.getSize(paramInt1), i);
    }

    @Override
    public void setTags(Object paramObject) {
        if (this.children != null) {
            View[] arrayOfView = this.children;
            int i = arrayOfView.length;
            for (int j = 0; j < i; j++) {
                View localView = arrayOfView[j];
                if ((localView instanceof TagAware)) {
                    ((TagAware) localView).setTags(paramObject);
                }
            }
        }
    }
}
