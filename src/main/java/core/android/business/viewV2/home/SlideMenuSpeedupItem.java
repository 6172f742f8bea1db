/*
 * Lays out a storage panel: a square image on the left, and a column on its right with a RAM label
 * and progress bar followed by a storage label and progress bar. measureContent derives the image
 * and bar sizes from the screen width, and the label sizes from their own text. It picks a panel
 * height and spreads the leftover height into verticalGap. layoutContent stacks the column using
 * fractions of that gap. onMeasure and onLayout then force each child to its computed size and
 * Rect. Getters expose the children so callers can set text and progress.
 */
package core.android.business.viewV2.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.LayoutResources;
import core.android.business.view.AutoSizeView;

public class SlideMenuSpeedupItem extends AutoSizeView{
	private ImageView speedupImg;
	private TextView ramTxt;
	private ProgressBar ramBar;
	private TextView storageTxt;
	private ProgressBar storageBar;
	
	/**
	 * These are allocated in updateScreenMetrics, filled by layoutContent and read by onLayout, so
	 * they must exist before onLayout runs.
	 */
	Rect iconRect;
	Rect ramTxtRect;
	Rect ramBarRect;
	Rect storageTxtRect;
	Rect storageBarRect;
	
	private int iconWidth;
	private int iconHeight;
	
	private int ramTxtWidth;
	private int ramTxtHeight;
	
	private int ramBarWidth;
	private int ramBarHeight;
	
	private int storageTxtWidth;
	private int storageTxtHeight;
	
	private int storageBarWidth;
	private int storageBarHeight;

	private int gap;//间隔
	private int verticalGap;//垂直间距
	
