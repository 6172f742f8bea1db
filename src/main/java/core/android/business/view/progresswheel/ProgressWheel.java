package core.android.business.view.progresswheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.Styleable;

/**
 * The loading wheel of the list screens: an arc that spins round a rim while the view is shown.
 * Colours, widths, radius and speed come from the matProg_* attributes of Styleable.ProgressWheel.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int circleRadius;
    private boolean fillRadius;
    /** degrees per second */
    private float spinSpeed = 230f;
    private float angle;
    private long lastDrawTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ProgressWheel);
        circleRadius = a.getDimensionPixelSize(Styleable.ProgressWheel_matProg_circleRadius, (int) (28 * density));
        fillRadius = a.getBoolean(Styleable.ProgressWheel_matProg_fillRadius, false);
        spinSpeed = a.getFloat(Styleable.ProgressWheel_matProg_spinSpeed, 230f / 360f) * 360f;
        setup(barPaint, a.getColor(Styleable.ProgressWheel_matProg_barColor, 0xFF1E88E5),
                a.getDimensionPixelSize(Styleable.ProgressWheel_matProg_barWidth, (int) (4 * density)));
        setup(rimPaint, a.getColor(Styleable.ProgressWheel_matProg_rimColor, 0x221E88E5),
                a.getDimensionPixelSize(Styleable.ProgressWheel_matProg_rimWidth, (int) (4 * density)));
        a.recycle();
    }

    private static void setup(Paint paint, int color, int width) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = circleRadius * 2 + (int) barPaint.getStrokeWidth() * 2;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = barPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = fillRadius ? Math.min(width, height) / 2 - inset : circleRadius;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);

        long now = SystemClock.uptimeMillis();
        if (lastDrawTime != 0) {
            angle = (angle + spinSpeed * (now - lastDrawTime) / 1000f) % 360f;
        }
        lastDrawTime = now;
        canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
        // keep spinning while shown; a hidden view is not drawn, so the wheel stops by itself
        postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        lastDrawTime = 0;
    }
}
