package core.android.library.util;

import android.graphics.Paint;

public class TextSizeUtil {

    /**
     * The text size (px) at which text is maxWidth wide, at most maxWidth itself.
     */
    public static float fitTextSize(String text, float maxWidth) {
        Paint paint = new Paint();
        paint.setTextSize(maxWidth);
        float width = paint.measureText(text);
        return width <= maxWidth ? maxWidth : maxWidth * maxWidth / width;
    }
}
