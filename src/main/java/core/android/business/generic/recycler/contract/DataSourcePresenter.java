/*
 * A ModelHost over VSListData that also declares preference reads and writes, a cache size, a
 * cache clear, a phrase array and an index. UserCenterPresenter reaches all of these by casting
 * its model to this type.
 */
package core.android.business.generic.recycler.contract;

import android.content.Context;

import core.android.business.generic.recycler.list.ModelHost;
import core.android.library.data.VSListData;

public interface DataSourcePresenter extends ModelHost<VSListData> {


	int getCacheSize(Context context);

	String readPref(Context context, String key);

	//存储数据
	void savePref(Context context, String key, String values);

	void clearCache();

	String[] getPhrases();

	int getIndex();

}
