/*
 * Download button made of a ProgressBar and a centered status label layered in one FrameLayout,
 * with the label on top. Each display method sets the label text and shows or hides the bar. While
 * attached to a window, the button registers a listener with the DownloadHelper singleton. The
 * listener routes status changes for the item in the button's tag back to setDownloadState, and on
 * detach the same listener instance is removed.
 */
package core.android.business.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.StringIds;
import core.android.business.ViewIds;

import core.android.library.download.DownloadHelper;
import core.android.library.download.support.DownloadDataObserver;

import hugo.weaving.DebugLog;

public class ProgressDownloadBtn extends BaseDownloadBtn
{
	protected ProgressBar					progressBar;
	protected TextView						statusText;

	/**
	 * There is one final instance, so the observer removed on detach is the same one that was
	 * added on attach.
	 */
	private final DownloadDataObserver	listener	= new ProgressDownloadListener(this);

	@DebugLog
	public ProgressDownloadBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs)
	{
		// The bar is built with the button's own AttributeSet, so XML attributes given to the
		// button are also applied to the bar.
		progressBar = new ProgressBar(context, attrs);
		progressBar.setId(ViewIds.progress_download_button);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.setVisibility(GONE);
		addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		statusText = new TextView(context);
		statusText.setTextSize(16.0f);
		statusText.setTextColor(0xFF0FB9F2);
		statusText.setGravity(Gravity.CENTER);
		statusText.setText(StringIds.download_status_free);
		addView(statusText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		setBackgroundResource(Drawables.app_detail_download_progress_bg_normal);
	}

	@Override
	public void showIdle()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_status_free);
	}

	@Override
	public void showPause()
	{
		// Leaves the progress bar's visibility as it was.
		statusText.setText(StringIds.download_status_pause);
	}

	@Override
	public void showContinue()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_status_continue);
	}

	@Override
	public void showProgress(int percent)
	{
		// Clamps the value to 0 to 100 to match setMax(100).
		if (percent < 0)
		{
			percent = 0;
		}
		if (percent > 100)
		{
			percent = 100;
		}

		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(percent);
		// While progress is shown, the label uses the same text as showPause.
		statusText.setText(StringIds.download_status_pause);
	}

	@Override
	public void showRetry()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_retry);
	}

	@Override
	public void showInstall()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_status_install);
	}

	@Override
	public void showOpen()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_status_open);
	}

	@Override
	public void showUpgrade()
	{
		progressBar.setVisibility(View.GONE);
		statusText.setText(StringIds.download_status_upgrade);
	}

	public ProgressBar getProgressBar()
	{
		return this.progressBar;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		DownloadHelper.getInstance().addDownloadObserver(listener);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		DownloadHelper.getInstance().removeDownloadObserver(listener);
	}
}
