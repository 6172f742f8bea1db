/*
 * ImageView that, once a width-to-height ratio is set from XML attributes or through setRatio,
 * derives one side from the other during measure. With a width baseline the height becomes width /
 * ratio; otherwise the width becomes height * ratio. Both sides are then passed down as EXACTLY
 * specs.
 */
package core.android.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import core.android.business.Styleable;

public class RatioImageView extends ImageView
{
	protected boolean useWidthRatio	= true;
	protected boolean ratioSet		= false;
	protected float ratio			= 1;

	public RatioImageView(Context context)
	{
		this(context, null);
	}

	public RatioImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		parseAttributes(context, attrs);
	}

	/**
	 * Returns the spec size for AT_MOST and EXACTLY, and -1 for UNSPECIFIED so that onMeasure
	 * falls back to normal measuring.
	 */
	private int resolveSpecSize(int spec)
	{
		int specino = MeasureSpec.getSize(spec);

		int mode = MeasureSpec.getMode(spec);
		switch (mode)
		{
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			break;
		default:
			specino = -1;
		}

		return specino;
	}

	private void parseAttributes(Context context, AttributeSet attrs)
	{
		if (context != null && attrs != null)
		{
			TypedArray a = context
					.obtainStyledAttributes(attrs, Styleable.RatioImageView);

			float raw_ratio = 0;
			int w = a.getInt(Styleable.RatioImageView_w, 1);
			int h = a.getInt(Styleable.RatioImageView_h, 1);
			int baseline = a.getInt(Styleable.RatioImageView_baseline, 0);
			// A baseline of 0, which is also the default, makes the width the driving side.
			useWidthRatio = (baseline == 0);

			raw_ratio = w * 1.0f / h;
			try
			{
				ratio = Math.abs(raw_ratio);
			}
			catch (Exception e)
			{
				ratio = 1;
			}

			// If w or h is zero or negative, ratioSet stays false and measuring is unchanged
			// unless setRatio is called later.
			if (w > 0 && h > 0)
			{
				setRatio(ratio);
			}

			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = resolveSpecSize(widthMeasureSpec);
		int heightSize = resolveSpecSize(heightMeasureSpec);

		// The ratio applies only when it has been set and the driving side has a positive, bounded
		// size.
		if (!(useWidthRatio && 0 >= widthSize)
				&& !(!useWidthRatio && 0 >= heightSize) && ratioSet)
		{
			int speWidth;
			int speHeight;

			if (useWidthRatio)
			{
				speWidth = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.EXACTLY);

				// Example: w=2 and h=1 give ratio 2, so an exact width of 320 yields height 160;
				// with a height baseline, a height of 100 yields width 200.
				int targetHeight = (int) (widthSize / ratio);
				speHeight = MeasureSpec.makeMeasureSpec(targetHeight,
						MeasureSpec.EXACTLY);
			}
			else
			{
				int targetwidthSize = (int) (heightSize * ratio);

				speWidth = MeasureSpec.makeMeasureSpec(targetwidthSize,
						MeasureSpec.EXACTLY);
				speHeight = MeasureSpec.makeMeasureSpec(heightSize,
						MeasureSpec.EXACTLY);
			}

			super.onMeasure(speWidth, speHeight);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setRatio(float ratio)
	{
		ratioSet = true;
		this.ratio = ratio;
	}
}
