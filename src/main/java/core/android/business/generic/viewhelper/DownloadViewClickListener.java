/*
 * Update-all click handler: it downloads every child of the GroupItem in the view's info tag when
 * both the tag and its children are non-null, then falls through to ItemClickListener's normal
 * item handling.
 */
package core.android.business.generic.viewhelper;

import android.view.View;

import core.android.business.ViewIds;
import core.android.business.data.GroupItem;
import core.android.library.download.DownloadHelper;

final class DownloadViewClickListener extends ItemClickListener {

        @Override
        public void onClick(View v) {
            GroupItem items = (GroupItem) v.getTag(ViewIds.tag_info);
            if (items != null && items.children != null) {
                DownloadHelper.getInstance().downloadItems(items.children);
            }
            super.onClick(v);
        }

    }
