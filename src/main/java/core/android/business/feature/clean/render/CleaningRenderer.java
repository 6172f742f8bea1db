/*
 * Animates the cleaning phase. Progress rises by up to one per update, colors blend from red to
 * blue, and both the orange cut circle and the size text shrink as the fraction grows. At 100 the
 * view is switched to the cleaned state.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;

import core.android.business.feature.clean.view.CleanerView;

public class CleaningRenderer extends StateRenderer {
	public CleaningRenderer() {
	}

	public CleaningRenderer(CleanerView view) {
		super(view);
		this.state = CleanState.STATE_CLEANING;
		view.startRipple();
	}

	@Override
	public void update(float dt) {
		// advanceProgress(1) clamps to maxProgress, so progress never overshoots the target.
		advanceProgress(1);
		// This switch happens only if maxProgress reaches 100; with a lower target the view stays
		// in cleaning.
		if (progress >= 100) {
			view.setState(CleanState.STATE_CLEANED);
		}
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		prepareLabel(false);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorRed, colorBlue, getFraction());
		drawForeground(canvas);
		drawCircleGlow(canvas, colorRed, colorBlue, getFraction());
		drawCircleCut(canvas, colorLightBlue, colorOrange, 1 - getFraction());
		// Counts the size down: at progress 40, the text shows 60% of totalSize.
		drawSizeText(canvas, 1 - getFraction());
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
