/*
 * Image view with equal padding on all sides whose height spec is taken from its width spec. It
 * loads a VSCommonItem's picture when given tag data.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.Dimens;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

/**
 * 单张图片，大小为正方形，四周留有内边距
 */
public class SinglePictureView extends VSImageView implements TagAware {


	/**
	 * 构造
	 *
	 * @param context 上下文
	 */
	public SinglePictureView(Context context) {
		super(context);
		applyPadding();
	}

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param attrs   参数
	 */
	public SinglePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyPadding();
	}

	/**
	 * 添加点击事件
	 *
	 * @param context  上下文
	 * @param listener 监听
	 * @return SinglePictureView 实例
	 */
	public static SinglePictureView create(Context context, View.OnClickListener listener) {
		// Builds the view with the click listener already attached.
		SinglePictureView pictureView = new SinglePictureView(context);
		pictureView.setOnClickListener(listener);
		return pictureView;
	}

	/**
	 * 设置pad
	 */
	private void applyPadding() {
		// Uses the same dimension resource on all four sides; the float is truncated to whole
		// pixels.
		int padding = (int) getResources().getDimension(Dimens.padding_3dp);
		setPadding(padding, padding, padding, padding);
	}


	@Override
	public void refresh() {

	}

	@Override
	public void applyTagInfo(Object data) {
		// Expects a VSCommonItem; any other type fails the cast.
		VSCommonItem item = (VSCommonItem) data;
		loadImage(item.picture);
	}

	@Override
	public void setTags(Object tags) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec makes the height follow the width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
