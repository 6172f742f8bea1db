/*
 * Builds a fixed one-row ad card in code: an icon at the left, vertically centred, with a one-line
 * title and a one-line grey description stacked to its right. All children sit in one FrameLayout
 * and are placed by margins alone, so the layout depends on the dp offsets below. bind fills the
 * card with data and loads the icon through Glide.
 */
package app.ads.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
        initViews(context);
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    private void initViews(Context context) {

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        descView = new TextView(context);
        descView.setTextColor(Color.GRAY);
        descView.setMaxLines(1);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The icon is square at 13.8% of screen width: a screen 1080 px wide gives 149 px a side.
        LayoutParams iconLP = new LayoutParams((int) (dm.widthPixels * 0.138), (int) (dm.widthPixels * 0.138));
        iconLP.gravity = Gravity.CENTER_VERTICAL;
        addView(iconView, iconLP);

        LayoutParams titleLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleLP.setMargins(dpToPx(context, 68), 0, 0, 0);
        addView(titleView, titleLP);

        LayoutParams descLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The description shares the title's 68dp left offset and drops 30dp down to sit on a
        // second line.
        descLP.setMargins(dpToPx(context, 68), dpToPx(context, 30), 0, 0);
        addView(descView, descLP);

        setPadding(dpToPx(context, 18), dpToPx(context, 10), dpToPx(context, 18), dpToPx(context, 10));
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
        // plus 0.5 gives 18.
        return (int) (dp * density + 0.5F);
    }

    public void bind(Context context, String iconUrl, String title, String desc) {
        // An empty icon URL leaves the icon blank.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(iconUrl).into(iconView);
        }
        titleView.setText(title);
        descView.setText(desc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
