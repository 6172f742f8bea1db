/*
 * Holds one title TextView reference, which starts as null.
 */
package core.android.business.viewV2;

import android.widget.TextView;

class ItemViewHolder {
    TextView titleView;

    ItemViewHolder() {
    }
}
