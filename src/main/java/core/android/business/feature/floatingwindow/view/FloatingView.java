/*
 * Floating memory-usage bubble that the user can drag, tap or drop onto a target. In Normal state
 * it draws two circles and the used-memory percentage. Starting a drag switches to Dragging, which
 * enlarges the window to rocket size, draws a bitmap and opens a FloatingRippleViewContainer near
 * the bottom. A drop that overlaps the ripple hides the bubble and starts RocketActivity;
 * otherwise it returns to Normal and slides to the nearer side edge. The position is restored from
 * preferences on attach, and a tap shows FloatingMenuDialog.
 */
package core.android.business.feature.floatingwindow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.b.a.b_2;

import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.generic.recycler.view.business.activity.RocketActivity;
import core.android.business.preference.VSPref;
import core.android.library.util.TextSizeUtil;
import core.android.library.stats.ConfigManager;
import core.android.library.stats.EventLogger;
import core.android.library.stats.SimpleStats;

public class FloatingView extends DraggableFloatingView {
	/**
	 * These are the normal colours; the warning pair replaces them when usage is above 80%.
	 */
	private static final int primaryColor = Color.rgb(0, 171, 138);

	private static final int innerColor = Color.rgb(9, 39, 33);
	private static final int warningColor = Color.rgb(255, 85, 0);
	private static final int warningInnerColor = Color.rgb(52, 24, 10);

	private Point center = new Point();
	private int innerRadius = 0;
	private int outerRadius = 0;
	/**
	 * The same alpha is applied to both circles and to the text.
	 */
	private int alpha = 0xcc;

	private float textSize = 10;
	private int textHeight = 0;

	private Bitmap rocketBitmap = null;

	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	private Rect textBounds = new Rect();

	/**
	 * ko tạo object liên tục - ondraw rocketbitmap
	 */
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	/**
	 * Horizontal draw scale. startFadeIn resets it to 0, and drawNormal hides the text at or below
	 * 0.3.
	 */
	float scale = 1f;
	private Matrix matrix = new Matrix();
	private ValueAnimator animator = null;
	private DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

	public FloatingView(Context context) {
		this(context, null);
	}

