/*
 * Data loader: BaseModel calls init when attached, cancel then release when detached, and load for
 * each category.
 */
package core.android.business.generic.recycler.list;

import android.content.Context;

public interface ModelStrategy<DataType extends ListModel> {
	void load(int category);

	void init(Context context, DataType model, ModelCallback callback);

	void cancel();

	void release();
}
