package core.android.business.generic.recycler.list;

import core.android.business.pool.mvp.ContextProvider;

/**
 * 列表的组成部分, 提供其上下文
 */
public interface ListComponent extends ContextProvider {
}
