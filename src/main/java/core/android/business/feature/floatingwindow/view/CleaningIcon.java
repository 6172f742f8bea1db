/*
 * Animated ring that shows memory use as a percentage and counts it down after a cleanup. The
 * first onDraw takes a fresh reading and starts a CleaningIconThread, which later sets
 * targetPercentage and ready. Every onDraw ends by invalidating, so the animation runs frame by
 * frame. The shown value falls by ten points per second toward the target. Once ready, a
 * translucent filled circle pulses inside the ring. Geometry and text size come from
 * onSizeChanged.
 */
package core.android.business.feature.floatingwindow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.feature.clean.util.MemoryUtils;
import core.android.library.util.TextSizeUtil;

public class CleaningIcon extends View implements View.OnClickListener {
	private static final int ringColor = Color.rgb(1, 134, 107);
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private int ringRadius		= 0;
	private int strokeWidth		= 0;
	private float textSize		= 10;
	private int textHeight		= 0;
	private Rect textBounds		= new Rect();
	
	private int pulseStep		= 1;
	private int pulseAlpha 		= 0;
	private int pulseRadius		= 0;
	
	private float currentPercentage	= 0;
	/**
	 * Package-private so that CleaningIconThread can write the post-cleanup reading into it from
	 * its worker thread.
	 */
	int targetPercentage = 0;
	
	private Point center		= new Point();
	private RectF ringBounds	= new RectF();
	
	private long lastFrameTime	= -1l;
	
	/**
	 * Set to true by the worker thread once targetPercentage holds the new reading. It switches on
	 * the pulse.
	 */
	boolean ready = false;
	
	public CleaningIcon(Context context) {
		this(context, null);
	}
	
	public CleaningIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CleaningIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
	}
	
	private Thread animThread = null;
	
	// Animation
	private void updateAnimation() {
		
		// Runs only once. The first frame seeds both percentages with a fresh reading, overwriting
		// anything set earlier through the setters, and starts the worker thread.
		if (!ready && animThread == null) {
			int percentage = MemoryUtils.getMemoryUsedPercent(getContext());
			currentPercentage = percentage;
			targetPercentage = percentage;
			animThread = new CleaningIconThread(this);
			animThread.start();
		}
		
		long dt = System.currentTimeMillis();
		if (lastFrameTime < 0) {
			lastFrameTime = dt;
		}
		
		// Seconds elapsed since the previous frame. This is zero on the first frame, because
		// lastFrameTime was just seeded.
		float dts = (dt - lastFrameTime) * 0.001f;		
		lastFrameTime = dt;
		
		float speed = 10f;
		// Example: with current at 70, target at 55 and frames 100 ms apart, each frame lowers it
		// by 1, so it reaches 55 after 1.5 s. A target above the current value makes it jump
		// straight up to the target.
		currentPercentage -= (dts * speed);
		
		if (currentPercentage <= targetPercentage) {
			currentPercentage = targetPercentage;
		}
		
		if (ready) {
			if (currentPercentage >= targetPercentage) {
				// Alpha moves by pulseStep on each frame once ready, bouncing between 0 and 0x66.
				pulseAlpha += pulseStep;
				if (pulseStep > 0) {
					if (pulseAlpha > 0x66) {
						pulseAlpha = 0x66;
						pulseStep *= -1;
					}
				} else {
					if (pulseAlpha < 0) {
						pulseAlpha = 0;
						pulseStep *= -1;
					}
				}
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateAnimation();
		
		// Ring bg
		paint.setColor(ringColor);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strokeWidth);

		canvas.drawArc(ringBounds, 0f, 360f, false, paint);		
		
		paint.setStyle(Style.STROKE);
		paint.setColor(0xffffffff);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// Converts the percentage to degrees, for example 55 gives 198. The -90 rotation makes the
		// arc start at the top.
		int sweepAngle = (int) (currentPercentage * 360 * 0.01f);
		canvas.save();
		canvas.rotate(-90f, center.x, center.y);
		canvas.drawArc(ringBounds, 0f, sweepAngle, false, paint);
		canvas.restore();
		
		// Ring end
		if (ready) {
			paint.setColor(0xffffffff);
			paint.setStyle(Style.FILL);
			paint.setAlpha(pulseAlpha);		
			canvas.drawCircle(center.x, center.y, pulseRadius, paint);
		}

		// Text
		paint.setStyle(Style.FILL);
		paint.setColor(0xffffffff);
		paint.setTextSize(textSize);
		String percentage = (int)currentPercentage + "%";
		
		int offset = (int)paint.measureText(percentage);		
		canvas.drawText(percentage, (getWidth() - offset)>>1, (getHeight() + textHeight) >> 1, paint);
		
		// Schedules the next frame, so drawing repeats for as long as the view is shown.
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center.set(w >> 1, h >> 1);
		
		// Ring radius and stroke width scale with the view size. pulseRadius ends at the ring's
		// inner edge, which is the radius minus half the stroke.
		ringRadius = (int) (0.6526316f * Math.min(w, h)) >> 1;
		strokeWidth = (int)(0.05263158f * w);
		
		ringBounds.set(
				center.x - ringRadius, 
				center.y - ringRadius, 
				center.x + ringRadius, 
				center.y + ringRadius);
				
		pulseRadius = (int) (ringBounds.width() - strokeWidth) / 2;
		
		String maxString = "100%"; // String with max size
		
		// The text size is fitted for the widest label, "100%", against 78% of the ring diameter.
		// Its height is kept so the text can be centred vertically.
		textSize = TextSizeUtil.fitTextSize(maxString, 2 * ringRadius * 0.78f);
		paint.setTextSize(textSize);
		paint.getTextBounds(maxString, 0, maxString.length(), textBounds);
		textHeight = textBounds.height();
	}
	
	/**
	 * A value set before the first frame is replaced by the fresh reading taken there.
	 */
	public void setInitialPercentage(int percentage) {
		currentPercentage = percentage;
		invalidate();
	}
	
	public void setTargetPercentage(int percentage) {
		targetPercentage = percentage;
		invalidate();
	}
}
