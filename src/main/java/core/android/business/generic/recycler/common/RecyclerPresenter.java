package core.android.business.generic.recycler.common;

import android.content.Context;

import core.android.business.generic.recycler.list.Presenter;
import core.android.business.generic.recycler.list.RecyclerContentView;

/**
 * 不经过网络的列表Presenter: 自己创建数据, 绑定到一个列表视图
 */
public interface RecyclerPresenter extends Presenter {

	void create(Context context);

	void destroy();

	void attachView(RecyclerContentView view);

	void detachView();

	void onResume();

	void onPause2();

	boolean hasMore();

	void requestLoad(int category);
}
