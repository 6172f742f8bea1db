/*
 * Holder for plain text rows; titleText becomes the search query on click.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.widget.TextView;

public class NormalItemHolder {
    public TextView title;
    public String titleText;
}
