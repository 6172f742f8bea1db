/*
 * Round download control that draws a state icon tinted by a color filter, plus a progress arc
 * when in the progress state. setStatus stores the state, picks the icon through updateIcon and
 * invalidates the view. setPercent stores the percent and then calls setStatus, so any percent
 * update also switches to the progress state. The view's size comes from a dimension resource, and
 * decoded icons are kept in a static cache shared by every instance.
 */
package core.android.business.view.downloadbtn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.Drawables;

import hugo.weaving.DebugLog;

public class DownloadCircleView extends View
{

	/**
	 * Keyed by drawable resource id; entries stay for the life of the process, and 10 is only the
	 * initial capacity.
	 */
	private static ArrayMap<Integer, Bitmap>	bitmapCache		= new ArrayMap<Integer, Bitmap>(
																10);

	private Paint						ringPaint		= new Paint();
	private float						ringInset;
	private final RectF					ringBounds		= new RectF();

	private Paint						bitmapPaint	= new Paint();
	private Bitmap						icon			= null;
	private final Rect					iconBounds		= new Rect();

	private float						percent;
	private int							state;

	private PorterDuffColorFilter		colorFilter	= null;

	public DownloadCircleView(Context context)
	{
		this(context, null);
	}

	@DebugLog
	public DownloadCircleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		ringPaint.setColor(getResources().getColor(ColorRes.default_button_color));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringPaint.setFilterBitmap(true);

		float density = getResources().getDisplayMetrics().density;
		// The stroke is centered on the arc path, so a 2dp inset with a 3dp stroke puts the ring's
		// outer edge 0.5dp inside the view.
		ringPaint.setStrokeWidth(3.0f * density);

		ringInset = density * 2;
		percent = 0;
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

	public static final int	STATE_IDLE		= 0;
	public static final int	STATE_PAUSE	= 1;
	public static final int	STATE_PROGRESS	= 2;
	public static final int	STATE_CONTINUE	= 3;
	public static final int	STATE_RETRY	= 4;
	public static final int	STATE_INSTALL	= 5;
	public static final int	STATE_OPEN		= 6;
	public static final int	STATE_INSTALLING	= 7;
	public static final int	STATE_UPGRADE	= 8;

	public void updateIcon()
	{
		// Installs the default tint the first time an icon is chosen, so icons are tinted even if
		// setColorFilter was never called.
		if (colorFilter == null)
		{
			setColorFilter(getResources().getColor(ColorRes.default_button_color));
		}

		// A state outside the constants keeps the previous icon. Pause and progress use the same
		// pause icon.
		switch (state)
		{
		case STATE_IDLE:
			icon = loadBitmap(Drawables.download_normal);
			break;
		case STATE_PAUSE:
			icon = loadBitmap(Drawables.download_pause);
			break;
		case STATE_PROGRESS:
			icon = loadBitmap(Drawables.download_pause);
			break;
		case STATE_CONTINUE:
			icon = loadBitmap(Drawables.download_continue);
			break;
		case STATE_RETRY:
			icon = loadBitmap(Drawables.download_retry);
			break;
		case STATE_INSTALL:
			icon = loadBitmap(Drawables.download_install);
			break;
		case STATE_OPEN:
			icon = loadBitmap(Drawables.download_open);
			break;
		case STATE_INSTALLING:
			icon = loadBitmap(Drawables.download_installing);
			break;
		case STATE_UPGRADE:
			icon = loadBitmap(Drawables.download_update);
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		iconBounds.set(getPaddingLeft(), getPaddingTop(), getWidth()
				- getPaddingLeft(), getHeight() - getPaddingTop());

		if (icon != null)
		{
			canvas.drawBitmap(icon, null, iconBounds, bitmapPaint);
		}

		if (state == STATE_PROGRESS)
		{
			ringBounds.set(ringInset, ringInset, getWidth() - ringInset,
					getHeight() - ringInset);
			// The arc starts at -90 degrees, which is the top, and sweeps clockwise 3.6 degrees
			// per percent: 25 gives a quarter ring and 100 a full circle.
			canvas.drawArc(ringBounds, -90, 3.6f * percent, false,
					ringPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The superclass result is overwritten, so the control is always a square of the dimension
		// resource's size, whatever the specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int size = getResources().getDimensionPixelSize(
				Dimens.circle_download_button);
		setMeasuredDimension(size, size);
	}

	public void setColorFilter(int color)
	{
		// A color of 0 is fully transparent, so it is replaced by the default button color.
		if (color == 0)
		{
			color = getResources().getColor(ColorRes.default_button_color);
		}
		ringPaint.setColor(color);

		// SRC_IN keeps each icon pixel's alpha and replaces its color with the tint, so the icons
		// act as masks; the ring takes the same color.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		bitmapPaint.setColorFilter(colorFilter);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		bitmapPaint.setFilterBitmap(true);
	}

	public void setPercent(float percent)
	{
		this.percent = percent;
		setStatus(STATE_PROGRESS);
	}

	public void setStatus(int dStatus)
	{
		state = dStatus;

		updateIcon();
		invalidate();
	}
}
