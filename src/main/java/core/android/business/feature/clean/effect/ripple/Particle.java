/*
 * Base for a time-animated particle. update adds up time, turns it into progress clamped to 0..1
 * and interpolates value from startValue to endValue; subclasses draw and may interpolate more
 * properties.
 */
package core.android.business.feature.clean.effect.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

// 粒子特效（没有样式）
public abstract class Particle {

    protected float duration;
    protected float elapsed;
    protected Paint paint;

    protected int color;
    protected Point position;

    protected float startValue;
    protected float endValue;
    protected float value;

    protected void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    // 累计时间，并按限制在 0..1 的进度插值
    public void update(float delta) {
        elapsed += delta;
        float step = elapsed / duration;
        if (step < 0) { step = 0; }
        if (step > 1) { step = 1; }
        interpolate(step);
    }

    // 绘制
    public abstract void draw(Canvas canvas);

    // 重置已经过时间
    public void reset() {
        elapsed = 0.0f;
    }

    // 按进度插值（保护）
    protected void interpolate(float value) {
        this.value = startValue + (endValue - startValue) * value;
    }

    // 是否完成（经过超期）
    public boolean isDone() {
        // Uses the unclamped ratio: with duration 2 and elapsed 2.5, progress is clamped to 1 and
        // isDone already reports true.
        return (elapsed / duration) > 1.0f;
    }

}
