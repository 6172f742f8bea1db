/*
 * Runnable that applies a download change to the model and calls the presenter's onItemChanged for
 * each affected row, using the adapter_position stamped on items at bind time.
 */
package core.android.business.generic.recycler.list;

import core.android.library.data.VSCommonItem;
import core.android.library.log.Logger;

import java.util.LinkedList;

class NotifyItemChangedTask implements Runnable {

	final BaseModel model;
	final String key;
	final int position;

	NotifyItemChangedTask(BaseModel model, String key, int position) {
		this.model = model;
		this.key = key;
		this.position = position;
	}

	@Override
	public void run() {
		// Swallows NullPointerException, so a run after detach, or with no presenter, does
		// nothing.
		try {
			Logger.log(model.tag, "onNotifyItemChanged" + key);
			Object object = model.model.updateItemValue(key, position);
			if (object instanceof VSCommonItem) {
				VSCommonItem item = (VSCommonItem) object;
				model.getPresenter().onItemChanged(item.adapter_position);
			} else if (object instanceof LinkedList) {
				for (VSCommonItem item : (LinkedList<VSCommonItem>) object) {
					model.getPresenter().onItemChanged(item.adapter_position);
				}
			}
		} catch (NullPointerException e) {
		}

	}
}
