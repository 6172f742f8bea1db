/*
 * Circle download button that registers its SearchDownloadListener with DownloadHelper on attach
 * only while listening is true.
 */
package core.android.business.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;

import core.android.library.download.support.DownloadDataObserver;
import core.android.library.download.DownloadHelper;

public class SearchCircleDownloadBtn extends CircleDownloadBtn
{
	private boolean						listening	= false;

	private final DownloadDataObserver	listener	= new SearchDownloadListener(this);

	public SearchCircleDownloadBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (listening)
		{
			DownloadHelper.getInstance().addDownloadObserver(listener);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// The listener is removed whether or not it was added on attach.
		DownloadHelper.getInstance().removeDownloadObserver(listener);
	}
}
