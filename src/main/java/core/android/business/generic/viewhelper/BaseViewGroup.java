/*
 * Abstract base for AutoSizeView views that also receive tag info through TagAware. It passes
 * measuring and layout straight to AutoSizeView and leaves the three TagAware methods to
 * subclasses.
 */
package core.android.business.generic.viewhelper;

import android.content.Context;
import android.util.AttributeSet;

import core.android.business.view.AutoSizeView;

public abstract class BaseViewGroup extends AutoSizeView implements TagAware
{

    public BaseViewGroup(Context context)
    {
        super(context);
    }

    public BaseViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These three hooks do nothing here, so a subclass overrides only the ones it needs.
     */
    @Override
    public void measureContent()
    {

    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b)
    {

    }

    @Override
    public void updateScreenMetrics()
    {

    }
}
