/*
 * Abstract download button that decodes a packed download state and dispatches to one display
 * method per base state. Subclasses decide what each state looks like.
 */
package core.android.business.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import core.android.library.download.model.DownloadStateUtil;

public abstract class BaseDownloadBtn extends FrameLayout
{
	public BaseDownloadBtn(Context context)
	{
		super(context);
	}

	public BaseDownloadBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDownloadState(int state)
	{
		// Both values come from the same packed int; the progress value is used only for base
		// state 2.
		int baseState = DownloadStateUtil.getBaseState(state);
		int progress = DownloadStateUtil.getProgress(state);

		switch (baseState)
		{
		// Codes 1 to 8 match DownloadCircleView's STATE_ constants. Codes 5 and 7 both show
		// install, and any other code shows idle.
		case 1:
			showPause();
			break;
		case 2:
			showProgress(progress);
			break;
		case 3:
			showContinue();
			break;
		case 4:
			showRetry();
			break;
		case 5:
			showInstall();
			break;
		case 6:
			showOpen();
			break;
		case 7:
			showInstall();
			break;
		case 8:
			showUpgrade();
			break;
		default:
			showIdle();
			break;
		}
	}

	/** 展示空闲状态的效果 */
	public abstract void showIdle();

	/** 展示等待状态的效果 */
	public abstract void showPause();

	/** 展示暂停状态的效果 */
	public abstract void showContinue();

	/** 展示下载进度的效果 */
	public abstract void showProgress(int percent);

	/** 展示重试的按钮效果 */
	public abstract void showRetry();

	/** 展示安装的按钮效果 */
	public abstract void showInstall();

	/** 展示打开的按钮效果 */
	public abstract void showOpen();

	/** 展示升级的按钮效果 */
	public abstract void showUpgrade();
}
