/*
 * Builds one row of a navigation drawer: an icon, a title, an update counter on the right and a
 * divider under the title. Its title, icon and two visibility flags come from styled XML
 * attributes. updateScreenMetrics allocates the Rects. measureContent sizes the icon and divider
 * from the screen and the two text views from their content. layoutContent positions them, and
 * onMeasure and onLayout apply those sizes and positions to the children. setRedTxtIsShow and
 * setUpdateDataNum change the counter at runtime.
 */
package core.android.business.viewV2.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.LayoutResources;
import core.android.business.Styleable;
import core.android.business.view.AutoSizeView;

public class SlideMenuItem extends AutoSizeView{
	private ImageView iconView;
	private TextView titleView;
	private TextView updateNumView;
	private View dividerView;
	
	/**
	 * These are allocated by updateScreenMetrics, filled by layoutContent and read by onLayout.
	 */
	Rect iconRect;
	Rect titleRect;
	Rect updateRect;
	Rect dividerRect;
	
	private int iconWidth;
	private int iconHeight;
	
	private int titleWidth;
	private int titleHeight;
	
	private int updateWidth;
	private int updateHeight;
	
	private int dividerWidth;
	private int dividerHeight;
	
	private int margin;//左右margin
	
	public SlideMenuItem(Context context) {
		super(context);
		initViews(context, null);
	}
	public SlideMenuItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context,attrs);
	}
	private void initViews(Context context,AttributeSet attrs) {
		View v=LayoutInflater.from(context).inflate(LayoutResources.navigation_item, this);
		iconView=(ImageView) v.findViewById(ViewIds.nav_item_icon);
		titleView=(TextView) v.findViewById(ViewIds.nav_item_title);
		updateNumView=(TextView) v.findViewById(ViewIds.nav_item_updatenum);
		dividerView=v.findViewById(ViewIds.nav_item_divide);
		
		//获取到属性
		TypedArray typedArray=context.obtainStyledAttributes(attrs, Styleable.Drawerlayout_item);
		String title=typedArray.getString(Styleable.Drawerlayout_item_drawerlayout_title);
		int icon=typedArray.getResourceId(Styleable.Drawerlayout_item_drawerlayout_icon, -1);
		int visible=typedArray.getInt(Styleable.Drawerlayout_item_drawerlayout_visible, 0);
		// The divider flag maps 0, the default, to VISIBLE, 1 to INVISIBLE and any other value to
		// GONE.
		if(visible==0){
			dividerView.setVisibility(VISIBLE);
		}else if(visible==1){
			dividerView.setVisibility(INVISIBLE);
		}else{
			dividerView.setVisibility(GONE);
		}
		// The variable is reused for the counter flag, which defaults to 1. So the counter starts
		// INVISIBLE unless the attribute is 0.
		visible=typedArray.getInt(Styleable.Drawerlayout_item_drawerlayout_update_visible, 1);
		if(visible==0){
			updateNumView.setVisibility(VISIBLE);
		}else{
			updateNumView.setVisibility(INVISIBLE);
		}
		iconView.setImageResource(icon);
		titleView.setText(title);
		typedArray.recycle();
	}
	
	@Override
	public void updateScreenMetrics() {
		iconRect=new Rect();
		titleRect=new Rect();
		updateRect=new Rect();
		dividerRect=new Rect();
	}
	
	@Override
	public void measureContent() {
		margin=(int)getResources().getDimension(Dimens.margin_10dp);
		// For screenWidth 1080, the icon is (int)140.4 = 140 wide and (int)112.0 = 112 high, and
		// the divider is (int)615.6 = 615 wide.
		iconWidth=(int) (screenWidth*0.13);
		iconHeight=(int) (iconWidth*0.8);
		dividerWidth=(int) (screenWidth*0.57);
		dividerHeight=(int)getResources().getDimension(Dimens.margin_1dp);
		// The titles are measured at their natural size, capped by the value measuredWidth had on
		// entry, which is recomputed only below.
		titleView.measure(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		titleWidth=titleView.getMeasuredWidth();
		titleHeight=titleView.getMeasuredHeight();

		updateNumView.measure(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		// The counter's width is captured here only. Text set later by setUpdateDataNum keeps this
		// width until measureContent runs again.
		updateWidth=updateNumView.getMeasuredWidth();
		updateHeight=updateNumView.getMeasuredHeight();
		
		// For example, with margin 30, the width is 140 + (int)105.0 + 615 = 860.
		measuredWidth=iconWidth+(int)(3.5*margin)+dividerWidth;
		// The row height is 9% of the screen height. For example, screenHeight 1920 gives
		// (int)172.8 = 172.
		measuredHeight=(int)(screenHeight*0.09);

	}
	
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		iconRect.left=margin*3;		
		// The icon is centred in the height that remains above the divider.
		iconRect.top=(measuredHeight-dividerHeight-iconHeight)/2;
		iconRect.bottom=iconRect.top+iconHeight;
		iconRect.right=iconRect.left+iconWidth;
	
		// iconWidth+5*margin equals the icon's right edge (3*margin+iconWidth) plus 2*margin, so
		// the title and divider share a left edge.
		titleRect.left=iconWidth+margin*5;		
		titleRect.top=(measuredHeight-dividerHeight-titleHeight)/2;
		titleRect.bottom=titleRect.top+titleHeight;
		titleRect.right=titleRect.left+titleWidth;

		// The counter is right-aligned with a margin_20dp inset and centred in the full row
		// height, not in the part above the divider.
		updateRect.left=measuredWidth-updateWidth-(int)getResources().getDimension(Dimens.margin_20dp);		
		updateRect.top=(measuredHeight-updateHeight)/2;
		updateRect.bottom=updateRect.top+updateHeight;
		updateRect.right=updateRect.left+updateWidth;
		
		// The divider starts half a margin below the icon. Its left edge, iconRect.right+2*margin,
		// lines up with titleRect.left.
		dividerRect.top=iconRect.bottom+margin/2;
		dividerRect.bottom=dividerRect.top+dividerHeight;
		dividerRect.left=iconRect.right+margin*2;
		dividerRect.right=dividerRect.left+dividerWidth;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		iconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
		titleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
		updateNumView.layout(updateRect.left, updateRect.top, updateRect.right, updateRect.bottom);
		dividerView.layout(dividerRect.left, dividerRect.top, dividerRect.right, dividerRect.bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		iconView.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
		titleView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		updateNumView.measure(MeasureSpec.makeMeasureSpec(updateWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(updateHeight, MeasureSpec.EXACTLY));
		dividerView.measure(MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	/**
	 * @param isShow 是否显示更新数需要传入的参数 true 显示
	 */
	public void setRedTxtIsShow(boolean isShow) {
		if (isShow) {
			updateNumView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the counter's Rect, so hiding it never moves the other children.
			updateNumView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @param updateData 消息条数数据
	 */
	public void setUpdateDataNum(CharSequence updateData) {
		// Setting a count always makes the counter visible, whatever the XML flag or the last
		// setRedTxtIsShow call.
		updateNumView.setVisibility(View.VISIBLE);
		updateNumView.setText(updateData);
	}
}
