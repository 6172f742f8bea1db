/*
 * Observer that applies a download status change to its ProgressDownloadBtn when the event's id
 * matches the VSCommonItem stored in the button's tag_info tag.
 */
package core.android.business.view.downloadbtn;

import core.android.business.ViewIds;
import core.android.library.data.VSCommonItem;
import core.android.library.download.support.DownloadDataObserver;

class ProgressDownloadListener implements DownloadDataObserver
{
	final ProgressDownloadBtn	button;

	ProgressDownloadListener(ProgressDownloadBtn button)
	{
		this.button = button;
	}

	@Override
	public void onDownloadStatusChanged(String objID, int status)
	{
		// A missing tag, a tag of another type or a null id throws, and the empty catch drops the
		// event.
		try
		{
			VSCommonItem info = (VSCommonItem) button
					.getTag(ViewIds.tag_info);
			if (objID.equals(info.objid))
			{
				info.downloadState = status;
				button.setDownloadState(status);
			}
		}
		catch (Exception e)
		{
		}
	}
}
