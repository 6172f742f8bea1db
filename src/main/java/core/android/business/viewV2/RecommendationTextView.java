/*
 * A TextView that, while selected, draws a small badge drawable centred on its top-right corner,
 * on top of the text. setSelected forces a redraw, so the badge appears or disappears at once.
 * setPraiseDrawable swaps the badge image.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import core.android.business.Drawables;

public class RecommendationTextView extends TextView {
	private float offsetX = 0, offsetY = 0;
    private Drawable praiseDrawable;

	public RecommendationTextView(Context context) {
		super(context); 
        initDrawable();
	}

	public RecommendationTextView(Context context, AttributeSet attrs) {
		super(context, attrs); 
        initDrawable();
	}

	public RecommendationTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
        initDrawable();
	}

	public RecommendationTextView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        initDrawable();
	}

    private void initDrawable(){
        praiseDrawable = ContextCompat.getDrawable(getContext(), Drawables.update_num_background);
        // Fixes the default badge at 20×20 px; onDraw uses these bounds to centre the badge on the
        // corner.
        praiseDrawable.setBounds(0, 0, 20, 20);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isSelected()) {
			canvas.save();
			// Shifts the canvas so the drawable's centre lands on the visible top-right corner.
			// The scroll offsets are added so the badge stays on that corner when the text
			// scrolls. For example, width 200 with 20 px bounds gives x 190 and y −10, and offsetX
			// and offsetY at zero add no shift.
			canvas.translate(getWidth() + getScrollX()
					- praiseDrawable.getBounds().width() / 2 - offsetX,
					0 + getScrollY()
							- praiseDrawable.getBounds().height() / 2 + offsetY);
			praiseDrawable.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A replacement drawable is drawn with whatever bounds it already has, because the 20×20
	 * bounds set in initDrawable apply only to the default.
	 */
	public void setPraiseDrawable(Drawable drawable) {
		this.praiseDrawable = drawable;
		invalidate();
		requestLayout(); 
	}

	@Override
	public void setSelected(boolean slt) {
		super.setSelected(slt);
		invalidate();
	}
}
