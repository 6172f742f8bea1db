/*
 * Builder subclass whose build returns a new UserCenterPresenter, passing itself to the
 * constructor.
 */
package core.android.business.generic.recycler.list2;

public class UserCenterPresenterFactory extends ListPresenterBuilder {

	@Override
	public HttpListPresenter build() {
		return new UserCenterPresenter(this);
	}

}
