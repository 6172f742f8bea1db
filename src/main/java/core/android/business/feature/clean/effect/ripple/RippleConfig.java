/*
 * Fluent builder for ripples: each setter stores one value and returns this so calls chain. build
 * creates a CircleParticle that reads these package-private fields directly.
 */
package core.android.business.feature.clean.effect.ripple;

import android.graphics.Point;

// 涟漪配置
public class RippleConfig {

    Point position;

    float duration;
    int color;

    float startValue;
    float endValue;

    float startStroke;
    float endStroke;
    float startRadius;
    float endRadius;

    int delay;

    /**
     * Each call makes a new particle from the current numbers, but every particle built shares the
     * same Point object, so moving it moves them all.
     */
    public CircleParticle build() {
        return new CircleParticle(this);
    }

    public RippleConfig setLifeTime(float duration) {
        this.duration = duration;
        return this;
    }

    public RippleConfig setColor(int color) {
        this.color = color;
        return this;
    }

    public RippleConfig setCenter(Point p) {
        this.position = p;
        return this;
    }

    /**
     * Only these three values have getters; the renderer reads them to refresh particles taken
     * back from its pool.
     */
    public float getStartStroke() {
        return startStroke;
    }

    public RippleConfig setAlpha(float v) {
        this.startValue = v;
        return this;
    }

    public float getStartRadius() {
        return startRadius;
    }

    public RippleConfig setEndValue(float v) {
        this.endValue = v;
        return this;
    }

    public float getEndRadius() {
        return endRadius;
    }

    public RippleConfig setMinStrokeWidth(float s) {
        this.startStroke = s;
        return this;
    }

    public RippleConfig setMaxStrokeWidth(float e) {
        this.endStroke = e;
        return this;
    }

    public RippleConfig setStartRadius(float r) {
        this.startRadius = r;
        return this;
    }

    public RippleConfig setEndRadius(float r) {
        this.endRadius = r;
        return this;
    }

    // Milliseconds from start() to the first ripple.
    public RippleConfig setDelay(int delay) {
        this.delay = delay;
        return this;
    }

}
