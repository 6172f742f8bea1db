/*
 * Draws a row of star bitmaps for a fractional rating, where each star is full, empty, or split
 * into a full left part and an empty right part. onMeasure sizes each star from the spec and the
 * empty bitmap's aspect ratio and stores starWidth and starHeight for onDraw. Until both are
 * positive, onDraw draws nothing of its own. Decoded bitmaps are kept in a static cache keyed by
 * resource id and shared by every instance.
 */
package core.android.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.Drawables;
import core.android.business.Styleable;

public class VSRatingBar extends View
{
	private final String							tag		= getClass()
																	.getSimpleName();
	/**
	 * Because this is static, decoded bitmaps stay cached for the life of the process and later
	 * instances reuse them; 2 is only the initial capacity.
	 */
	private static ArrayMap<Integer, Bitmap>	bitmapCache	= new ArrayMap<Integer, Bitmap>(
																	2);
	private Paint									paint	= new Paint(
																	Paint.DITHER_FLAG
																			| Paint.FILTER_BITMAP_FLAG);
	private Rect									destRect	= new Rect();
	private Rect									srcRect		= new Rect();
	private int										maxRating		= 5;
	private int										starCount		= 5;

	private float									rating			= 0;

	private int										emptyImageRes;
	private int										fullImageRes;
	private Bitmap									emptyBitmap;
	private Bitmap									fullBitmap;

	private int										starWidth, starHeight;
	private int										starSpacing;
	/**
	 * These insets belong to this view and are separate from View padding; the constructor sets
	 * them to 0dp at the start and 3dp at the end.
	 */
	private int										paddingStart, paddingEnd;

	public VSRatingBar(Context context)
	{
		this(context, null);
	}

	public VSRatingBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public VSRatingBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray attr = context.obtainStyledAttributes(attrs,
				Styleable.VSRatingBar, defStyle, 0);
		emptyImageRes = attr.getResourceId(
				Styleable.VSRatingBar_empty_image, Drawables.rating_star_empty);
		fullImageRes = attr.getResourceId(Styleable.VSRatingBar_full_image,
				Drawables.rating_star_full);
		attr.recycle();

		// An attribute that resolves to zero or less falls back to the default star drawable.
		if (emptyImageRes <= 0)
		{
			emptyImageRes = Drawables.rating_star_empty;
		}

		if (fullImageRes <= 0)
		{
			fullImageRes = Drawables.rating_star_full;
		}

		emptyBitmap = loadBitmap(emptyImageRes);
		fullBitmap = loadBitmap(fullImageRes);

		// Converts dp to px: at density 2.0, both the spacing and the end inset become 6 px.
		starSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
		paddingStart = (int) (0 * context.getResources().getDisplayMetrics().density);
		paddingEnd = (int) (3 * context.getResources().getDisplayMetrics().density);
	}

	private Bitmap loadBitmap(int res)
	{
		Bitmap bitmap = bitmapCache.get(res);
		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(getResources(), res);
			bitmapCache.put(res, bitmap);
		}
		return bitmap;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		if (emptyBitmap == null || starWidth <= 0 || starHeight <= 0)
		{
			super.onDraw(canvas);
			return;
		}

		int starCount = this.starCount;
		// Maps the rating onto the star row: rating 3.5 with a max of 5 and 5 stars gives 3.5.
		float currentRating = (rating * starCount / maxRating);
		int paddingStart = this.paddingStart;
		int paddingTop = (getHeight() - starHeight) >> 1;

		destRect.set(0, paddingTop, starWidth, paddingTop + starHeight);

		for (int i = 0; i < starCount; ++i)
		{
			destRect.left = paddingStart + i * (starWidth + starSpacing);
			destRect.right = destRect.left + starWidth;

			// With 3.5, stars 0 to 2 pass i < 2.5 and draw full, star 4 is past 3.5 and draws
			// empty, and star 3 is split at fraction 0.5. With a whole rating of 3, star 2 takes
			// the split path with fraction 1 (all full) and star 3 with fraction 0 (all empty).
			if (i < currentRating - 1)
			{
				canvas.drawBitmap(fullBitmap, null, destRect, paint);
				continue;
			}
			else if(i > currentRating)
			{
				canvas.drawBitmap(emptyBitmap, null, destRect, paint);
				continue;
			}

			// The same fraction is applied in view pixels for the destination and in bitmap pixels
			// for the source, so the cut falls at the same relative point in both images.
			int fullWidth = (int) ((starWidth) * (currentRating - i));
			int realWidth = emptyBitmap.getWidth();
			int realHeight = emptyBitmap.getHeight();
			// The empty bitmap's size is used for both source rectangles, so the full and empty
			// images are expected to share dimensions.
			int realFullWidth = (int) (realWidth * (currentRating - i));

			int startX = destRect.left;
			destRect.right = startX + fullWidth;
			srcRect.set(0, 0, realFullWidth, realHeight);

			canvas.drawBitmap(fullBitmap, srcRect, destRect, paint);

			destRect.left = startX + fullWidth;
			destRect.right = startX + starWidth;
			srcRect.set(realFullWidth, 0, realWidth, realHeight);

			canvas.drawBitmap(emptyBitmap, srcRect, destRect, paint);

			destRect.left = startX;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int outWidth = widthSpecSize;
		int outHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(emptyBitmap != null)
		{
			int actuallyWidth = emptyBitmap.getWidth();
			int actuallyHeight = emptyBitmap.getHeight();
			if(actuallyWidth > 0 && actuallyHeight > 0)
			{
				int starCount = this.starCount;
				int resultingStarHeight;
				if (widthSpecMode == MeasureSpec.EXACTLY)
				{
					// The exact width is shared among the stars after insets and gaps. At density
					// 1, a width of 200 gives (200 - 3 - 4*3) / 5 = 37.
					starWidth = ((widthSpecSize - (paddingStart + paddingEnd)
							- (starCount - 1) * starSpacing)) / starCount;
				}
				else
				{
					starWidth = actuallyWidth;
				}
				
				if (heightSpecMode == MeasureSpec.EXACTLY)
				{
					resultingStarHeight = outHeight;
				}
				else
				{
					resultingStarHeight = actuallyHeight;
				}
				
				starHeight = resultingStarHeight;
				
				// Cross-multiplication compares aspect ratios without dividing, and the oversized
				// side shrinks to match the bitmap. With a 40x40 bitmap and an unspecified height,
				// 40*40 > 37*40, so starHeight becomes 37.
				if (resultingStarHeight * actuallyWidth > starWidth * actuallyHeight) {
					starHeight = starWidth * actuallyHeight / actuallyWidth;
				} else if (resultingStarHeight * actuallyWidth < starWidth * actuallyHeight) {
					starWidth = resultingStarHeight * actuallyWidth / actuallyHeight;
				}

				// The reported width is recomputed from the final star size: 5*37 + 4*3 + 3 = 200.
				// The reported height is one star.
				outWidth = starCount * starWidth + (starCount - 1) * starSpacing
						+ (paddingStart + paddingEnd);

				outHeight = starHeight;
				
				setMeasuredDimension(outWidth, outHeight);
				return;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMax(int max)
	{
		maxRating = max < 0 ? 0 : max;
	}

	public void setRating(float rating)
	{
		// Stores the value and requests a redraw; the scaling by starCount and maxRating happens
		// in onDraw.
		this.rating = rating;
		if (this.rating <= 0)
		{
			this.rating = 5;
		}
		invalidate();
	}
}
