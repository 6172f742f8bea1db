/*
 * Animates the scan: progress steps toward maxProgress and colors shift from green to red. Once a
 * nonzero totalSize is known and progress is above zero, the cut circle fills from the bottom and
 * the size counts up. Until then, a separately fitted second label is drawn centered. When
 * progress reaches 100, the view moves to the scanned or excellent state.
 */
package core.android.business.feature.clean.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import core.android.business.feature.clean.view.CleanerView;

public class ScanningRenderer extends StateRenderer {
	/**
	 * Second label shown centered while there is nothing to count; it is sized apart from label,
	 * so each fits on its own.
	 */
	private String label2 = null;
	private float labelSize = 0;
	private float labelHeight2 = 0;

	public ScanningRenderer() {
	}

	public ScanningRenderer(CleanerView view) {
		super(view);
		state = CleanState.STATE_SCANNING;
		view.startRipple();
		// Zeroes progress and target, so nothing advances until setMaxProgress raises the target.
		reset();
	}

	@Override
	public void update(float dt) {
		advanceProgress();
		// Checked after every step; if maxProgress never reaches 100, the state never changes.
		if (progress >= 100) {
			// A scan that found nothing ends in the excellent state.
			view.setState(totalSize > 0 ? CleanState.STATE_SCANNED : CleanState.STATE_EXCELLENCT);
		}
	}

	@Override
	public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
		super.setLayout(w, h, cx, cy, outerRadius);
		prepareLabel(false);
		// Refits label2 on every layout, since its text size depends on the circle's diameter.
		setLabelText(label2);
	}

	@Override
	public void draw(Canvas canvas) {
		fillRect(canvas, colorGreen, colorRed, getFraction());
		drawForeground(canvas);
		drawCircleGlow(canvas, colorGreen, colorRed, getFraction());
		if (totalSize > 0 && getFraction() > 0) {
			// The cut border rises with the fraction: at 0.5 it lies at centerY, which erases the
			// upper half of the circle.
			drawCircleCut(canvas, colorTeal, colorOrange, getFraction());
			drawSizeText(canvas, getFraction());
			drawSubLabel(canvas);
		} else {
			drawCenteredLabel(canvas);
		}
	}

	@Override
	public int getForegroundColor() {
		return blendColor(colorTeal, colorOrange, getFraction());
	}

	@Override
	public int getBackgroundColor() {
		return blendColor(colorGreen, colorRed, getFraction());
	}

	public void setLabelText(String str) {
		String labelStr = str;
		if (labelStr == null) {
			labelStr = "";
		}
		// Pads both sides on each pass, so an 8-character string becomes 10, and null or empty
		// becomes 10 spaces.
		while (labelStr.length() < 9) {
			labelStr = " " + labelStr + " ";
		}
		label2 = labelStr;
		// Determine the optimal size for the Label string,
		// using 71.4% of the diameter as the available width.
		float availableWidth = 2 * radius * 0.714f;
		labelSize = fitTextSize(label2, availableWidth);
		Paint p = new Paint();
		p.setTextSize(labelSize);
		// Measures the same padded text stored in label2, so the height matches what
		// drawCenteredLabel draws.
		p.getTextBounds(labelStr, 0, labelStr.length(), textBounds);
		labelHeight2 = textBounds.height();
	}

	protected void drawCenteredLabel(Canvas canvas) {
		// Draw label vertically centered.
		paint.setColor(Color.WHITE);
		paint.setTextSize(labelSize);
		// Centers the text horizontally across the view's full width rather than around centerX.
		float x = (width - paint.measureText(label2)) * 0.5f;
		float y = centerY + labelHeight2 * 0.5f;
		canvas.drawText(label2, x, y, paint);
	}
}
