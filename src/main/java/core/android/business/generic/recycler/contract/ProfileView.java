/*
 * View contract that UserCenterPresenter drives: it receives phrases through setName, the model's
 * cache size through setTabIndex, a picture path through setDescription, a color index and an
 * enabled flag. It also exposes a top View, a gallery view and an icons view, and provides
 * showGallery, showIcons and hideAll switches; getNickname feeds the saved user name.
 */
package core.android.business.generic.recycler.contract;

import android.view.View;

import core.android.business.generic.recycler.list.RecyclerContentView;
import core.android.business.viewV2.BestGalleryView;
import core.android.business.viewV2.BestSelectIconsView;

/**
 * 一个个人界面
 */
public interface ProfileView extends RecyclerContentView {

	void setName(String payload);

	void setTabIndex(int cacheSize);

	void setDescription(String datas);

	void setEnabled(boolean loggedIn);

	View getTopView();

	void setColor(int index);

	BestGalleryView getGalleryView();

	BestSelectIconsView getIconsView();

	void showGallery();

	void showIcons();

	void hideAll();

	String getNickname();

}
