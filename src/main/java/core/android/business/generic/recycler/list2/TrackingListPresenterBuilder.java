/*
 * Builder whose build returns a TrackingListPresenter made from the inherited settings.
 */
package core.android.business.generic.recycler.list2;

/**
 * 统计的视图列表访问器的构造器
 */
public class TrackingListPresenterBuilder extends ListPresenterBuilder {

	@Override
	public HttpListPresenter build() {
		return new TrackingListPresenter(this);
	}

}
