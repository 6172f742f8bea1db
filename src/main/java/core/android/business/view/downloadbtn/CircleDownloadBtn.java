/*
 * Download button that wraps a single DownloadCircleView and turns each display method into a
 * status or percent change on it. It starts in the idle state.
 */
package core.android.business.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CircleDownloadBtn extends BaseDownloadBtn
{
	public DownloadCircleView	circleView;

	public CircleDownloadBtn(Context context)
	{
		this(context, null);
	}

	public CircleDownloadBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView(context);
	}

	public void initView(Context context)
	{
		circleView = new DownloadCircleView(context);
		addView(circleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		circleView.setStatus(DownloadCircleView.STATE_IDLE);
	}

	@Override
	public void showIdle()
	{
		circleView.setStatus(DownloadCircleView.STATE_IDLE);
	}

	@Override
	public void showPause()
	{
		// setPercent also switches the circle to its progress state, so this state shows an empty
		// progress ring.
		circleView.setPercent(0);
	}

	@Override
	public void showContinue()
	{
		circleView.setStatus(DownloadCircleView.STATE_CONTINUE);
	}

	@Override
	public void showProgress(int percent)
	{
		// Clamps the value to 0 to 100 so the ring sweep stays within 0 to 360 degrees.
		if (percent <= 0)
		{
			percent = 0;
		}
		else if (percent >= 100)
		{
			percent = 100;
		}
		circleView.setPercent(1.0f * percent);
	}

	@Override
	public void showRetry()
	{
		circleView.setStatus(DownloadCircleView.STATE_RETRY);
	}

	@Override
	public void showInstall()
	{
		circleView.setStatus(DownloadCircleView.STATE_INSTALL);
	}

	@Override
	public void showOpen()
	{
		circleView.setStatus(DownloadCircleView.STATE_OPEN);
	}

	@Override
	public void showUpgrade()
	{
		circleView.setStatus(DownloadCircleView.STATE_UPGRADE);
	}
	
	/**
	 * Passes a DownloadCircleView STATE_ constant straight through, skipping the packed-state
	 * decoding done by setDownloadState.
	 */
	public void setState(int state){
		circleView.setStatus(state);
	}
}
