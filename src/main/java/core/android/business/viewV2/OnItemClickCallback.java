/*
 * Callback that receives the clicked view and its typed data item.
 */
package core.android.business.viewV2;

import android.view.View;

public interface OnItemClickCallback<T> {
    void onItemClick(View view, T item);
}
