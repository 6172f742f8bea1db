package core.android.business.mvp.base;

/**
 * 绑定到一个视图(回调)的Presenter
 */
public interface Presenter<V> {

	void attachView(V view);

	void detach();
}
