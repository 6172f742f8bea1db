/*
 * Serves as the home screen: one fragment backed by an HTTP presenter that loads the home feed for
 * the package's channel. The presenter pages with load-more and runs a config post handler.
 * onCreate initialises Data, sets preference flags and reports app-open and startup events.
 * onDestroy sets OUTSIDE_CLIENT back, tears down ads and clears the image memory cache. Back must
 * be pressed twice within two seconds to finish, and a new intent can close the hosted fragment's
 * drawer.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cash.Data;

import app.ad.AdManager;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.data.ConfigPostHandler;
import core.android.business.generic.recycler.list2.UserCenterPresenterFactory;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.business.fragment.DrawerFragment;
import core.android.business.generic.recycler.view.business.listeners.PageFragmentFactory;
import core.android.business.notification.NotificationHelper;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.EventLogger;
import core.android.library.util.PackageUtils;

import hugo.weaving.DebugLog;

public class HomeActivity extends SingleHttpFragmentActivity {

	/**
	 * Time in ms of the last back press that showed the exit toast. At 0 the first press always
	 * shows it, because the current time minus 0 exceeds 2000.
	 */
	private long lastBackTime = 0;

	@Override
	protected void initContentView() {
		setContentView(LayoutResources.common_fragment_layout);
	}

	@Override
	protected <T extends BasePresenter<?>> T createPresenter() {
		// The channel read from the package, with the application context, selects the home URL.
		String postfix = PackageUtils.getChannel(getApplicationContext());
		String url = ApiUrls.getHomeUrl(postfix, getApplicationContext());
		ConfigPostHandler postHandler = new ConfigPostHandler(getApplicationContext());
		// The cast is unchecked, so the type T inferred at the call site is not verified here.
		return (T) new UserCenterPresenterFactory().setUrl(url)
				.setItemClass(VSCommonItem.class).setEnableLoadMore(true)
				.setPostHandler(postHandler).build();
	}

	@Override
	protected Fragment createFragment() {
		// The fragment has load-more turned off, while the presenter built above has it turned on.
		return new PageFragmentFactory().setDragDistance(100)
				.setEnableLoadMore(false).setPage(0).createFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Results go to the hosted fragment after the base handling; a missing fragment throws
		// instead of dropping the result.
		super.onActivityResult(requestCode, resultCode, intent);
		if (getFragment2() == null) {
			throw new NullPointerException("getFragment() is not null");
		}
		getFragment2().onActivityResult(requestCode, resultCode, intent);
	}

	@DebugLog
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// showLoading gets its tag before super.onCreate runs.
		showLoading("A1");
		super.onCreate(savedInstanceState);
		Data.init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY");
		VSPref.set(getApplicationContext(), "ADS_IS_SHOW", true);

		EventLogger.reportAppOpen(getIntent(), this);
		EventLogger.reportHomeStartup(this);
		// OUTSIDE_CLIENT stays false while this screen exists and is set back to true in
		// onDestroy.
		VSPref.set(this, "OUTSIDE_CLIENT", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ad loads are cancelled before the ad objects are destroyed.
		AdManager.getInstance().cancelAll();
		AdManager.getInstance().destroyAll();
		VSPref.set(this, "OUTSIDE_CLIENT", true);
		// The cast to Context selects that overload of Glide.get; only the in-memory image cache
		// is cleared.
		com.bumptech.glide.Glide
				.get((Context) this).clearMemory();
		System.gc();
	}
	
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key never reaches super.onKeyDown and returns false; every other key is passed
		// to super and returns its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: presses at 10000 and 11500 ms are 1500 apart, so the second one finishes
			// the activity. A second press at 13000 is 3000 apart, so it shows the toast again and
			// resets the timer.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), StringIds.exit_toast,
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		NotificationHelper.notifyLowMemory2(getApplicationContext());
		System.gc();		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean hideDrawer = intent.getBooleanExtra(
				"HIDE_DRAWER_LAYOUT", false);
		// The cast assumes the hosted fragment is a DrawerFragment; the null check only covers a
		// missing fragment.
		DrawerFragment drawerListener = (DrawerFragment) getFragment2();
		if (hideDrawer && drawerListener != null) {
			drawerListener.closeDrawer();
		}
		// Each new intent is reported as an app open, like the first one in onCreate.
		EventLogger.reportAppOpen(intent, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		 
	}

	@Override
	protected void onResume() {
		super.onResume();
		 
	}
}
