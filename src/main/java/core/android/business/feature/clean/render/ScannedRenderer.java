/*
 * Scan-result screen with every blend pinned at bias 1. The background and glow are red, the cut
 * circle is orange, and the whole totalSize is shown above the label.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;

import core.android.business.feature.clean.view.CleanerView;

public class ScannedRenderer extends StateRenderer {
	public ScannedRenderer() {
	}

	public ScannedRenderer(CleanerView view) {
		super(view);
		state = CleanState.STATE_SCANNED;
		view.stopRipple();
	}

	@Override
	public void update(float dt) {
		// Progress still advances and notifies the listener, even though draw ignores it.
		advanceProgress();
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		prepareLabel(false);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorGreen, colorRed, 1);
		drawForeground(canvas);
		drawCircleGlow(canvas, colorGreen, colorRed, 1);
		// Bias 1 puts the erase border at the circle's top, so nothing is cut away.
		drawCircleCut(canvas, colorTeal, colorOrange, 1);
		drawSizeText(canvas, 1);
		drawSubLabel(canvas);
	}

	@Override
	public int getForegroundColor() {
		return colorOrange;
	}

	@Override
	public int getBackgroundColor() {
		return colorRed;
	}
}
