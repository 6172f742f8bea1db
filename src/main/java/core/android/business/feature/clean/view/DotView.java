/*
 * Paints a filled circle, as large as fits, centered in the view. Its color comes from the
 * dotColor attribute (red by default) or from setColor.
 */
package core.android.business.feature.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.Styleable;

public class DotView extends View {
	private Paint paint = null;
	
	public DotView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPaint();
		applyAttributes(context, attrs);
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}
	
	private void applyAttributes(Context context, AttributeSet attrs) {
		// Without attrs the paint keeps Paint's default color, black.
		if (context == null || attrs == null) {
			return;
		}
		
		final TypedArray array = context.obtainStyledAttributes(attrs, Styleable.dotView);
		int color = array.getColor(Styleable.dotView_dotColor, Color.RED);
		array.recycle();
		
		paint.setColor(color);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final int width = getWidth();
		final int height = getHeight();
		// The radius is half the smaller side: a 40 x 30 view gets a circle of radius 15 centered
		// at (20, 15).
		final int radius = Math.min(width, height) >> 1;
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawCircle(width >> 1, height >> 1, radius, paint);
	}

	public void setColor(int color) {
		// Only the paint changes; the view isn't invalidated, so the new color shows at the next
		// redraw.
		paint.setColor(color);
	}
}
