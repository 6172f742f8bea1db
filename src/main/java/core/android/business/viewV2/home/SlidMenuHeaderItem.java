/*
 * Lays out a profile header with a round avatar over its background, an editable user name with an
 * underline, and a check box, all placed by hand. updateScreenMetrics allocates the Rect fields.
 * measureContent derives every child size from screenWidth and screenHeight. layoutContent turns
 * those sizes into Rects. onMeasure then forces each child to its size, and onLayout places each
 * child at its Rect. The Rects must be allocated and filled before onLayout reads them.
 */
package core.android.business.viewV2.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.LayoutResources;
import core.android.business.view.AutoSizeView;

public class SlidMenuHeaderItem  extends AutoSizeView {
	private ImageView headImgSrc;//头像背景
	private ImageView headImg;//用户头像
	private EditText userName;//用户姓名
	private View userNameView;//编辑框下划线
	private CheckBox checkBox;//是否隐身
	
	/**
	 * These are null until updateScreenMetrics allocates them, and layoutContent fills them in
	 * place.
	 */
	Rect headImgSrcRect;
	Rect headImgRect;
	Rect nameRect;
	Rect iconRect;
	Rect checkBoxRect;
	
	private int headImgSrcWidth;//头像背景宽度
	private int headImgSrcHeight;//头像背景高度
		
	private int headImgWidth;//用户头像宽度
	private int headImgHeight;//用户头像高度
		
	private int nameWidth;//用户姓名宽度
	private int nameHeight;//用户姓名高度
		
	private int nameViewWidth;//编辑框下划线宽度
	private int nameViewHeight;//编辑框下划线高度
		
	private int iconWidth;//个性签名图标宽度
	private int iconHeight;//个性签名图标高度
	
	private int checkBoxWidth;//是否隐身宽度
	private int checkBoxHeight;//是否隐身高度
	
