/*
 * Shown when a scan finds nothing to clean. Like the cleaned screen, it blends blue to green
 * behind the wave, but it draws the centered label instead of size text and a sub-label.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;

import core.android.business.feature.clean.view.CleanerView;

public class ExcellentRenderer extends StateRenderer {
	public ExcellentRenderer() {
	}

	public ExcellentRenderer(CleanerView view) {
		super(view);
		state = CleanState.STATE_EXCELLENCT;
		view.stopRipple();
	}

	@Override
	public void update(float dt) {
		advanceProgress();
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		// Passing true pads the label to nine characters rather than sixteen, so a short label is
		// fitted with less padding around it.
		prepareLabel(true);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorBlue, colorGreen, getFraction());
		view.drawWave(canvas);
		drawForeground(canvas);
		drawCircleGlow(canvas, colorBlue, colorGreen, getFraction());
		drawLabel(canvas);
	}

	@Override
	public int getForegroundColor() {
		return blendColor(colorLightBlue, colorTeal, getFraction());
	}

	@Override
	public int getBackgroundColor() {
		return blendColor(colorBlue, colorGreen, getFraction());
	}
}
