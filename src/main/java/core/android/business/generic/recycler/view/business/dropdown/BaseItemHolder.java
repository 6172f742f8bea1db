/*
 * Shared holder fields: the icon, the title and the item bound to the row, which the click handler
 * reads.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.widget.TextView;

import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class BaseItemHolder {
    public VSImageView icon;
    public TextView title;
    public VSCommonItem item;
}
