/*
 * Builder subclass whose build returns a new ListPresenter, passing itself to the constructor.
 */
package core.android.business.generic.recycler.list2;

/**
 * 列表界面的相关封装
 */
public class ListPresenterFactory extends ListPresenterBuilder {

	@Override
	public HttpListPresenter build() {
		return new ListPresenter(this);
	}

}
