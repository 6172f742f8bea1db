package core.android.business.data;

import core.android.library.data.VSCommonItem;

import java.util.List;

/**
 * 分组Item。
 *
 */
public class GroupItem extends VSCommonItem {

    /**
     * 子元素
     */
    public List<VSCommonItem> children = null;
}
