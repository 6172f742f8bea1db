/*
 * Adds to RecyclerContentView setters for name, hint and subtitle strings, a tab selector taking
 * an int, and a getter for a header View.
 */
package core.android.business.generic.recycler.contract;

import android.view.View;

import core.android.business.generic.recycler.list.RecyclerContentView;

public interface AvatarView extends RecyclerContentView {

	void setName(String payload);

	void setHint(String data);

	void selectTab(int items);

	View getHeaderView();

	void setSubtitle(String datas);

}
