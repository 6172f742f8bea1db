package core.android.business.feature.clean.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.feature.clean.view.CleanerView;

public abstract class StateRenderer {
    public static final int colorGreen = Color.rgb(4, 135, 99);
    public static final int colorRed = Color.rgb(188, 49, 11);
    public static final int colorBlue = Color.rgb(46, 119, 219);
    public static final int colorTeal = Color.rgb(1, 163, 135);
    public static final int colorOrange = Color.rgb(238, 101, 10);
    public static final int colorLightBlue = Color.rgb(77, 152, 255);
    public CleanState state = null;
    protected CleanerView view = null;
    protected Paint paint = null;
    protected String text = "";
    protected String label = "";
    /**
     * Text size for the size/time information which appears in the center of the
     * background circle.
     */
    protected float sizeTextSize = 0;
    /**
     * Text size for the label drawn in the background circle.
     */
    protected float labelTextSize = 0;
    protected float labelHeight = 0;
    protected float subLabelOffset = 0;
    protected int labelAlpha = 76; // 30% alpha
    /**
     * The target progress, in percent.
     */
    protected int maxProgress = 0;
    /**
     * The current progress, in percent.
     */
    protected int progress = 0;
    /**
     * The total size of cache to be cleared. Used for the counting down effect
     * on the display in the center of the circle.
     */
    protected long totalSize = 0;
    protected final Rect textBounds = new Rect();
    protected int width = 0;
    protected int height = 0;
    protected int centerX = 0;
    protected int centerY = 0;
    protected int radius = 0;
    private StateChangeListener stateListener = null;

    public StateRenderer() {
    }

