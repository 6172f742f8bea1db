/*
 * Stroked circle whose alpha, stroke width and radius all follow the same progress. value sets
 * alpha as 255 times value, while width and radius move from their start values to their end
 * values. It is built from a RippleConfig, copying its numbers but keeping a reference to its
 * Point.
 */
package core.android.business.feature.clean.effect.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;

// 圆形粒子（涟漪的轮廓）
public class CircleParticle extends Particle {

    protected float radius;
    protected float startRadius;
    protected float endRadius;

    protected float strokeWidth;
    protected float startStroke;
    protected float endStroke;

    CircleParticle(RippleConfig props) {
        this.position = props.position;
        this.duration = props.duration;
        this.color = props.color;
        this.startValue = props.startValue;
        this.endValue = props.endValue;

        this.startStroke = props.startStroke;
        this.endStroke = props.endStroke;
        this.startRadius = props.startRadius;
        this.endRadius = props.endRadius;

        // reset zeroes elapsed before the first update, and init must run here because the paint
        // exists only after it.
        reset();
        init();
    }

    @Override
    protected void init() {
        super.init();
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            paint.setColor(this.color);
            // With startValue 1 and endValue 0, half progress gives 255 * 0.5 = 127.5, cast to
            // alpha 127.
            paint.setAlpha((int) (255 * this.value));
            paint.setStrokeWidth(this.strokeWidth);
            canvas.drawCircle(this.position.x, this.position.y, this.radius, this.paint);
        }
    }

    @Override
    protected void interpolate(float value) {
        super.interpolate(value);
        this.strokeWidth = this.startStroke + (this.endStroke - this.startStroke) * value;
        this.radius = this.startRadius + (this.endRadius - this.startRadius) * value;
    }
}
