/*
 * Adds four callbacks to ListController, for an activity result, a path, a loading flag and a
 * nickname; UserCenterPresenter implements all four.
 */
package core.android.business.generic.recycler.contract;

import android.content.Intent;

import core.android.business.generic.recycler.list.ListController;

public interface ActivityResultView extends ListController {

	void handleResult(int requestCode, int resultCode, Intent data);

	void setPath(String path);

	void setLoading(boolean loading);

	void setNickname(String nickName);

}
