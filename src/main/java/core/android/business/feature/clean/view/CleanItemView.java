/*
 * A row view for one cleaning category, inflated from a layout into this FrameLayout, with a name,
 * an icon and one status slot. The show methods switch that slot between a spinning loading image,
 * a text (a size or the waiting label) and a tick. Each one hides the other two and stops the
 * spinner unless the spinner is the one shown.
 */
package core.android.business.feature.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;

public class CleanItemView extends FrameLayout {
    private int color = Color.GRAY;
    private TextView nameView = null;
    private TextView memView = null;
    private ImageView iconView = null;
    private ImageView tickView = null;
    private ImageView loadingView = null;
    private final LinearInterpolator interpolator = new LinearInterpolator();

    public CleanItemView(Context context) {
        this(context, null);
    }

    public CleanItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated before findViews, or every lookup returns null.
        inflateLayout(context);
        findViews();
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.item_clean_option, this);
    }

    private void findViews() {
        // Lookups run on this view's children, so each id must exist in the inflated layout; a
        // missing one leaves its field null and the show methods then throw.
        nameView = (TextView) findViewById(ViewIds.itemName);
        memView = (TextView) findViewById(ViewIds.memTextView);
        iconView = (ImageView) findViewById(ViewIds.iconImageView);
        tickView = (ImageView) findViewById(ViewIds.tickImageView);
        loadingView = (ImageView) findViewById(ViewIds.loadingImageView);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        memView.setVisibility(View.GONE);
        tickView.setVisibility(View.GONE);

        startLoadingAnimation();
    }

    public void showMemory(String mem) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        memView.setVisibility(View.VISIBLE);
        tickView.setVisibility(View.GONE);

        // String concatenation turns a null argument into the text "null".
        memView.setText("" + mem);
    }

    public void showTick() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        memView.setVisibility(View.GONE);
        tickView.setVisibility(View.VISIBLE);
    }

    public void showWaiting() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        memView.setVisibility(View.VISIBLE);
        tickView.setVisibility(View.GONE);

        memView.setText(StringIds.download_waiting);
        // The 12sp size stays on memView, since showMemory doesn't reset it.
        memView.setTextSize(12.f);
    }

    public void setColor(int color) {
        this.color = color;
        nameView.setTextColor(this.color);
        // Only the name text takes the given color. The loading image is tinted with a fixed
        // constant through SRC_ATOP, which keeps the image's shape and replaces its color.
        loadingView.getDrawable().setColorFilter(0xFF00A1EC, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIconRes(int res) {
        iconView.setImageResource(res);
    }

    public void setItemName(String name) {
        nameView.setText("" + name);
    }

    private void startLoadingAnimation() {
        // Turns once per second about its own center, linearly and without end, until another show
        // method clears it.
        RotateAnimation loadingAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setInterpolator(this.interpolator);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(loadingAnimation);
    }
}
