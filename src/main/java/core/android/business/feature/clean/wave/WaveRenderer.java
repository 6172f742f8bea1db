/*
 * Builds and draws a translucent white sine-wave band. advance shifts the phase, fades alpha
 * toward 50, and rebuilds a closed path from the wave down to the bottom edge; draw then fills
 * that path. setSize and setOffset must come before advance, because the path is built from width,
 * height and offset.
 */
package core.android.business.feature.clean.wave;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class WaveRenderer {
	private Path path = new Path();
	private int amplitude = 20;
	private float offset = 0;
	private float frequency = 0.3f;
	private int alpha = 0;
	private float phase = 0;
	private int width = 0;
	private int height = 0;
	private final Paint paint = new Paint();

	public WaveRenderer() {
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}

	private void computePath() {
		path.reset();
		int y = 0;
		for (int x = 0; x < width; ++x) {
			// Frequency is in degrees per pixel: at 0.3, one full cycle spans 1200 pixels. offset
			// sets the wave's baseline, and amplitude swings it 20 pixels each way.
			y = (int) (amplitude * Math.sin((frequency * x + phase) * Math.PI / 180.0) + offset);
			if (x == 0) {
				// first addition for starting point
				path.moveTo(x, y);
			}

			float cx = x;
			float cy = y;
			float ex = x + 1;
			float ey = y;
			// Each pixel adds a flat quad segment to the next x, so the curve is a chain of
			// one-pixel steps.
			path.quadTo(cx, cy, ex, ey);
		}

		path.lineTo(width, height);
		path.lineTo(0, height);
		path.close();
	}

	public void advance(float dt) {
		// Alpha climbs by one per call up to 50, so a fade from zero takes 50 advances; setAlpha
		// can override this.
		if (alpha < 50)
			++alpha;

		// Phase grows 80 degrees per unit of dt and resets to 0 at 360, which keeps the sine
		// argument small.
		phase += dt * 80;
		if (phase >= 360) {
			phase = 0;
		}

		computePath();
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void draw(Canvas canvas) {
		paint.setAlpha(alpha);
		canvas.drawPath(path, paint);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
}
