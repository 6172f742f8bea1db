/*
 * Layout settings for a list: the display type and the column count, which by default give a
 * linear single-column list.
 */
package core.android.business.generic.recycler.list2;

public class GridConfig {

    /**
     * 显示方式，取值 2 时以网格显示，否则以线性显示
     */
    int gridType = 1;

    /**
     * 网格列表的列数
     */
    int columnCount = 1;
}
