package core.android.business.generic.recycler.list;

import core.android.business.pool.mvp.MvpModel;

public interface ModelHost<DataType extends ListModel> extends MvpModel<Presenter> {

	ModelStrategy<DataType> getStrategy();

	DataType getData();
}
