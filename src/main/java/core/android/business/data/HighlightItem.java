/*
 * VSCommonItem with a boolean bound through FieldKey to the is_highlight key, plus a nested item
 * that TypeDataManager decodes from jump_css_value.
 */
package core.android.business.data;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSCommonItem.FieldKey;

/**
 * 高亮Item
 *
 */
public class HighlightItem extends VSCommonItem {

    @FieldKey(key = "is_highlight", type = FieldKey.Type.Bool)
    public boolean isHighlight;
    // 从jump_css_value解析出的跳转Item
    public VSCommonItem jumpItem;

}
