/*
 * Generic progress screen that sets no state. Progress steps toward maxProgress while the fill
 * blends from red to blue under the wave. A solid circle shifts from orange to light blue, and the
 * full totalSize stays shown.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;

import core.android.business.feature.clean.view.CleanerView;

public class ProgressRenderer extends StateRenderer {
	public ProgressRenderer() {
	}

	public ProgressRenderer(CleanerView view) {
		super(view);
		view.stopRipple();
	}

	@Override
	public void update(float dt) {
		advanceProgress();
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		prepareLabel(false);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorRed, colorBlue, getFraction());
		view.drawWave(canvas);
		drawForeground(canvas);
		// drawCircle paints a plain disc with no white alpha overlay, unlike drawCircleGlow.
		drawCircle(canvas, colorOrange, colorLightBlue, getFraction());
		drawSizeText(canvas, 1);
		drawSubLabel(canvas);
	}

	@Override
	public int getForegroundColor() {
		return blendColor(colorOrange, colorLightBlue, getFraction());
	}

	@Override
	public int getBackgroundColor() {
		return blendColor(colorRed, colorBlue, getFraction());
	}
}
