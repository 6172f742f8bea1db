/*
 * Lays out one row of an APK list by hand: a square icon on the left, a column of title, size and
 * info text, an install image, a check box, and a divider along the bottom. updateScreenMetrics
 * allocates the Rect fields. measureContent reads dimensions and measures the text views to fill
 * the size fields, and layoutContent turns those sizes into Rects. onMeasure then forces each
 * child to its cached size and onLayout places it in its Rect, so the Rects must exist before
 * layoutContent runs.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.view.AutoSizeView;

public class ApkManagerItem extends AutoSizeView {
	private ImageView iconView;
	private TextView titleTextView;
	private TextView appSizeTextView;
	private TextView apkInfoView;
	private CheckBox selectedCheckBox;
	private ImageView installImageView;
	private View lineView;

	// dimensions
	private int margin15dp;
	private int margin18dp;
	private int margin3dp;
	private int margin30dp;
	private int margin10dp;
	private int iconWidth;
	private int iconHeight;
	private int titleWidth;
	private int titleHeight;
	private int sizeWidth;
	private int sizeHeight;
	private int infoWidth;
	private int infoHeight;
	private int checkWidth;
	private int checkHeight;
	private int installWidth;
	private int installHeight;
	private int lineWidth;
	private int dividerHeight;

	// dimension regions
	Rect iconRect;
	Rect titleRect;
	Rect sizeRect;
	Rect infoRect;
	Rect installRect;
	Rect checkRect;
	Rect lineRect;

	public ApkManagerItem(Context context) {
		super(context);
		initViews(context);
	}

	public ApkManagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Inflates the row layout into this view and caches each child by id; the casts assume these
	 * widget types, and every later method uses these fields without null checks.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(
				LayoutResources.apk_manager_items, this);
		iconView = (ImageView) findViewById(ViewIds.iconView);
		selectedCheckBox = (CheckBox) findViewById(ViewIds.selectedCheckBox);
		installImageView = (ImageView) findViewById(ViewIds.installImageView);
		titleTextView = (TextView) findViewById(ViewIds.titleTextView);
		appSizeTextView = (TextView) findViewById(ViewIds.appSizeTextview);
		apkInfoView = (TextView) findViewById(ViewIds.apkInfo);
		lineView = findViewById(ViewIds.viewLine);
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

		// The icon is centred in the height above the divider, which makes its top equal
		// margin15dp; e.g. icon 149, margin 45, divider 12 gives height 251 and top (251 - 12 -
		// 149) / 2 = 45.
		iconRect.left = margin18dp;
		iconRect.right = iconRect.left + iconWidth;
		iconRect.top = (measuredHeight - dividerHeight - iconHeight) / 2;
		iconRect.bottom = iconRect.top + iconHeight;

		titleRect.left = iconRect.right + margin18dp;
		titleRect.right = titleRect.left + titleWidth;
		// Centres title, size and info plus the 3dp gap as one block above the divider; size then
		// sits 3dp under the title and info directly under size.
		titleRect.top = (measuredHeight - titleHeight - sizeHeight - infoHeight
				- margin3dp - dividerHeight) / 2;
		titleRect.bottom = titleRect.top + titleHeight;

		sizeRect.left = iconRect.right + margin18dp;
		sizeRect.right = sizeRect.left + sizeWidth;
		sizeRect.top = titleRect.bottom + margin3dp;
		sizeRect.bottom = sizeRect.top + sizeHeight;

		infoRect.left = iconRect.right + margin18dp;
		infoRect.right = infoRect.left + infoWidth;
		infoRect.top = sizeRect.bottom;
		infoRect.bottom = infoRect.top + infoHeight;

		// The install image starts where the info column ends, so the column width from
		// measureContent fixes its x position; the check box follows margin30dp further right.
		installRect.left = infoRect.right;
		installRect.right = installRect.left + installWidth;
		installRect.top = (measuredHeight - dividerHeight - installHeight) / 2;
		installRect.bottom = installRect.top + installHeight;

		checkRect.left = installRect.right + margin30dp;
		checkRect.right = checkRect.left + checkWidth;
		checkRect.top = (measuredHeight - dividerHeight - checkHeight) / 2;
		checkRect.bottom = checkRect.top + checkHeight;

		lineRect.left = 0;
		lineRect.right = lineRect.left + lineWidth;
		lineRect.bottom = measuredHeight;
		lineRect.top = lineRect.bottom - dividerHeight;
	}

	@Override
	public void measureContent() {
		// Dimensions are read first because titleWidth below subtracts them; the casts drop any
		// fractional pixels.
		margin15dp = (int) getResources().getDimension(Dimens.margin_15dp);
		margin18dp = (int) getResources().getDimension(Dimens.margin_18dp);
		margin3dp = (int) getResources().getDimension(Dimens.margin_3dp);
		margin30dp = (int) getResources().getDimension(Dimens.margin_30dp);
		margin10dp = (int) getResources().getDimension(Dimens.margin_10dp);

		// The icon is square at 13.8% of the screen width, e.g. 1080 px gives (int) 149.04 = 149.
		iconWidth = (int) (screenWidth * 0.138);
		iconHeight = iconWidth;
		installWidth = (int) getResources().getDimension(
				Dimens.action_button_size);
		installHeight = installWidth;
		checkWidth = (int) getResources().getDimension(
				Dimens.action_button_size);
		checkHeight = checkWidth;
		// The text column gets the width left after the icon, install image, check box, four 18dp
		// margins and one 30dp margin.
		titleWidth = screenWidth - iconWidth - checkWidth - installWidth
				- margin18dp * 4 - margin30dp;
		// AT_MOST titleWidth with an unbounded height makes each text view report its wrapped
		// height for the text it holds now; those heights drive the block centring in
		// layoutContent.
		apkInfoView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		infoHeight = apkInfoView.getMeasuredHeight();
		infoWidth = titleWidth;
		titleTextView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		titleHeight = titleTextView.getMeasuredHeight();// 获取自适应的高度
		appSizeTextView
				.measure(
						MeasureSpec.makeMeasureSpec(titleWidth,
								MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		sizeHeight = appSizeTextView.getMeasuredHeight();
		sizeWidth = titleWidth;
		lineWidth = screenWidth;
		dividerHeight = (int) getResources().getDimension(
				Dimens.divdeline_height_4dp);
		// Row height depends only on the icon, its two margins and the divider, so the text
		// block's total height does not change it.
		measuredHeight = iconHeight + margin15dp * 2  + dividerHeight;

		// The row is narrower than the screen by margin10dp on each side.
		measuredWidth = screenWidth - margin10dp * 2;
	}

	@Override
	public void updateScreenMetrics() {
		// layoutContent writes into these Rects and onLayout reads them, so both throw
		// NullPointerException if this has not run first.
		iconRect = new Rect();
		titleRect = new Rect();
		sizeRect = new Rect();
		infoRect = new Rect();
		installRect = new Rect();
		checkRect = new Rect();
		lineRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out after super.onLayout, so these cached Rects give each child its
		// final bounds.
		super.onLayout(changed, l, t, r, b);
		iconView.layout(iconRect.left, iconRect.top, iconRect.right,
				iconRect.bottom);

		titleTextView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
		appSizeTextView.layout(sizeRect.left, sizeRect.top, sizeRect.right,
				sizeRect.bottom);
		apkInfoView.layout(infoRect.left, infoRect.top, infoRect.right,
				infoRect.bottom);

		installImageView.layout(installRect.left, installRect.top,
				installRect.right, installRect.bottom);
		selectedCheckBox.layout(checkRect.left, checkRect.top, checkRect.right,
				checkRect.bottom);
		lineView.layout(lineRect.left, lineRect.top, lineRect.right,
				lineRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child is re-measured EXACTLY to the cached sizes, and setMeasuredDimension then
		// replaces whatever size super.onMeasure set.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		iconView.measure(
				MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
		titleTextView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		appSizeTextView.measure(MeasureSpec.makeMeasureSpec(sizeWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sizeHeight,
				MeasureSpec.EXACTLY));
		apkInfoView.measure(MeasureSpec.makeMeasureSpec(infoWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(infoHeight,
				MeasureSpec.EXACTLY));

		installImageView.measure(
				MeasureSpec.makeMeasureSpec(installWidth, MeasureSpec.EXACTLY),
				MeasureSpec
						.makeMeasureSpec(installHeight, MeasureSpec.EXACTLY));
		selectedCheckBox.measure(
				MeasureSpec.makeMeasureSpec(checkWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(checkHeight, MeasureSpec.EXACTLY));
		lineView.measure(
				MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(measuredWidth, measuredHeight);

	}
}
