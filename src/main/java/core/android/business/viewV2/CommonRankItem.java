/*
 * Renders one ranked app row: an icon with an optional corner badge, a title, a star rating, count
 * and size text, a short HTML intro and a circular download button, over a background with a
 * divider at the bottom. Child positions are computed by hand. updateScreenMetrics allocates the
 * Rect fields, and measureContent derives every size from screenWidth and dimension resources.
 * layoutContent fills the Rects from those sizes, so it needs measureContent to have run first.
 * onMeasure and onLayout then apply the sizes and Rects to the children. setTags and applyTagInfo
 * both unwrap a VSCommonItem to its first child item when one exists.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.util.SpanUtil;
import core.android.library.image.VSImageView;

/**
 * 单元素是应用时显示单个item样式时的布局
 */
public class CommonRankItem extends AutoSizeView implements TagAware {

	private VSImageView iconView;// 图标
	private CircleDownloadBtn downloadButton;// 下载按钮
	private TextView titleView;// 名称
	private VSRatingBar ratingBar;// 星星
	private TextView infoView;// 大小，下载量
	private TextView introView;// 推荐介绍
	private View dividerView;// 分隔线
	private View backgroundView;// 背景
	private ImageView superscriptView;// 上角标
	private final String className = getClass().getSimpleName();

	public CommonRankItem(Context context) {
		super(context);
		initViews(context);
	}

	public CommonRankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * The row and its download button share one listener. Both carry the same item tag from
	 * setTags, so a handler tells them apart only by the clicked view.
	 */
	public static CommonRankItem create(Context context,
			OnClickListener listener) {
		CommonRankItem item = new CommonRankItem(context);
		item.setOnClickListener(listener);
		item.downloadButton.setOnClickListener(listener);
		return item;
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(
				LayoutResources.item_rank_commons, this);
		iconView = (VSImageView) findViewById(ViewIds.iconVSImageView);
		downloadButton = (CircleDownloadBtn) findViewById(ViewIds.download_item_id);
		titleView = (TextView) findViewById(ViewIds.titleTextView);
		ratingBar = (VSRatingBar) findViewById(ViewIds.llRate);
		infoView = (TextView) findViewById(ViewIds.infoTextView);
		introView = (TextView) findViewById(ViewIds.introduceTextView);
		dividerView = (View) findViewById(ViewIds.viewlines);
		backgroundView = (View) findViewById(ViewIds.bg_rank);
		superscriptView = (ImageView) findViewById(ViewIds.superscript);
		// Adds 10dp of horizontal padding on each side; measureContent subtracts the same 10dp
		// twice when it sizes the title column.
		setPadding((int)getResources().getDimension(Dimens.margin_10dp),0,(int)getResources().getDimension(Dimens.margin_10dp),0);

	}

	@Override
	public void refresh() {
		// Clears the item tags from the row and the button, so a reused row carries no earlier
		// item until setTags runs again.
		setTag(ViewIds.tag_info, null);
		downloadButton.setTag(ViewIds.tag_info, null);
	}

