/*
 * Evaluates the y coordinate of a quadratic Bezier curve through three points, for use as an
 * easing curve. Only the y values of the points affect the result.
 */
package core.android.business.anim;

import android.graphics.PointF;

public class QuadBezier {

    private PointF p0 = new PointF(0f, 0f);
    private PointF p1 = new PointF(0f, 1.5f);
    private PointF p2 = new PointF(1f, 1f);

    /**
     * Bezier curve.
     * Coordinate system
     * O(0, 0)
     * |
     * | Y
     * |
     * |
     * *________X
     * P2(1, 1)
     */
    public QuadBezier(PointF p0, PointF p1, PointF p2) {
        if (p0 == null || p1 == null || p2 == null) {
            throw new IllegalArgumentException("p0 == null || p1 == null || p2 == null !");
        }
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Applies the quadratic Bezier formula to the y values only, with t normally between 0 and 1.
     * With y values 0, 1.5 and 1 at t = 0.5: 0.25·0 + 2·0.5·0.5·1.5 + 0.25·1 = 1.0.
     */
    public float interpolate(float t) {
        return (1.0f - t) * (1.0f - t) * p0.y + 2.0f * t * (1.0f - t) * p1.y + t * t * p2.y;
    }
}
