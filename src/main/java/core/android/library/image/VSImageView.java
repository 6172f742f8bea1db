/*
 * An ImageView that, once setRatio has been called, forces its measured size to a width-to-height
 * ratio, keeping either the width or the height the parent offers. It also loads remote images
 * through Glide. The last requested url is kept so that asking for the same url again does
 * nothing. The scale type is applied before each Glide request starts.
 */
package core.android.library.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 可以自动加载图片并且控制 宽高比的 ImageView
 */
public class VSImageView extends ImageView {


    /**
     * When true the offered width is kept and the height derived; when false the offered height is
     * kept and the width derived. Nothing in this class changes it.
     */
    protected boolean matchWidth = true;
    protected boolean ratioSet = false;
    protected float ratio = 1;
    private String url = null;

    public VSImageView(Context context) {
        super(context);
    }

    public VSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the offered size for AT_MOST and EXACTLY specs, and -1 for UNSPECIFIED, which
     * onMeasure treats as no usable size.
     */
    private int resolveSize(int measureSpec) {
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(measureSpec);

            case MeasureSpec.UNSPECIFIED:
            default:
                return -1;
        }
    }

    public void loadImage(String url) {
       loadImageWithScaleType(url, ScaleType.FIT_XY);
    }

    public void setImageUrl(String url) {
        loadImage(url);
    }

    public void loadImageWithScaleType(String url, ScaleType scaleType) {
        // TextUtils.equals treats two nulls as equal, so a repeated url, or null while url is
        // still null, starts no new load.
        if (!TextUtils.equals(this.url, url)) {
            this.url = url;
            Context context = getContext();
            if (ScaleType.CENTER_CROP == scaleType) {
                setScaleType(scaleType);
                Glide.with(context)
                        .load(url)
                        .placeholder(new ColorDrawable(0xffeaeaea))
                        .dontAnimate().centerCrop()
                        .into(this);

            } else if (ScaleType.CENTER == scaleType){
                setScaleType(scaleType);
                Glide.with(context)
                        .load(url)
                        .placeholder(new ColorDrawable(0xffeaeaea))
                        .dontAnimate().fitCenter()
                        .into(this);
            } else {
                // Any scale type other than CENTER_CROP and CENTER falls back to FIT_XY.
                setScaleType(ScaleType.FIT_XY);
                Glide.with(context).load(url).placeholder(new ColorDrawable(0xffeaeaea)).dontAnimate().into(this);

            }
        }
    }

    //-------------------------------------------------------------- protected

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(widthMeasureSpec);
        final int height = resolveSize(heightMeasureSpec);

        // Falls back to normal measuring when no ratio was set or the side to keep is zero or
        // unknown.
        if ( (matchWidth && width <= 0) || (!matchWidth && height <=0) || !ratioSet) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int newWidthSpec;
        int newHeightSpec;
        if (matchWidth) {
            newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // Example: width 600 and ratio 1.5 give an exact height of (int)(600 / 1.5) = 400.
            newHeightSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        } else {
            newWidthSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(newWidthSpec, newHeightSpec);
    }
    /**
     * 设置宽高比值
     *
     * @param ratio
     */
    public void setRatio(float ratio) {
        // ratio is width divided by height, as onMeasure uses it; it applies from the next measure
        // pass.
        this.ratioSet = true;
        this.ratio = ratio;
    }


}
