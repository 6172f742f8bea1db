/*
 * Posts the stored event to the bus returned by BusProvider.getBus on whichever thread runs it.
 */
package core.android.library.download.task;

import core.android.library.bus.BusProvider;

class EventPoster implements Runnable
{

	EventPoster(BaseDownloadManager manager, Object event)
	{
		this.manager = manager;
		this.event = event;
	}

	@Override
	public void run()
	{
		BusProvider.getBus().post(event);
	}

	final Object event;
	final BaseDownloadManager manager;
}
