/*
 * Hands the object stored under a view's tag_info tag to a TagAware view, first through
 * applyTagInfo and then through setTags; other views are ignored.
 */
package core.android.business.generic.viewhelper;

import android.view.View;

import core.android.business.ViewIds;

import hugo.weaving.DebugLog;

public class ViewTagDispatcher
{
    @DebugLog
    public static void dispatchTagInfo(View view)
    {
        if (view != null && view instanceof TagAware)
        {
            ((TagAware)view).applyTagInfo(view.getTag(ViewIds.tag_info));
            ((TagAware)view).setTags(view.getTag(ViewIds.tag_info));
        }
    }
}
