/*
 * Base View that drives a frame loop through invalidate. While running, each onDraw measures the
 * time since the previous frame, feeds it to the animation, physics and effects hooks in that
 * order, and then calls drawContent. Subclasses override the empty hooks; start begins the loop
 * and stop ends it after the current frame.
 */
package core.android.business.feature.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RenderView extends View {
    private boolean running = false;
    private long startTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet as) {
        this(context, as, 0);
    }

    public RenderView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
    }

    protected void updateAnimation(float delta) {
    }

    protected void drawContent(Canvas canvas) {
    }

    protected void fillBackground(Canvas canvas, int color) {
        paint.setColor(color);
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
    }

    protected void updatePhysics(float seconds) {
    }

    protected void updateEffects(float delta) {
    }

    public void start() {
        this.running = true;
        // Resetting the clock here keeps the first delta near zero rather than the time since the
        // last draw.
        this.startTime = System.currentTimeMillis();
        this.invalidate();
    }

    public void stop() {
        this.running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Delta is in seconds, so 16 ms between frames gives 0.016. The clock is reset on every
        // draw, including draws while stopped.
        float delta = (System.currentTimeMillis() - startTime) * 0.001f;
        this.startTime = System.currentTimeMillis();
        if (running) {
            updateAnimation(delta);
            updatePhysics(delta);
            updateEffects(delta);
        }
        // Content is drawn even when stopped, so the last frame stays visible when the system
        // redraws the view.
        drawContent(canvas);
        if (running) {
            // Requesting another draw here is what keeps the loop going; without it only one frame
            // would render.
            invalidate();
        }
    }
}
