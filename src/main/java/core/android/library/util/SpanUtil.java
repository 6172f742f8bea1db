package core.android.library.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import core.android.business.ColorRes;

public class SpanUtil {

    /**
     * Shows text with its first prefixLength characters (the download count) in the theme colour.
     */
    public static void applySpan(TextView textView, int prefixLength, String text) {
        SpannableString spannable = new SpannableString(text);
        if (prefixLength > 0 && prefixLength <= text.length()) {
            int color = textView.getResources().getColor(ColorRes.app_theme);
            spannable.setSpan(new ForegroundColorSpan(color), 0, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
