/*
 * Gives access to a list's strategy and data; BaseModel implements it.
 */
package core.android.business.generic.recycler.list;

public interface ModelHost<DataType extends ListModel> extends core.android.business.pool.mvp.Presenter<Presenter> {

	ModelStrategy<DataType> getStrategy();

	DataType getData();
}