    public StateRenderer(CleanerView view) {
        this.view = view;
        if (this.view == null)
            throw new IllegalArgumentException("mCleanerView == null");

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    /**
     * Determine the optimal size for the Label string.
     *
     * @param labelStr The Label string.
     * @return size of text used.
     */
    protected float fitLabelSize(String labelStr) {
        return fitTextSize(labelStr, 2 * radius * 0.714f);
    }

    /**
     * Determine and set the text size to fill available width.
     *
     * @param sizeStr:        String to test the size of.
     * @param availableWidth: the width available for text.
     * @return size of the text used to fit in given width.
     */
    public float fitTextSize(String sizeStr, float availableWidth) {
        Paint p = new Paint();
        float newTextSize = 9;
        for (float size = 9; true; ++size) {
            p.setTextSize(size);
            if (p.measureText(sizeStr) > availableWidth) {
                newTextSize = size - 1;
                break;
            }
        }
        return newTextSize;
    }

    protected int blendColor(int c1, int c2, float bias) {
        bias = bias < 0.0f ? 0.0f : bias;
        bias = bias > 1 ? 1 : bias;
        int r1 = Color.red(c1);
        int r2 = Color.red(c2);
        int g1 = Color.green(c1);
        int g2 = Color.green(c2);
        int b1 = Color.blue(c1);
        int b2 = Color.blue(c2);
        return Color.rgb((int) (r1 + (r2 - r1) * bias), (int) (g1 + (g2 - g1) * bias),
                (int) (b1 + (b2 - b1) * bias));
    }

    public void reset() {
        maxProgress = 0;
        progress = 0;
    }

    public abstract void update(float dt);

    public void setMaxProgress(int value) {
        maxProgress = value;
    }

    public void setLayout(int w, int h, int cx, int cy, int outerRadius) {
        width = w;
        height = h;
        centerX = cx;
        centerY = cy;
        radius = outerRadius;
        subLabelOffset = radius * 0.3f;

        sizeTextSize = measureSizeText();
    }

    public void setTotalSize(long value) {
        totalSize = value;
    }

    public abstract void draw(Canvas canvas);

    /**
     * Draw the size text which appears in the center of the background circle.
     * This is used with the normal clean animation to show the amount of cache
     * being reduced.
     */
    protected void drawSizeText(Canvas canvas, float fraction) {
        paint.setColor(-1);
        paint.setTextSize(sizeTextSize);
        text = MemoryUtils.formatSize((long) (totalSize * fraction));
        float tx = (width - paint.measureText(text)) * 0.5f;
        float ty = centerY;
        canvas.drawText(text, tx, ty, paint);
    }

    public abstract int getForegroundColor();

    public abstract int getBackgroundColor();

    /**
     * Fill canvas with a blended color from values based on bias parameter.
     *
     * @param canvas The canvas to draw on.
     * @param color1 Start color.
     * @param color2 End color.
     * @param bias   Blend value.
     */
    protected void fillRect(Canvas canvas, int color1, int color2, float bias) {
        int blendColor = blendColor(color1, color2, bias);
        paint.setColor(blendColor);
        canvas.drawRect(0, 0, width, height, paint);
    }

    public void setStateListener(StateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Pad the label with spaces if necessary. Also precalculate text bounds.
     *
     * @param timeStr true pads the label to 9 characters, false to 16.
     */
    protected void prepareLabel(boolean timeStr) {
        if (label == null)
            label = "";

        if (!timeStr) {
            while (label.length() < 16) {
                label = " " + label + " ";
            }

        } else {
            while (label.length() < 9) {
                label = " " + label + " ";
            }
        }
        Paint p = new Paint();
        labelTextSize = fitLabelSize(label);
        p.setTextSize(labelTextSize);
        p.getTextBounds(label, 0, label.length(), textBounds);
        labelHeight = textBounds.height();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = value;
    }

    protected void drawForeground(Canvas canvas) {
        if (view.ripple != null) {
            view.ripple.draw(canvas);
        }
    }

    /**
     * Draw the background circle in a blended color, overlaid with white at the
     * view's alpha.
     *
     * @param canvas The canvas to draw on.
     * @param color1 Start color.
     * @param color2 End color.
     * @param bias   Blend value.
     */
    protected void drawCircleGlow(Canvas canvas, int color1, int color2, float bias) {
        if (canvas == null) {
            return;
        }
        int a = (int) (255 * view.alpha);
        int color = blendColor(color1, color2, bias);
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(-1);
        paint.setAlpha(a);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * Set label string drawn in the background circle.
     *
     * @param text
     */
    public void setLabel(String text) {
        label = text;
    }

    protected void advanceProgress() {
        int p = progress;
        if (progress < maxProgress) {
            ++progress;
        }

        if (progress > maxProgress) {
            --progress;
        }

        if (stateListener != null) {
            if (progress != p) {
                stateListener.onProgress(progress);
            }
        }
    }

    protected void advanceProgress(int v) {
        int p = progress;
        if (progress < maxProgress) {
            progress += v;
        }

        if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (stateListener != null) {
            if (progress != p) {
                stateListener.onProgress(progress);
            }
        }
    }

    protected void drawLabel(Canvas canvas) {
        // Draw label vertically centered in the circle
        paint.setColor(Color.WHITE);
        paint.setTextSize(labelTextSize);
        float x = (width - paint.measureText(label)) * 0.5f;
        float y = centerY + labelHeight * 0.5f;
        canvas.drawText(label, x, y, paint);
    }

    /**
     * Use blending mode to erase the upper part of the main circle, down to a
     * height given by the bias parameter.
     *
     * @param canvas The canvas to draw on.
     * @param color1 Start color.
     * @param color2 End color.
     * @param bias   Blend value.
     */
    protected void drawCircleCut(Canvas canvas, int color1, int color2, float bias) {
        int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        int blendColor = blendColor(color1, color2, bias);
        paint.setColor(blendColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.BLACK);
        int border = (int) (centerY + radius - 2 * radius * bias);
        textBounds.set(0, centerY - radius, width, border);
        canvas.drawRect(textBounds, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    protected float measureSizeText() {
        // Compute max text size based on size of background circle,
        // using 71.4% of the diameter as the available width.
        return fitTextSize("100.0MB", 2 * radius * 0.714f);
    }

    /**
     * Draw the faded label just below the size text.
     */
    protected void drawSubLabel(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(labelAlpha);
        paint.setTextSize(labelTextSize);
        float tx = (width - paint.measureText(label)) * 0.5f;
        float ty = centerY + subLabelOffset;
        canvas.drawText(label, tx, ty, paint);
    }

    /**
     * Draw the main circle in a color blended by the bias parameter.
     *
     * @param canvas The canvas to draw on.
     * @param color1 Start color.
     * @param color2 End color.
     * @param bias   Blend value.
     */
    protected void drawCircle(Canvas canvas, int color1, int color2, float bias) {
        int blendColor = blendColor(color1, color2, bias);
        paint.setColor(blendColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    protected float getFraction() {
        float fraction = progress * 0.01f;
        fraction = fraction < 0 ? 0 : fraction;
        fraction = fraction > 1 ? 1 : fraction;
        return fraction;
    }
}
