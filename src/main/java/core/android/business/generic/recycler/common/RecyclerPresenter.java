package core.android.business.generic.recycler.common;

import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.list.Presenter;

/**
 * 不经过网络的列表Presenter: 自己创建数据, 绑定到一个列表视图
 */
public interface RecyclerPresenter extends ListController, Presenter {
}