	private int margin;//左右margin
	private int gap;//间隔
	public SlidMenuHeaderItem(Context context) {
		super(context);
		initViews(context,null);
	}
	public SlidMenuHeaderItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context,attrs);
	}
	private void initViews(Context context, AttributeSet attrs) {
		// Inflating with this as the root attaches the layout's children to this view, so the
		// lookups below find them as children.
		View v=LayoutInflater.from(context).inflate(LayoutResources.navigation_header, this);
		headImgSrc=(ImageView) v.findViewById(ViewIds.user_head_pic_src);
		headImg=(ImageView) v.findViewById(ViewIds.user_head_pic);
		userName=(EditText) v.findViewById(ViewIds.user_name);
		userNameView=(View) v.findViewById(ViewIds.user_name_view);
		checkBox=(CheckBox) v.findViewById(ViewIds.visible_cbox);
		// getDimension returns a float pixel size, and the cast truncates it before it is used as
		// padding on all four sides.
		int padding=(int)getResources().getDimension(Dimens.padding_10dp);
		checkBox.setPadding(padding, padding, padding, padding);
	}
	
	@Override
	public void updateScreenMetrics() {
		headImgSrcRect=new Rect();
		headImgRect=new Rect();
		nameRect=new Rect();
		iconRect=new Rect();
		checkBoxRect=new Rect();
	}
	
	@Override
	public void measureContent() {
		// The avatar and its background are the same square, 20% of the screen width. For example,
		// screenWidth 1080 gives 216 px, and margin is then (int)64.8 = 64.
		headImgSrcWidth=(int) (screenWidth*0.20);
		headImgWidth=headImgSrcWidth;
		
		headImgSrcHeight=headImgSrcWidth;
		headImgHeight=headImgSrcWidth;
		
		margin=(int) (headImgSrcWidth*0.3);
		// The AT_MOST limit is whatever measuredWidth held on entry, since it is only recomputed
		// further down. Only the measured height of this pass is kept.
		userName.measure(
				//宽的所有情况 设置View的测量模式和大小
				MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The name box and its underline get a fixed 30% of the screen width, not the text's own
		// width. For example, screenWidth 1080 gives 324.
		nameViewWidth=nameWidth=(int)(screenWidth*0.3);
		nameViewHeight=nameHeight=userName.getMeasuredHeight();
		
		// The icon is a square whose side equals the text height. With nameHeight 60, iconWidth is
		// 60.
		iconWidth=iconHeight=nameHeight;
		
		// With iconWidth 60 and margin 64, the check box is 30+32 = 62 wide and 15+32 = 47 high.
		checkBoxWidth=(iconWidth/2+margin/2);
		checkBoxHeight=iconHeight/4+margin/2;
		// With the numbers above, the width is 216+324+60+4*64 = 856.
		measuredWidth=headImgWidth+nameWidth+iconWidth+margin*4;
		measuredHeight=(int)(screenHeight*0.18);
		int layoutHeight=(int)getResources().getDimension(Dimens.layout_120dp);
		// The height is 18% of the screen height, but never less than the layout_120dp dimension.
		measuredHeight=measuredHeight>=layoutHeight?measuredHeight:layoutHeight;	
		
		int last=headImgWidth+nameWidth+iconWidth+checkBoxWidth;
		// gap splits the width left over after the four widths into quarters. For example,
		// (856-662)/4 = 48, since integer division drops the .5.
		gap=(measuredWidth-last)/4;
	}
	
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		headImgRect.left=headImgSrcRect.left=margin;
		// The avatar and its background share one Rect, so the avatar sits exactly on top of the
		// background, centred vertically.
		headImgRect.top=headImgSrcRect.top=(measuredHeight-headImgSrcHeight)/2;
		headImgRect.bottom=headImgSrcRect.bottom=headImgSrcRect.top+headImgSrcHeight;
		headImgRect.right=headImgSrcRect.right=headImgSrcRect.left+headImgSrcWidth;
		
		nameRect.left=headImgRect.right+gap;
		nameRect.top=(measuredHeight-nameHeight)/2;
		nameRect.bottom=nameRect.top+nameHeight;
		nameRect.right=nameRect.left+nameWidth;
		
		// The icon Rect is inset by margin_20dp from the right edge. Only the check box below
		// reads it, as a vertical anchor.
		iconRect.left=measuredWidth-iconWidth-(int)getResources().getDimension(Dimens.margin_20dp);
		iconRect.top=nameRect.top;
		iconRect.bottom=iconRect.top+iconHeight;
		iconRect.right=iconRect.left+iconWidth;
		
		checkBoxRect.left=measuredWidth-checkBoxWidth-(int)getResources().getDimension(Dimens.margin_20dp);
		// The check box is right-aligned with the same inset and sits two gaps below the icon's
		// bottom, under the name row.
		checkBoxRect.top=iconRect.bottom+gap*2;
		checkBoxRect.bottom=checkBoxRect.top+checkBoxHeight;
		checkBoxRect.right=checkBoxRect.left+checkBoxWidth;
	}
	
	public CheckBox getCheckBox() {
		return checkBox;
	}
	public ImageView getHeaderImg() {
		return headImg;
	}
	public ImageView getHeaderImgSrc() {
		return headImgSrc;
	}
	public EditText getUserName() {
		return userName;
	}
	public View getUserNameView() {
		return userNameView;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		headImgSrc.layout(headImgSrcRect.left, headImgSrcRect.top, headImgSrcRect.right, headImgSrcRect.bottom);
		headImg.layout(headImgRect.left, headImgRect.top, headImgRect.right, headImgRect.bottom);
		userName.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		// The underline is given the same Rect as the name field, so both occupy the same box.
		userNameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
		checkBox.layout(checkBoxRect.left, checkBoxRect.top, checkBoxRect.right, checkBoxRect.bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child gets an EXACTLY spec from the sizes computed in measureContent. The final
		// setMeasuredDimension replaces whatever size super.onMeasure recorded.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		headImgSrc.measure(MeasureSpec.makeMeasureSpec(headImgSrcWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headImgSrcHeight, MeasureSpec.EXACTLY));
		headImg.measure(MeasureSpec.makeMeasureSpec(headImgWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headImgHeight, MeasureSpec.EXACTLY));
		userName.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
		userNameView.measure(MeasureSpec.makeMeasureSpec(nameViewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nameViewHeight, MeasureSpec.EXACTLY));
		checkBox.measure(MeasureSpec.makeMeasureSpec(checkBoxWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(checkBoxHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
}
