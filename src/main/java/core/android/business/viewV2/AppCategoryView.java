/*
 * Draws one tappable category row: a background, an icon loaded from a URL, the category name, a
 * count in parentheses, and a bottom divider whose height is read from margin_1dp.
 * updateScreenMetrics allocates the Rects and measureContent caches sizes. layoutContent fills the
 * Rects, and onMeasure and onLayout apply them to the children. Name and count are measured at
 * their natural size, so the row reflects the text present when measureContent ran.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class AppCategoryView extends AutoSizeView implements TagAware {
	private VSImageView iconView;
	private TextView nameView;
	private TextView numView;
	private View lineView;
	private View bgView;

	private Rect bgRect;
	private Rect iconRect;
	private Rect nameRect;
	private Rect numRect;
	private Rect lineRect;

	private int iconWidth;
	private int iconHeight;

	private int bgWidth, bgHeight;

	private int nameWidth;
	private int nameHeight;

	private int numWidth;
	private int numHeight;

	private int lineWidth;
	private int lineHeight;

	private int marginTop13dp;
	private int marginLeft22dp;
	private int marginRight17dp;
	private int margin5dp;

	public AppCategoryView(Context context) {
		super(context);
		initViews(context);
	}

	public AppCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * The listener is attached to the whole row, so a tap anywhere in it reaches listener.
	 */
	public static AppCategoryView create(Context context,
			View.OnClickListener listener) {
		AppCategoryView view = new AppCategoryView(context);
		view.setOnClickListener(listener);
		return view;
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(
				LayoutResources.item_category_common, this);
		nameView = (TextView) findViewById(ViewIds.categoryName);
		iconView = (VSImageView) findViewById(ViewIds.categoryIcon);
		numView = (TextView) findViewById(ViewIds.categoryNum);
		lineView = findViewById(ViewIds.viewLine);
		bgView = findViewById(ViewIds.bg);

		// A horizontal padding of 10dp on both sides is set on the row itself.
		int paddingH10dp = (int) (getResources()
				.getDimension(Dimens.margin_10dp));
		setPadding(paddingH10dp, 0, paddingH10dp, 0);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void applyTagInfo(Object info) {
		// Assumes info is a VSCommonItem; extra_value is wrapped in parentheses, e.g. 12 becomes
		// (12). The name and count sizes cached by measureContent are not updated here.
		VSCommonItem commonItem = (VSCommonItem) info;
		iconView.loadImage(commonItem.icon);
		nameView.setText(commonItem.title);
		numView.setText("(" + commonItem.extra_value + ")");
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

		bgRect.left = 0;
		bgRect.right = bgRect.left + bgWidth;
		bgRect.top = 0;
		bgRect.bottom = bgRect.top + bgHeight;

		// The icon's left edge adds margin_10dp to the 22dp margin, read again from resources on
		// every layout pass.
		iconRect.left = marginLeft22dp
				+ (int) (getResources().getDimension(Dimens.margin_10dp));

		iconRect.right = iconRect.left + iconWidth;
		iconRect.top = (measuredHeight - iconHeight - lineHeight) / 2;
		iconRect.bottom = iconRect.top + iconHeight;

		nameRect.left = iconRect.right + marginRight17dp;
		nameRect.right = nameRect.left + nameWidth;
		nameRect.top = (measuredHeight - nameHeight - lineHeight) / 2;
		nameRect.bottom = nameRect.top + nameHeight;

		// The count sits margin5dp right of the name, so its x position follows the measured name
		// width.
		numRect.left = nameRect.right + margin5dp;
		numRect.right = numRect.left + numWidth;
		numRect.top = (measuredHeight - numHeight - lineHeight) / 2;
		numRect.bottom = numRect.top + numHeight;

		lineRect.left = 0;
		lineRect.right = lineRect.left + lineWidth;
		lineRect.bottom = measuredHeight;
		lineRect.top = lineRect.bottom - lineHeight;
	}

	@Override
	public void measureContent() {
		marginTop13dp = (int) getResources().getDimension(
				Dimens.category_margintop_13dp);
		marginLeft22dp = (int) getResources().getDimension(
				Dimens.category_marinleft_22dp);
		marginRight17dp = (int) getResources().getDimension(
				Dimens.category_marginright_17dp);
		margin5dp = (int) getResources().getDimension(Dimens.margin_5dp);

		// The icon is square at 11.1% of the screen width rounded up, e.g. 1080 px gives
		// ceil(119.88) = 120.
		iconWidth = (int) Math.ceil(screenWidth * 0.111);
		iconHeight = iconWidth;

		// UNSPECIFIED in both directions lets the text views report their natural width and
		// height, which onMeasure later applies as exact sizes.
		nameView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		nameWidth = nameView.getMeasuredWidth();
		nameHeight = nameView.getMeasuredHeight();

		numView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		numWidth = numView.getMeasuredWidth();
		numHeight = numView.getMeasuredHeight();

		lineWidth = screenWidth;
		lineHeight = (int) getResources().getDimension(Dimens.margin_1dp);

		// The row and its background span the full screen width and the computed height.
		measuredWidth = screenWidth;
		measuredHeight = iconHeight + marginTop13dp * 2 + lineHeight;

		bgWidth = screenWidth;
		bgHeight = measuredHeight;

	}

	@Override
	public void updateScreenMetrics() {
		// Must run before layoutContent and onLayout, which write and read these Rects.
		iconRect = new Rect();
		nameRect = new Rect();
		numRect = new Rect();
		lineRect = new Rect();
		bgRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		iconView.layout(iconRect.left, iconRect.top, iconRect.right,
				iconRect.bottom);
		nameView.layout(nameRect.left, nameRect.top, nameRect.right,
				nameRect.bottom);
		numView.layout(numRect.left, numRect.top, numRect.right, numRect.bottom);
		lineView.layout(lineRect.left, lineRect.top, lineRect.right,
				lineRect.bottom);
		bgView.layout(bgRect.left, bgRect.top, bgRect.right, bgRect.bottom);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are forced to the cached sizes, then setMeasuredDimension replaces the size
		// from super.onMeasure.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		iconView.measure(
				MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
		nameView.measure(
				MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		numView.measure(
				MeasureSpec.makeMeasureSpec(numWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(numHeight, MeasureSpec.EXACTLY));

		lineView.measure(
				MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));

		bgView.measure(
				MeasureSpec.makeMeasureSpec(bgWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(bgHeight, MeasureSpec.EXACTLY));

		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	@Override
	public void setTags(Object o) {
		setTag(ViewIds.tag_info, o);
	}
}