	@Override
	public void applyTagInfo(Object obj) {

		VSCommonItem item = (VSCommonItem) obj;
		// A container item wraps the shown app in items[0]. When that entry exists, its fields are
		// displayed instead of the container's own.
		if (item.items != null && item.items.length > 0 && item.items[0] != null) {
			item = item.items[0];
		}
		titleView.setText(item.title);
		iconView.loadImage(item.icon);
		// With a count, the text reads "count | size" and the count's length is passed as the
		// split point. For example, "500 | 12MB" passes 3. Without a count, only the size is shown
		// and 0 is passed.
		if (item.total_count != null && item.total_count.length() > 0) {
			infoView.setText(item.total_count + " | " + item.size);
		SpanUtil.applySpan(infoView,item.total_count.length(), infoView.getText().toString());
		} else {
			infoView.setText(item.size);
			SpanUtil.applySpan(infoView,0, infoView.getText().toString());
		}
		ratingBar.setRating(item.rating);
		// Both a null and an empty description hide the intro view; any other description is
		// parsed as HTML.
		if(item.description!=null){
			if(!item.description.equals("")){
				introView.setText(Html.fromHtml(item.description));
				introView.setVisibility(View.VISIBLE);
			}else{
				introView.setVisibility(View.GONE);
			}
		}else{
			introView.setVisibility(View.GONE);
		}
		// Badge codes 11, 12 and 13 select the three rank images. Any other value clears the
		// image, so a reused row shows no leftover badge.
		if (item.badge_css == 11) {
			superscriptView.setImageResource(Drawables.rank_image_1);
		} else if (item.badge_css == 12) {
			superscriptView.setImageResource(Drawables.rank_image_2);
		
		} else if (item.badge_css == 13) {
			superscriptView.setImageResource(Drawables.rank_image_3);
			
		}else {
			superscriptView.setImageBitmap(null);			
		}
		
		downloadButton.setDownloadState(item.downloadState);
	}

	/**
	 * Written by measureContent and read by layoutContent and onMeasure; all stay zero until
	 * measureContent runs.
	 */
	private int marginLarge, marginSmall, marginTopSmall;
	private int iconSize, titleWidth, iconHeight, titleHeight, ratingHeight,
			ratingWidth, paddingMedium;
	private int infoWidth, infoHeight, introWidth, introHeight;
	private int dividerWidth, dividerHeight, superscriptWidth,
			superscriptHeight;
	private int buttonWidth, buttonHeight, backgroundWidth, backgroundHeight;

	@Override
	public void measureContent() {
		paddingMedium = (int) getResources().getDimension(Dimens.margin_15dp);
		marginLarge = (int) getResources().getDimension(Dimens.margin_18dp);
		marginSmall = (int) getResources().getDimension(Dimens.margin_3dp);
		marginTopSmall = (int) getResources().getDimension(
				Dimens.autoview_margintop_2dp);
		// The icon is 13.8% of the screen width, and the square badge is half of that. For
		// example, a 720 px screen gives a 99 px icon and a 49 px badge.
		iconSize = (int) (screenWidth * 0.138);
		iconHeight = iconSize;
		superscriptWidth = (int) (iconSize * 0.5);
		superscriptHeight = (int) (superscriptWidth);
		buttonWidth = (int) getResources().getDimension(
				Dimens.action_button_size);
		buttonHeight = buttonWidth;
		// The title column gets the width left after the icon, the button, four large margins and
		// the two 10dp side paddings; the intro uses the same width.
		titleWidth = screenWidth - iconSize - buttonWidth - marginLarge * 4
				- (int) getResources().getDimension(Dimens.margin_10dp) * 2;
		// The title is measured with an AT_MOST width so its height reflects wrapped text. That
		// height is kept and later forced with EXACTLY in onMeasure.
		titleView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
				MeasureSpec.getSize(MeasureSpec.UNSPECIFIED));
		titleHeight = titleView.getMeasuredHeight();
		ratingHeight = (int) getResources().getDimension(
				Dimens.ratingbar_height);
		ratingWidth = (int) getResources().getDimension(Dimens.ratingbar_width);
		infoView.measure(MeasureSpec.getSize(MeasureSpec.UNSPECIFIED),
				MeasureSpec.getSize(MeasureSpec.UNSPECIFIED));
		infoHeight = infoView.getMeasuredHeight();
		// The info text sits to the right of the stars, so it gets the title width minus the
		// rating width and a 10dp gap.
		infoWidth = titleWidth - ratingWidth
				- (int) getResources().getDimension(Dimens.margin_10dp);
		introView.measure(
				MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
				MeasureSpec.getSize(MeasureSpec.UNSPECIFIED));
		introHeight = introView.getMeasuredHeight();
		introWidth = titleWidth;
		dividerHeight = (int) getResources().getDimension(
				Dimens.divdeline_height_4dp);
		dividerWidth = screenWidth;

