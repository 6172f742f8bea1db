package core.android.business.generic.recycler.view.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.library.data.VSCommonItem;

/**
 * 壁纸详情，内容由WallpaperDetailFragment从Intent中读取
 */
public class WallpaperDetailActivityV5 extends SinglePageFragmentActivity {

	public static void start(Context from, VSCommonItem item) {
		Intent intent = new Intent(from, WallpaperDetailActivityV5.class);
		intent.putExtra("extra_picture", item.picture);
		intent.putExtra("extra_objid", item.objid);
		intent.putExtra("extra_icon", item.icon);
		intent.putExtra("extra_downloadstate", item.downloadState);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (getSupportFragmentManager().findFragmentById(ViewIds.container) == null) {
			WallpaperDetailFragment fragment = new WallpaperDetailFragment();
			getSupportFragmentManager().beginTransaction().add(ViewIds.container, fragment).commit();
		}
	}
}
