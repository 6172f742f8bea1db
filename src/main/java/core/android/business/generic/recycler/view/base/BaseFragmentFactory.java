/*
 * Builder that collects list-fragment settings through chained setters and packs them into an
 * argument Bundle for a new BaseRecyclerItemView. buildArguments writes four keys that the
 * fragment reads back in onCreate, so a key renamed here must be renamed there too. Subclasses
 * extend buildArguments and override build to create other fragment types. Several setters are
 * aliases that forward to another setter.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragmentFactory {

	/**
	 * Bundle keys shared with BaseRecyclerItemView and its subclasses, used both for arguments and
	 * for saved state.
	 */
	static final String TAG_ID = "ID";
	static final String TAG_DRAG_DIST = "TAG_DRAG_DIST";
	static final String TAG_ENABLE_REFRESH = "TAG_ENABLE_REFRESH";
	static final String TAG_ENABLE_HEADER_ANIM = "TAG_ENABLE_HEADER_ANIM";

	private int fragmentId = 0;
	private boolean enableRefresh = true;
	/**
	 * End offset of the refresh spinner in dp; the fragment multiplies it by screen density.
	 */
	private int dragDistance = 100;
	private boolean enableHeaderAnim = true;

	protected Bundle buildArguments() {
		Bundle args = new Bundle();
		args.putInt(TAG_ID, fragmentId);
		args.putInt(TAG_DRAG_DIST, dragDistance);
		args.putBoolean(TAG_ENABLE_REFRESH, enableRefresh);  
		args.putBoolean(TAG_ENABLE_HEADER_ANIM, enableHeaderAnim);

		return args;
	}

	public BaseFragmentFactory setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
		return this;
	}

	public BaseFragmentFactory setEnableRefresh(boolean enableRefresh) {
		this.enableRefresh = enableRefresh;
		return this;
	}

	public Fragment build() {
		Fragment fragmentItem = new BaseRecyclerItemView();
		Bundle b = buildArguments();
		if (b != null)
			fragmentItem.setArguments(b);
		return fragmentItem;
	}

	public BaseFragmentFactory setDragDistance(int dragDistance) {
		this.dragDistance = dragDistance;
		return this;
	}

	public BaseFragmentFactory setEnableHeaderAnim(boolean enableHeaderAnim) {
		this.enableHeaderAnim = enableHeaderAnim;
		return this;
	}

	public BaseFragmentFactory setPage(int page) {
		return setFragmentId(page);
	}

	public BaseFragmentFactory setColumnCount(int dragDistance) {
		return setDragDistance(dragDistance);
	}

	public BaseFragmentFactory setPageType(int dragDistance) {
		return setDragDistance(dragDistance);
	}

	public BaseFragmentFactory setEnableLoadMore(boolean enableRefresh) {
		return setEnableRefresh(enableRefresh);
	}

	public Fragment createFragment() {
		return build();
	}
}
