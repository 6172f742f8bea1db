/*
 * A square icon view: it ignores the sizes the parent offers and always measures itself to a fixed
 * fraction of the screen width. The one-argument constructor also sets FIT_XY and a background
 * from ColorRes.load_color, while the XML constructor leaves both to attributes.
 */
package core.android.library.image;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import core.android.business.ColorRes;

public class IconImageView extends ImageView
{

    // --------------------------------------------------------- Constructor
    public IconImageView(Context context)
    {
        super(context);

        setScaleType(ScaleType.FIT_XY);
        setBackgroundColor(getResources().getColor(ColorRes.load_color));
    }

    public IconImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //-------------------------------------------------------------- protected

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        DisplayMetrics metric = getResources().getDisplayMetrics();

        // Square icon sized to a fixed fraction of the screen width
        int width = (int) (metric.widthPixels * 0.138F);
        // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.138) = 149. The same exact spec
        // is passed for both sides, so the view is always 149 by 149.
        int newSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(newSpec, newSpec);
    }
}
