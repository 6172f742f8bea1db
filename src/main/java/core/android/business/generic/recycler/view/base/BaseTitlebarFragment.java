package core.android.business.generic.recycler.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有页面Fragment的基类：提供日志标识和宿主Activity
 */
public class BaseTitlebarFragment extends Fragment {

	/**
	 * 用于页面的Log标识符
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * 宿主Activity，可用于startActivityForResult
	 */
	public Context getHostContext() {
		return getActivity();
	}

	public Context getActivityContext() {
		return getActivity();
	}
}
