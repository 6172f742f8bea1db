/*
 * Walks the manager's observer collection and calls onDownloadsChanged on each observer that is
 * also a DownloadChangeListener, skipping the others. It iterates the live collection directly, on
 * whichever thread runs it.
 */
package core.android.library.download.task;

import core.android.business.generic.recycler.view.business.activity.DownloadChangeListener;
import core.android.library.download.support.DownloadDataObserver;

import java.util.Iterator;

class ListenerNotifier implements Runnable
{

	ListenerNotifier(BaseDownloadManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		Iterator<DownloadDataObserver> observers = manager.observers.iterator();
		while (observers.hasNext())
		{
			DownloadDataObserver observer = observers
					.next();
			if (observer instanceof DownloadChangeListener)
			{
				((DownloadChangeListener) observer).onDownloadsChanged();
			}
		}
	}
	final BaseDownloadManager manager;

}
