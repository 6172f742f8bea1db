/*
 * Content view that DetailPresenter fills from its arguments bundle with an icon, title, rating,
 * total count and size, then hands the same VSCommonItem to setDownloadItem and setItem before
 * calling refreshDownload.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.generic.recycler.list.RecyclerContentView;
import core.android.library.data.VSCommonItem;

public interface RatingView extends RecyclerContentView {

	void setRating(float rating);

	void setItem(VSCommonItem item);


	void setIcon(String extraIcon);


	void setDownloadItem(VSCommonItem item);

	void setTitle(String extraTitle);


	void refreshDownload();


	void setSize(String size);


	void setTotalCount(String extraTotalCount);
}
