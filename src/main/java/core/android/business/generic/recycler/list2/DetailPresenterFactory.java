/*
 * Builder subclass whose build returns a new DetailPresenter, passing itself to the constructor.
 */
package core.android.business.generic.recycler.list2;

public class DetailPresenterFactory extends ListPresenterBuilder {

	@Override
	public HttpListPresenter build() {
		return new DetailPresenter(this);
	}

}