	public FloatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Needed after super: getSize already ran in the base constructor while state was still
		// null, which took the circle-size branch.
		resetState();
	}

	private void updateSize(int w, int h) {
		center.set(w >> 1, h >> 1);
		outerRadius = Math.min(w, h) >> 1;
		// The outer radius is half the smaller side, and the inner radius is a fixed fraction of
		// it.
		innerRadius = (int) (outerRadius * 0.7837838f);

		String maxString = "50%"; // String with max size

		// The text size is fitted for "50%" against 78% of the inner diameter.
		textSize = TextSizeUtil.fitTextSize(maxString, 2 * innerRadius * 0.78f);
		paint.setTextSize(textSize);
		paint.getTextBounds(maxString, 0, maxString.length(), textBounds);
		textHeight = textBounds.height();
	}

	/**
	 * Time of the last redraw allowed by invalidateThrottled.
	 */
	private long lastRedraw = 0;

	/**
	 * Draws the memory usage circles and the percentage text.
	 */
	private void drawNormal(Canvas canvas) {
		// Reads memory usage on every Normal draw, so each invalidate refreshes the number. Usage
		// above 80 switches to the warning colours.
		int percentage = MemoryUtils.getMemoryUsedPercent(getContext());
		int[] size = getSize();
		int width = size[0];
		int height = size[1];

		int bgColor = innerColor;
		int fgColor = primaryColor;
		if (percentage > 80) {
			bgColor = warningInnerColor;
			fgColor = warningColor;
		}

		// Stretches the drawing horizontally by scale about the window centre, so at scale 0 the
		// bubble collapses to a vertical line.
		matrix.setScale(scale, 1f, width >> 1, height >> 1);
		canvas.setMatrix(matrix);

		paint.setColor(fgColor);
		paint.setAlpha(alpha);
		canvas.drawCircle(center.x, center.y, outerRadius, paint);

		paint.setColor(bgColor);
		paint.setAlpha(alpha);
		canvas.drawCircle(center.x, center.y, innerRadius, paint);

		paint.setColor(0xffFFFFFF);
		paint.setAlpha(alpha);
		paint.setTextSize(textSize);

		if (scale > 0.3f) {
			String text = percentage + "%";
			int offset = (int) paint.measureText(text);

			canvas.drawText(text, (getWidth() - offset) >> 1,
					(getHeight() + textHeight) >> 1, paint);
		}
	}

	private DragState state = DragState.Normal;

	/**
	 * Always redraws. The window is resized only on a real state change, because getSize depends
	 * on state.
	 */
	private void setState(DragState state) {
		invalidate();

		if (this.state != state) {
			this.state = state;
			updateWindowSize();
		}
	}

	private void drawRocket(Canvas canvas) {
		if (rocketBitmap == null || rocketBitmap.isRecycled())
			return;


		srcRect.set(0, 0, rocketBitmap.getWidth(), rocketBitmap.getHeight());
		// The bitmap is stretched to fill the whole canvas, regardless of its own aspect ratio.
		dstRect.set(0, 0, canvas.getWidth(), canvas.getHeight());

		paint.setColor(0xffffffff);
		canvas.drawBitmap(rocketBitmap, srcRect, dstRect, paint);
	}

	private void resetState() {
		state = DragState.Normal;
	}

	/**
	 * If either stored coordinate is negative, it uses the default position: the left edge at 80%
	 * of screen height, for example y 1536 on a 1920-pixel-high display.
	 */
	private void restorePosition() {
		Context context = getContext();
		int x = VSPref.getInt(context, "FLOATING_VIEW_X");
		int y = VSPref.getInt(context, "FLOATING_VIEW_Y");

		if (x < 0 || y < 0) {
			layoutParams.x = 0;
			layoutParams.y = (int) (0.8f * getResources().getDisplayMetrics().heightPixels);
		} else {
			layoutParams.x = x;
			layoutParams.y = y;
		}

		windowManager.updateViewLayout(this, layoutParams);
	}

	final void savePosition() {
		Context context = getContext();
		VSPref.set(context, "FLOATING_VIEW_X", layoutParams.x);
		VSPref.set(context, "FLOATING_VIEW_Y", layoutParams.y);
	}

	private FloatingRippleViewContainer rippleContainer = null;

	private void removeRipple() {
		if (rippleContainer != null) {
			rippleContainer.removeFromWindow();
			rippleContainer = null;
		}
	}

	/**
	 * Animates x to 0 when the left edge is in the left half of the screen, otherwise to
	 * screenWidth minus the circle width. The duration is half the distance in milliseconds, so
	 * moving from x 300 to 0 takes 150 ms.
	 */
	private void animateToEdge() {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		final int[] size = getSize();
		int width = size[0];
		int moveDistance = 0;
		int[] range;
		if (layoutParams.x < screenWidth >> 1) {
			range = new int[] { layoutParams.x, 0 };
			moveDistance = layoutParams.x;
		} else {
			range = new int[] { layoutParams.x, screenWidth - width };
			moveDistance = screenWidth - width - layoutParams.x;
		}
		ValueAnimator xAnimator = ValueAnimator.ofInt(range);
		xAnimator.setDuration((long) Math.abs(moveDistance / 2f));

		xAnimator.addUpdateListener(new FloatingXPositionListener(this));
		xAnimator.addListener(new FloatingViewAnimatorAdapter(this));
		xAnimator.start();
	}

	/**
	 * getBounds returns new Rects, so intersect may change floatingBounds without moving the
	 * window. The method returns true when the two windows overlap.
	 */
	private boolean isOverlappingRipple() {
		if (rippleContainer == null) {
			return false;
		}
		Rect floatingBounds = getBounds();
		Rect rippleBounds = rippleContainer.getBounds();

		if (floatingBounds == null || rippleBounds == null) {
			return false;
		}

		boolean result = floatingBounds.intersect(rippleBounds);
		return result;
	}

	private void showTipDialog() {
		FloatingMenuDialog dialog = new FloatingMenuDialog(getContext());
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	private void openRocket() {
		setVisibility(INVISIBLE);
		RocketActivity.start2(getContext());
	}

	@Override
	public void removeFromWindow() {
		super.removeFromWindow();
		removeRipple();
	}


	/**
	 * Applies the rocket-sized window. The ripple target is created only if none exists, and
	 * onDragEnd removes it again.
	 */
	@Override
	protected void onDragStart() {
		setState(DragState.Dragging);

		windowManager.updateViewLayout(this, layoutParams);
		invalidate();

		if (rippleContainer == null) {
			rippleContainer = new FloatingRippleViewContainer(getContext());
		}

		b_2.b(getContext());
	}

	@Override
	protected void onDragMove() {
		invalidate();
	}

	/**
	 * Also runs after a plain tap, when there is no ripple, so a tap sends the bubble to the
	 * nearer edge as well.
	 */
	@Override
	protected void onDragEnd() {
		super.onDragEnd();

		// Overlap must be checked before removeRipple clears rippleContainer. State returns to
		// Normal before animateToEdge, so getSize gives the circle width for the end position.
		if (isOverlappingRipple()) {
			openRocket();
			setVisibility(INVISIBLE);
			setState(DragState.Normal);
		} else {
			setState(DragState.Normal);
			animateToEdge();
		}

		removeRipple();

		EventLogger.reportEvent(getContext(), "V_A_FLOATING_DRAG", null);
		b_2.a(getContext());
		SimpleStats.reportEvent(getContext(), "C1");
	}

	/**
	 * Jumps straight to the edge without animation, using the measured width, then saves the new
	 * position.
	 */
	public void snapToEdge() {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		layoutParams.x = (layoutParams.x < screenWidth >> 1 ? 0 : (screenWidth - getWidth()));
		windowManager.updateViewLayout(this, layoutParams);
		savePosition();
	}

	/**
	 * Allows at most one redraw per 5000 ms and drops any calls in between.
	 */
	public void invalidateThrottled() {
		long dt = System.currentTimeMillis();
		if (dt - lastRedraw > 5000) {
			lastRedraw = dt;
			invalidate();
		}
	}

	@Override
	public int[] getSize() {
		int[] size = new int[2];
		// Dragging uses the rocket dimensions. Any other state, including null during
		// construction, gives a square of the circle size.
		if (state == DragState.Dragging) {
			size[0] = getResources().getDimensionPixelSize(Dimens.floating_rocket_width);
			size[1] = getResources().getDimensionPixelSize(Dimens.floating_rocket_height);
		} else {
			size[0] = size[1] = getResources().getDimensionPixelSize(Dimens.floating_circle_size);
		}

		return size;
	}

	@Override
	public int getWindowType() {
		return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	}

	/**
	 * Restarts from scratch: a running fade is cancelled, and the bubble collapses to zero width,
	 * then grows to full width over 300 ms after a 500 ms delay.
	 */
	public void startFadeIn() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}

		scale = 0f;
		invalidate();

		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(300);
		animator.setStartDelay(500);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new FloatingScaleListener(this));
		animator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restorePosition();

		// Decodes the bitmap again if an earlier detach recycled it.
		if (rocketBitmap == null || rocketBitmap.isRecycled()) {
			rocketBitmap = BitmapFactory.decodeResource(getResources(), Drawables.rocket);
		}
	}

	/**
	 * Reached through performClick when a touch stays within the slop.
	 */
	@Override
	public void onClick(View v) {		
		ConfigManager.reportUserActive(getContext(), 2, true);
		b_2.b(getContext());
		showTipDialog();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (rocketBitmap != null && !rocketBitmap.isRecycled()) {
			rocketBitmap.recycle();
			rocketBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Any state other than Normal draws the rocket.
		if (state == DragState.Normal) {
			drawNormal(canvas);
		} else {
			drawRocket(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateSize(w, h);
	}
}
