/*
 * Row holder for app entries, adding a rating bar, info line, short description and download
 * button to the shared icon and title.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.widget.TextView;

import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.CircleDownloadBtn;

public class AppItemHolder extends BaseItemHolder {
    public VSRatingBar ratingBar;
    public TextView infoText;
    public TextView introduceText;
    public CircleDownloadBtn downloadBtn;
}
