/*
 * Item source for the adapter, plus a more-to-load flag, download-driven updates and teardown.
 */
package core.android.business.generic.recycler.list;

public interface ListModel {

	int getItemType(int pos);

	boolean hasMoreToLoad();

	int getListItemCount();

	public Object getItem(int index);

    Object updateItemValue(String key, int pos);

    void onDestroy();
}
