/*
 * Model contract the paged loader fills: initData clears the model before a reload, copy takes a
 * parsed VSListData, getCurrentPage drives load-more, and the three setters receive timing
 * durations.
 */
package core.android.business.generic.recycler.base.model;

import core.android.business.generic.recycler.list.ListModel;
import core.android.library.data.VSPage;

import java.util.List;

public interface PagedData extends ListModel {

    void copy(Object object);

    int getCurrentPage();

    String getExtra();

    List<?> getList();

    String getMsg();

    long getTime();

    VSPage getVSPage();

    void initData();

    void setParseDuration(long deliverStartTime);

    void setRequestDuration(long requestStartTime);

    void setRequestParseDuration(long parseStartTime);
}
