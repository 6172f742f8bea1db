/*
 * Mutable model for one switch row in the settings list; type 0 is push, type 1 is quick
 * navigation.
 */
package core.android.business.generic.recycler.view.business.activity;

// 每个分组里有N个单项，这是SettingItem类


public class SettingItem {
    String title;// 标题
    String explain;// 说明文字
    boolean enabled = true;
    int type;
    int groupIndex;// 点击到的是第一级列表的第几项
    int childIndex;// 点击到的是第二级列表的第几项
}