		// The row height depends only on the icon height, 15dp of padding above and below, and the
		// divider. It does not depend on the measured text heights.
		measuredHeight = iconHeight + paddingMedium * 2 + dividerHeight;
		measuredWidth = screenWidth;
		// The background covers the row except the divider strip, so the divider shows beneath it.
		backgroundHeight = measuredHeight - dividerHeight;
		backgroundWidth = measuredWidth;
	}

	/**
	 * updateScreenMetrics allocates these Rects, and layoutContent and onLayout write and read
	 * them, so updateScreenMetrics must run before either.
	 */
	Rect iconRect, titleRect, infoRect, introRect, ratingRect, buttonRect,
			dividerRect, backgroundRect, superscriptRect;

	@Override
	public void updateScreenMetrics() {
		iconRect = new Rect();
		titleRect = new Rect();
		infoRect = new Rect();
		introRect = new Rect();
		ratingRect = new Rect();
		buttonRect = new Rect();
		dividerRect = new Rect();
		backgroundRect = new Rect();
		superscriptRect = new Rect();
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {

		// 背景
		backgroundRect.left = 0;
		backgroundRect.right = backgroundRect.left + backgroundWidth;
		backgroundRect.top = 0;
		backgroundRect.bottom = backgroundRect.top + backgroundHeight;

		// 图标
		iconRect.left = marginLarge+(int) getResources().getDimension(Dimens.margin_10dp);
		iconRect.right = iconRect.left + iconSize;
		// Centres the icon vertically in the area above the divider.
		iconRect.top = (measuredHeight - dividerHeight - iconHeight) / 2;
		iconRect.bottom = iconRect.top + iconHeight;

		// 上角标
		superscriptRect.left = iconRect.right - iconSize / 5;
		superscriptRect.right = superscriptRect.left + superscriptWidth;
		superscriptRect.top = iconRect.top - iconSize / 6;
		superscriptRect.bottom = superscriptRect.top + superscriptHeight;

		// 标题
		titleRect.left = iconRect.right + marginLarge;
		titleRect.right = titleRect.left + titleWidth;
		// Centres the text block (title, info line, intro and gaps) vertically above the divider.
		// This first value uses infoHeight and is recomputed in the branch below.
		titleRect.top = (measuredHeight - titleHeight - infoHeight
				- introHeight - marginSmall - dividerHeight - marginTopSmall) / 2;
		titleRect.bottom = titleRect.top + titleHeight;

		// 星级
		ratingRect.left = iconRect.right + marginLarge;
		ratingRect.right = ratingRect.left + ratingWidth;
		ratingRect.top = titleRect.bottom + marginSmall;
		ratingRect.bottom = ratingRect.top + ratingHeight;

		// 下载量和大小
		infoRect.left = ratingRect.right
				+ (int) getResources().getDimension(Dimens.margin_10dp);
		infoRect.right = infoRect.left + infoWidth;
		infoRect.top = titleRect.bottom + marginSmall;
		infoRect.bottom = infoRect.top + infoHeight;

		// 动态校正下评分和下载量大小位置
		if (infoHeight > ratingHeight) {
			ratingRect.top = (int) (infoRect.top + Math
					.ceil((infoHeight - ratingHeight) * 1.0 / 2));
			ratingRect.bottom = ratingRect.top + ratingHeight;
			titleRect.top = (measuredHeight - titleHeight - infoHeight
					- introHeight - marginSmall - dividerHeight - marginTopSmall) / 2;
			titleRect.bottom = titleRect.top + titleHeight;
		} else {
			infoRect.top = (int) (ratingRect.top + Math
					.ceil((ratingHeight - infoHeight) * 1.0 / 2));
			infoRect.bottom = infoRect.top + infoHeight;
			titleRect.top = (measuredHeight - titleHeight - ratingHeight
					- introHeight - marginSmall - dividerHeight - marginTopSmall) / 2;
			titleRect.bottom = titleRect.top + titleHeight;
		}

		// 简介
		introRect.left = iconRect.right + marginLarge;
		introRect.right = introRect.left + introWidth;
		// The intro starts marginTopSmall below the rating bar's bottom and shares the title's
		// left edge and width.
		introRect.top = ratingRect.bottom + marginTopSmall;
		introRect.bottom = introRect.top + introHeight;

		// 安装按钮
		buttonRect.left = titleRect.right + marginLarge;
		buttonRect.right = buttonRect.left + buttonWidth;
		buttonRect.top = (measuredHeight - dividerHeight - buttonHeight) / 2;
		buttonRect.bottom = buttonRect.top + buttonHeight;

		// 分割线
		dividerRect.left = 0;
		dividerRect.right = dividerRect.left + dividerWidth;
		// The divider fills the last dividerHeight pixels of the row, directly below the
		// background.
		dividerRect.bottom = measuredHeight;
		dividerRect.top = dividerRect.bottom - dividerHeight;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// After the superclass pass, each child is placed at the Rect that layoutContent computed.
		super.onLayout(changed, l, t, r, b);
		iconView.layout(iconRect.left, iconRect.top, iconRect.right,
				iconRect.bottom);
		titleView.layout(titleRect.left, titleRect.top, titleRect.right,
				titleRect.bottom);
		infoView.layout(infoRect.left, infoRect.top, infoRect.right,
				infoRect.bottom);
		introView.layout(introRect.left, introRect.top, introRect.right,
				introRect.bottom);
		ratingBar.layout(ratingRect.left, ratingRect.top, ratingRect.right,
				ratingRect.bottom);
		downloadButton.layout(buttonRect.left, buttonRect.top,
				buttonRect.right, buttonRect.bottom);
		dividerView.layout(dividerRect.left, dividerRect.top,
				dividerRect.right, dividerRect.bottom);
		backgroundView.layout(backgroundRect.left, backgroundRect.top,
				backgroundRect.right, backgroundRect.bottom);
		superscriptView.layout(superscriptRect.left, superscriptRect.top,
				superscriptRect.right, superscriptRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child is forced to the exact size from measureContent. The row reports
		// measuredWidth and measuredHeight rather than the incoming specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		iconView.measure(MeasureSpec.makeMeasureSpec(iconSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight,
				MeasureSpec.EXACTLY));
		titleView.measure(MeasureSpec.makeMeasureSpec(titleWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight,
				MeasureSpec.EXACTLY));
		infoView.measure(MeasureSpec
				.makeMeasureSpec(infoWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(infoHeight, MeasureSpec.EXACTLY));
		ratingBar.measure(MeasureSpec.makeMeasureSpec(ratingWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ratingHeight,
				MeasureSpec.EXACTLY));
		introView.measure(MeasureSpec.makeMeasureSpec(introWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(introHeight,
				MeasureSpec.EXACTLY));
		dividerView.measure(MeasureSpec.makeMeasureSpec(dividerWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				dividerHeight, MeasureSpec.EXACTLY));
		downloadButton.measure(MeasureSpec.makeMeasureSpec(buttonWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(buttonHeight,
				MeasureSpec.EXACTLY));
		backgroundView.measure(MeasureSpec.makeMeasureSpec(backgroundWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				backgroundHeight, MeasureSpec.EXACTLY));
		superscriptView.measure(MeasureSpec.makeMeasureSpec(superscriptWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				superscriptHeight, MeasureSpec.EXACTLY));

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void setTags(Object tags) {
		VSCommonItem item = (VSCommonItem) tags;
		// Uses the same unwrapping as applyTagInfo, so the tag holds the same item the row
		// displays.
		if (item.items != null && item.items.length > 0 && item.items[0] != null) {
			item = item.items[0];
		}
		setTag(ViewIds.tag_info, item);
		downloadButton.setTag(ViewIds.tag_info, item);
	}
}
