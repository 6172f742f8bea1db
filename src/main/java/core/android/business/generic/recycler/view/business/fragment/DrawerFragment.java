package core.android.business.generic.recycler.view.business.fragment;

/**
 * 带侧滑菜单的页面，HomeActivity在onNewIntent中用它收起菜单
 */
public interface DrawerFragment {

	void closeDrawer();
}
