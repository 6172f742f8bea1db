/*
 * Idle screen before any scan: a static green background and circle, with the label centered and
 * padded to at least nine characters.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;

import core.android.business.feature.clean.view.CleanerView;

public class DefaultRenderer extends StateRenderer {
	public DefaultRenderer() {
	}

	public DefaultRenderer(CleanerView view) {
		super(view);
		state = CleanState.STATE_DEFAULT;
		view.stopRipple();
	}

	/**
	 * Progress is never advanced here, so every fill uses bias 0 and stays pure green.
	 */
	@Override
	public void update(float dt) {
		// No change
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		prepareLabel(true);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorGreen, colorRed, 0);
		drawForeground(canvas);
		drawCircleGlow(canvas, colorGreen, colorRed, 0);
		drawLabel(canvas);
	}

	@Override
	public int getForegroundColor() {
		return colorGreen;
	}

	@Override
	public int getBackgroundColor() {
		return colorGreen;
	}
}
