/*
 * Arranges child views in rows, one image row and two text rows by default, with an optional
 * right-aligned "change recommendations" label below them, and fills the rows from a
 * HighlightItem[][] grid. Children are created row by row from the rows array. Each child is tied
 * back to its row by matching its class simple name against the row label. onMeasure must run
 * before layout: the first child measured in each row stores that row's spacing and height in its
 * PagingState, and layoutChildren sums those stored values to place every row.
 */
package core.android.business.viewV2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.Styleable;
import core.android.business.data.HighlightItem;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.image.VSImageView;

/**
 * 瀑布流视图 可指定每行显示的类型和 数量
 */
public class RecommendationView extends ViewGroup implements TagAware {

	// 每一行的类型和数量
	private PagingState[] rows;
	//宽高间距基数
	private float gap;
	private LayoutInflater inflater;

	/**
	 * Type codes serve both as the first index into data and as the tens digit of child IDs: image
	 * children get IDs 0, 1, 2…, text children get 10, 11…, and the bottom label gets 20
	 * (changeRecommendId).
	 */
	private int imageType = 0;
	private int textType = imageType + 1;

	/**
	 * Grid filled by applyTagInfo. data[imageType] supplies pictures and data[textType] supplies
	 * titles, each indexed by the child's ID modulo 10.
	 */
	HighlightItem[][] data;

	/**
	 * Simple class names are compared case-insensitively with row labels and with
	 * child.getClass().getSimpleName() to decide a child's row. A text child of any other class
	 * matches no row and is skipped when measuring.
	 */
	private final static String textViewClassName = RecommendationTextView.class
			.getSimpleName();
	private final static String imageViewClassName = VSImageView.class
			.getSimpleName();
	private Context context;

	// 每一行的水平间距系数
	private float[] widthGaps = new float[]{2f, 1.5625f, 1.5625f,0};
	// 每一行的垂直间距系数
	private float[] heightGaps = new float[]{1,1.1875f, 1f};

	/**
	 * Height of the band reserved under the rows, with the label centred vertically in it. init
	 * reads it as a fraction attribute relative to gap, and it is 78 px when the attribute is
	 * absent.
	 */
	private int bottomLabelHeight;// 对于底部标签的高度

	/**
	 * One listener instance, attached by applyTagInfo to every content child.
	 */
	private View.OnClickListener clickListener = new RecommendationClickListener(this);
	/**
	 * When true, addChildViews appends the label as the last child, and applyTagInfo relies on
	 * that position to leave it out of data binding.
	 */
	private boolean labelAtBottom;
	private int changeRecommendId = (textType + 1) * 10;