	public SlideMenuSpeedupItem(Context context) {
		super(context);
		initViews(context,null);
	}
	public SlideMenuSpeedupItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews(context,attrs);
	}
	private void initViews(Context context,AttributeSet attrs){
		View v=LayoutInflater.from(context).inflate(LayoutResources.navigation_bottom, this);
		speedupImg=(ImageView) v.findViewById(ViewIds.speedup_img);
		ramTxt=(TextView) v.findViewById(ViewIds.ram_txt);
		ramBar=(ProgressBar) v.findViewById(ViewIds.ram_progress);
		storageTxt=(TextView) v.findViewById(ViewIds.storge_txt);
		storageBar=(ProgressBar) v.findViewById(ViewIds.storge_progress);
	}
	
	
	@Override
	public void updateScreenMetrics() {
		iconRect=new Rect();
		ramTxtRect=new Rect();
		ramBarRect=new Rect();
		storageTxtRect=new Rect();
		storageBarRect=new Rect();
	}
	@Override
	public void measureContent() {
		// The image is square at 20% of the screen width, and gap is 30% of that. For screenWidth
		// 1080, iconWidth is 216 and gap is (int)64.8 = 64.
		iconWidth=(int) (screenWidth*0.20);
		iconHeight=iconWidth;
		gap=(int) (iconWidth*0.3);
		// Both bars share one size: 45% of the screen width, and the margin_10dp dimension as
		// their height. For example, that gives 486 wide.
		ramBarWidth=(int) (screenWidth*0.45);
		ramBarHeight=(int)getResources().getDimension(Dimens.margin_10dp);
		storageBarWidth=ramBarWidth;
		storageBarHeight=ramBarHeight;
		
		// The labels are measured at their natural size, capped by measuredWidth as it stood on
		// entry, before it is reassigned below.
		ramTxt.measure(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		ramTxtWidth=ramTxt.getMeasuredWidth();
		ramTxtHeight=ramTxt.getMeasuredHeight();
		
		storageTxt.measure(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
		storageTxtWidth=storageTxt.getMeasuredWidth();
		storageTxtHeight=storageTxt.getMeasuredHeight();
		// With the numbers above, the width is 216+486+3*64 = 894: a gap before the image, one
		// between the image and the column, and one after the bars.
		measuredWidth=iconWidth+storageBarWidth+gap*3;
		measuredHeight=(int)(screenHeight*0.25);
		int layoutHeight=(int)getResources().getDimension(Dimens.layout_150dp);
		// The height is 25% of the screen height, but never below the layout_150dp dimension. For
		// example, 1920 gives 480.
		measuredHeight=measuredHeight>=layoutHeight?measuredHeight:layoutHeight;
		
		int last=ramTxtHeight*2+ramBarHeight*2;
		// The height left after two labels and two bars is split into thirds. For example, with
		// labels of 50 and bars of 30, (480-160)/3 = 106.
		verticalGap=(measuredHeight-last)/3;
	}
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		iconRect.left=gap;		
		// The image is centred vertically and inset by one gap from the left edge.
		iconRect.top=(measuredHeight-iconHeight)/2;
		iconRect.bottom=iconRect.top+iconHeight;
		iconRect.right=iconRect.left+iconWidth;
		
		ramTxtRect.left=iconRect.right+gap;		
		// The column starts one verticalGap from the top.
		ramTxtRect.top=verticalGap;
		ramTxtRect.bottom=ramTxtRect.top+ramTxtHeight;
		ramTxtRect.right=ramTxtRect.left+ramTxtWidth;
		
		ramBarRect.left=ramTxtRect.left;		
		// Each bar sits a tenth of verticalGap under its label, and the storage label sits half a
		// gap under the RAM bar. With verticalGap 106, the tops are 106, 166, 249 and 309.
		ramBarRect.top=ramTxtRect.bottom+verticalGap/10;
		ramBarRect.bottom=ramBarRect.top+ramBarHeight;
		ramBarRect.right=ramBarRect.left+ramBarWidth;

		// The label and bar Rects all share the RAM label's left edge, one gap right of the image.
		storageTxtRect.left=ramBarRect.left;		
		storageTxtRect.top=ramBarRect.bottom+verticalGap/2;
		storageTxtRect.bottom=storageTxtRect.top+storageTxtHeight;
		storageTxtRect.right=storageTxtRect.left+storageTxtWidth;

		storageBarRect.left=storageTxtRect.left;		
		storageBarRect.top=storageTxtRect.bottom+verticalGap/10;
		storageBarRect.bottom=storageBarRect.top+storageBarHeight;
		storageBarRect.right=storageBarRect.left+storageBarWidth;
	}
	
	public ProgressBar getRamBar() {
		return ramBar;
	}
	public TextView getRamTxt() {
		return ramTxt;
	}
	public ImageView getSpeedupImg() {
		return speedupImg;
	}
	public ProgressBar getStorageBar() {
		return storageBar;
	}
	public TextView getStorageTxt() {
		return storageTxt;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		speedupImg.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
		ramTxt.layout(ramTxtRect.left, ramTxtRect.top, ramTxtRect.right, ramTxtRect.bottom);
		ramBar.layout(ramBarRect.left, ramBarRect.top, ramBarRect.right, ramBarRect.bottom);
		storageTxt.layout(storageTxtRect.left, storageTxtRect.top, storageTxtRect.right, storageTxtRect.bottom);
		storageBar.layout(storageBarRect.left, storageBarRect.top, storageBarRect.right, storageBarRect.bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The children are forced to the sizes from measureContent. The last call,
		// setMeasuredDimension, sets this view's size regardless of the specs passed in.
		speedupImg.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
		ramTxt.measure(MeasureSpec.makeMeasureSpec(ramTxtWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(ramTxtHeight, MeasureSpec.EXACTLY));
		ramBar.measure(MeasureSpec.makeMeasureSpec(ramBarWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(ramBarHeight, MeasureSpec.EXACTLY));
		storageTxt.measure(MeasureSpec.makeMeasureSpec(storageTxtWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(storageTxtHeight, MeasureSpec.EXACTLY));
		storageBar.measure(MeasureSpec.makeMeasureSpec(storageBarWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(storageBarHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
