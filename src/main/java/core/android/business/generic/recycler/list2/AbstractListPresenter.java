/*
 * Abstract list presenter over ListModel data. Its init and release only forward to BasePresenter,
 * giving subclasses such as HttpListPresenter a common parent.
 */
package core.android.business.generic.recycler.list2;

import android.content.Context;

import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list.ListModel;

public abstract class AbstractListPresenter<DataType extends ListModel> extends BasePresenter<DataType> {

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	public void release() {
		super.release();
	}
}