	/**
	 * 构造
	 *
	 * @param context 上下文
	 */
	public RecommendationView(Context context) {
		super(context);
		init(context, null, 0,0);
	}

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param attrs   属性
	 */
	public RecommendationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0,0);
	}

	/**
	 * 构造
	 *
	 * @param context      上下文
	 * @param attrs        属性
	 * @param defStyleAttr StyleAttr 属性
	 */
	public RecommendationView(Context context, AttributeSet attrs,
							  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr,0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RecommendationView(Context context, AttributeSet attrs, int defStyleAttr,
							  int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Returns the coefficient for a row, or 0 when the array has no such index or a setter made it
	 * null. E.g. getGap(1, false) is 1.5625, which times the default gap of 32 gives a 50 px
	 * horizontal gap.
	 */
	private float getGap(int index, boolean isHeight) {
		float result = 0;
		try {
			if (isHeight) {
				result = heightGaps[index];
			} else {
				result = widthGaps[index];
			}
		} catch (Exception e) {
			result = 0;
		}

		return result;
	}

	/**
	 * 测量子控件大小
	 *
	 * @param parentWidthMeasureSpec 父视图的宽度测量规则
	 * @param lp                     lp
	 * @param width                  宽度
	 * @param index                  index
	 * @return 测量规则
	 */
	private int computeChildWidthSpec(int parentWidthMeasureSpec,
									  ViewGroup.MarginLayoutParams lp, int width, int index) {
		// Splits the available width evenly among the row's count children after removing padding
		// and count - 1 gaps. A non-negative width (a fixed child width) is used as is. lp is this
		// view's own layout params, so a fixed own width replaces the parent size. Example: parent
		// 1080 px, no padding, count 3, xGap 50 gives (1080 - 100) / 3 = 326 px, always EXACTLY.
		int parentWidthSize = MeasureSpec.getSize(parentWidthMeasureSpec);
		int count = rows[index].getCount();
		int xGap = (int) (getGap(index, false) * gap);
		if (width < 0) {
			if (lp.width >= 0) {
				width = (lp.width - getPaddingLeft() - getPaddingRight() - xGap
						* (count - 1))
						/ count;
			} else {
				// 自身宽度未指定具体数值的情况,比如 match_parent
				width = (parentWidthSize - xGap * (count - 1)
						- getPaddingRight() - getPaddingLeft())
						/ count;
			}

		}

		return MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	}

	/**
	 * 判断这个子控件在哪一行
	 *
	 * @param className 类名
	 * @return 位置
	 */
	private int findRowIndex(String className) {
		// Returns the first row, in array order, whose label matches and whose isLastPage() is
		// false, or -1 when there is none. Both default text rows share a label, so a text child
		// reaches the second row only once the first reports isLastPage().
		int rowIndex = -1;
		for (int i = 0; i < rows.length; i++) {
			PagingState row = rows[i];
			if (row.isLastPage()) {
				continue;
			}
			if (row.getLabel().equalsIgnoreCase(className)) {
				rowIndex = i;
				break;
			}
		}

		return rowIndex;
	}

	/**
	 * 布局
	 *
	 * @param l 左边
	 * @param t 上边
	 * @param r 右边
	 * @param b 下边
	 */
	private void layoutChildren(int l, int t, int r, int b) {
		int paddingTop = getPaddingTop();
		int paddingLeft = getPaddingLeft();
		int childCount = getChildCount();
		// Both passes increment row.index for each child, so it must restart at -1 here for the
		// first child of each row to see index 0.
		resetRowCounts();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int cwidth = child.getMeasuredWidth();
			int cheight = child.getMeasuredHeight();
			// Content children are placed from their row's stored values. The child whose ID is
			// changeRecommendId is the bottom label and is placed separately, below all rows.
			if (child.getId() != changeRecommendId) {
				String childClassName = child.getClass().getSimpleName();
				int rowIndex = findRowIndex(childClassName);
				// 找不到所在行时沿用上一个位置
				if (rowIndex >= 0) {
					PagingState row = rows[rowIndex];
					row.index++;
					// Horizontal position comes from the row's offset getters, read after index
					// has been advanced for this child.
					int selfOffset = row.getOffset() + row.getScaledOffset();
					paddingLeft = getPaddingLeft() + selfOffset;

					// Top is the sum, from this row back to the first, of each row's offsetRatio
					// plus the pixelStep (first-child height) of the row above it; rows[-1] throws
					// for the first row, adding nothing. E.g. for start 2: offsetRatio[2] +
					// pixelStep[1] + offsetRatio[1] + pixelStep[0] + offsetRatio[0].
					int totalOffset = 0;
					int start = row.start;
					while (start >= 0) {
						totalOffset += rows[start].offsetRatio;
						int pixelStep = 0;
						try {
							pixelStep = rows[start - 1].pixelStep;
						} catch (Exception e) {
							// 第一行之前没有上一行
						}
						totalOffset += pixelStep;
						start--;
					}
					paddingTop = getPaddingTop() + totalOffset;
				}
			} else {
				// Label top is the total height of all rows (pixelStep plus offsetRatio for each)
				// plus half the space the label leaves in its band. E.g. a 78 px band and a 40 px
				// label put the label 19 px below the rows.
				int totalOffset = 0;
				for (PagingState row : rows) {
					totalOffset = (int) (totalOffset + row.pixelStep + row.offsetRatio);
				}
				int blankBetheight = (bottomLabelHeight - cheight) / 2;
				// 垂直居中
				totalOffset = totalOffset + blankBetheight;
				paddingTop = getPaddingTop() + totalOffset;
				// Right-aligns the label one pixel inside the right padding; r - l is this view's
				// width.
				paddingLeft = (r - l) - getPaddingRight() - cwidth - 1;
				// 处理最小宽度要求,不能向左移的太边框外面了.
				paddingLeft = paddingLeft < getPaddingLeft() ? getPaddingLeft()
						: paddingLeft;
			}

			child.layout(paddingLeft, paddingTop, paddingLeft + cwidth,
					paddingTop + cheight);

		}

	}

	/**
	 * 初始化
	 *
	 * @param context  上下文
	 * @param attrs    参数
	 * @param defStyle StyleAttr属性
	 */
	private void init(Context context, AttributeSet attrs, int defStyle,int defStyleRes) {
		// Clipping is turned off so children may draw outside this view's bounds and padding.
		setClipChildren(false);
		setClipToPadding(false);
		this.context=context;
		inflater = LayoutInflater.from(context);
		// gap defaults to 32 px and is the base that every gap coefficient multiplies.
		// labelAtBottom defaults to true.
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.RecommendationView, defStyle, defStyleRes);
		gap = a.getDimension(
				Styleable.RecommendationView_gaps_base, 32);
		labelAtBottom = a
				.getBoolean(
						Styleable.RecommendationView_setlabel_inbottom,
						true);
		bottomLabelHeight = (int) a.getFraction(
				Styleable.RecommendationView_bottomlab_height, (int)gap,(int)gap, 78);
		// Default rows: one labelled with the image class name, then two labelled with the text
		// class name. They must exist before addChildViews, which reads them.
		rows = new PagingState[] {
				new PagingState(0, 4, imageViewClassName),
				new PagingState(1, 3, textViewClassName),
				new PagingState(2, 3, textViewClassName)

				};
		addChildViews();
		a.recycle();

	}

	/**
	 * 添加子视图
	 */
	private void addChildViews() {
		PagingState[] rows2 = rows;
		int imageType_ = 0;
		int textType_ = 0;

		// Inflates row.count children per row, in order, so child order follows row order. A row
		// whose label names neither class adds nothing. The per-type counters are not reset
		// between rows, so a second text row's IDs continue from the first's (e.g. 10–12, then
		// 13–15 for two rows of three).
		for (PagingState row : rows2) {
			String type = row.getLabel();
			for (int j = 0; j < row.count; j++) {
				View childView = null;
				if (textViewClassName.equalsIgnoreCase(type)) {

					childView = inflater.inflate(
							LayoutResources.recmd_dation_child_textview, this,
							false);
					childView.setId(textType * 10 + textType_);
					textType_++;

				} else if (imageViewClassName.equalsIgnoreCase(type)) {
					childView = inflater.inflate(
							LayoutResources.recmd_dation_child_imageview, this,
							false);
					childView.setId(imageType * 10 + imageType_);
					imageType_++;
				}

				if (childView != null) {
					addView(childView);
				}
			}
		}
		// Built in code with wrap_content size and the changeRecommendId ID, which measure and
		// layout use to tell it apart from row children.
		if (labelAtBottom) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setId(changeRecommendId);
			textView.setText(context.getResources().getString(
					StringIds.change_recommendations));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setTextColor(ContextCompat.getColor(context,
					ColorRes.search_text_bgcolor));
			textView.setGravity(Gravity.NO_GRAVITY);
			addView(textView);
		}
	}

	/**
	 * 重置
	 */
	private void resetRowCounts() {
		for (PagingState row : rows) {
			row.index = -1;
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public void applyTagInfo(Object data) {
		// The whole view stays GONE for null, for a value that is not a HighlightItem[][], or for
		// a grid whose rows are all null or empty.
		setVisibility(GONE);
		if (data != null && (data instanceof HighlightItem [][])) {
			this.data = (HighlightItem[][]) data;

			boolean isEmpty = true;
			for (HighlightItem[] hlt_t : this.data) {
				if (hlt_t != null && hlt_t.length > 0) {
					isEmpty = false;
					break;
				}

			}
			if (!isEmpty) {
				setVisibility(VISIBLE);
				int imgTypeChanged = 0;
				// Leaves out the bottom label, which is the last child when labelAtBottom is true.
				int childCount = labelAtBottom ? getChildCount() - 1
						: getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = getChildAt(i);
					child.setOnClickListener(clickListener);
					int viewId = child.getId();
					if (child instanceof VSImageView) {
						VSImageView childImage = (VSImageView) child;

						// viewId % 10 recovers the child's ordinal within its type. A missing row,
						// a short row or a null item throws, and the child is hidden instead.
						try {
							childImage.loadImage(this.data[imageType]
									[viewId % 10].picture);
							child.setVisibility(VISIBLE);
						} catch (Exception e) {
							imgTypeChanged = 1;
							child.setVisibility(GONE);
						}

					} else if (child instanceof TextView) {
						// The cast assumes every TextView among these children is a
						// RecommendationTextView.
						RecommendationTextView childText = (RecommendationTextView) child;

						// E.g. if data[textType] has length 2, text children 10 and 11 show and
						// those from 12 onward are hidden.
						try {
							HighlightItem recommendation = this.data[textType]
									[viewId % 10];
							childText.setSelected(recommendation.isHighlight);
							childText.setText(recommendation.title);
							child.setVisibility(VISIBLE);
						} catch (Exception e) {
							imgTypeChanged = 1;
							child.setVisibility(GONE);
						}

					}
				}
				// A hidden child drops out of measure and layout, so a new pass is requested.
				if (imgTypeChanged == 1) {
					requestLayout();
				}

			}
		}
	}

	@Override
	public void setTags(Object tags) {

	}

	public void setItemGrid(HighlightItem[][] items) {
		applyTagInfo(items);
	}

	/**
	 * Returns the bottom label, or null when labelAtBottom was false.
	 */
	public View getChangeRecommend() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getId() == changeRecommendId) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren(l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height adds up the padding, the first visible child's height in each row, the label band
		// and every row's offsetRatio. With the defaults (gap 32), the offsets add 32 + 38 + 32 =
		// 102 px.
		int heightCount = getPaddingTop() + getPaddingBottom();
		LayoutParams self = getLayoutParams();
		// This view's own layout params are cast to MarginLayoutParams, so the parent must supply
		// that type.
		ViewGroup.MarginLayoutParams marginLp = (MarginLayoutParams) self;
		int childCount = getChildCount();

		resetRowCounts();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			if (child.getVisibility() == View.GONE) {
				continue;
			}

			String childClassName = child.getClass().getSimpleName();
			if (child.getId() != changeRecommendId) {

				int rowIndex = findRowIndex(childClassName);
				if (rowIndex < 0) {
					continue;
				}
				PagingState row = rows[rowIndex];
				// The width spec comes from the row at getStart(), using that row's count and
				// width gap.
				int childWidthMeasureSpec = computeChildWidthSpec(
						widthMeasureSpec, marginLp, lp.width,
						row.getStart());

				int childHeightMeasureSpec = 0;
				// Image tiles are given the width spec as their height spec too. Text children
				// measure their height normally, with no padding.
				if (row.getLabel().equalsIgnoreCase(imageViewClassName)) {
					childHeightMeasureSpec = childWidthMeasureSpec;
				} else {
					childHeightMeasureSpec = getChildMeasureSpec(
							heightMeasureSpec, 0, lp.height);
				}

				row.index++;
				child.measure(childWidthMeasureSpec,
						childHeightMeasureSpec);

				// Only the first visible child of each row records spacing: ratio = widthGap ×
				// gap, offsetRatio = heightGap × gap, stepSize = its width, pixelStep = its
				// height. If either array lacks the index, both coefficients end up 0. E.g. row 1
				// with gap 32 gets ratio 50 and offsetRatio 38.
				if (row.index == 0) {
					int cheight = child.getMeasuredHeight();
					float itemWidth = 0;
					float itemHeight;
					try {
						itemHeight = heightGaps[row.getStart()];
						itemWidth = widthGaps[row.getStart()];
					} catch (Exception e) {
						itemHeight = 0;
					}

					row.setRatio(itemWidth * gap);
					row.setOffsetRatio(itemHeight * gap);

					row.setStepSize(child.getMeasuredWidth());
					row.setPixelStep(cheight);

					heightCount += child.getMeasuredHeight();
				}

			} else {
				// The label is measured against this view's width less horizontal padding. It adds
				// its fixed band height to the total, not its own height.
				int childWidthMeasureSpec = getChildMeasureSpec(
						widthMeasureSpec, getPaddingLeft()
								+ getPaddingRight(), lp.width);
				int childHeightMeasureSpec = getChildMeasureSpec(
						heightMeasureSpec, 0, lp.height);
				heightCount += bottomLabelHeight;
				child.measure(childWidthMeasureSpec,
						childHeightMeasureSpec);
			}
		}
		// 测量宽度
		int selfWidth = 0;
		PagingState[] rows2 = rows;
		for (PagingState row : rows2) {
			heightCount += row.offsetRatio;
		}
		// Width is this view's fixed layout width if one is set, otherwise the incoming spec's
		// size. Height is always the accumulated total, EXACTLY.
		if (marginLp.width >= 0) {
			selfWidth = marginLp.width;
			widthMeasureSpec = MeasureSpec
					.makeMeasureSpec(selfWidth, MeasureSpec.EXACTLY);
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightCount,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * Replaces the row layout. Null or empty input is ignored. Otherwise every child, including
	 * the label, is discarded and rebuilt from the new rows.
	 */
	public void setEachRowCountAndType(PagingState[] rows) {
		if (rows!= null && rows.length > 0) {
			removeAllViews();
			this.rows = rows;
			addChildViews();
			requestLayout();
		}
	}

	/**
	 * 控制高度距离
	 *
	 * @param heightGaps 高度距离
	 */
	public void setHeightGaps(float[] heightGaps) {
		// Indexed by row start; rows past the end of the array get a 0 coefficient.
		this.heightGaps = heightGaps;
		requestLayout();
	}

	/**
	 * 控制宽度距离
	 *
	 * @param widthGaps 宽度距离
	 */
	public void setWidthGaps(float[] widthGaps) {
		this.widthGaps = widthGaps;
		requestLayout();
	}

}
