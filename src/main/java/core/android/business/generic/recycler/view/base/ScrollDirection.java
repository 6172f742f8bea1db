package core.android.business.generic.recycler.view.base;

/**
 * 滚动方向
 * 
 */
public enum ScrollDirection {
	Up, // up
	Down, // down
	Stop
}
