/*
 * Runs the search screen, which hosts one SearchFragment and one SearchPresenter. Through
 * PresenterProvider it gives fragments that presenter whatever type they ask for. The intent
 * carries a hint for the fragment and an optional message key; a non-empty key marks the screen as
 * opened from a message, and back then also starts HomeActivity. A press outside the focused
 * EditText hides the soft keyboard. onCreate schedules three delayed ad loads, onResume saves
 * search history and onDestroy releases the presenter.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ad.AdManager;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.business.pool.mvp.PresenterView;
import core.android.library.stats.EventLogger;

public class SearchActivity extends SinglePageFragmentActivity implements
		PresenterProvider {

	/**
	 * Created in onCreate after super.onCreate and set to null in onDestroy; after that
	 * getPresenter returns null.
	 */
	private SearchPresenter searchHelper;
	/**
	 * Set once in onCreate from the launch intent.
	 */
	private boolean fromMessage = false;

	public static void start(Context context, String hint) {
		Intent intent = createIntent(context, hint, null);
		context.startActivity(intent);
	}

	/**
	 * A non-empty messageKey makes back also open HomeActivity.
	 */
	public static void start(Context context, String hint, String messageKey) {
		Intent intent = createIntent(context, hint, messageKey);
		context.startActivity(intent);
	}

	/**
	 * A null token, as when no view has focus, is ignored.
	 */
	private void hideKeyboard(IBinder windowToken) {
		if (windowToken != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Judge if open it from message
	 */
	private boolean hasMessageKey(Intent intent) {
		String key = intent.getStringExtra("message_key");
		return !TextUtils.isEmpty(key);
	}

	private boolean isTouchOutside(View v, MotionEvent ev) {
		if (v != null && v instanceof EditText) {
			// The checks are strict, so a press exactly on the edge counts as outside. Example:
			// for a field at left 10 with width 100, x of 10 or 110 is outside and x of 50 is
			// inside.
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// No focused view, or a focused view that is not an EditText, counts as inside, so the
		// keyboard is left alone.
		return false;
	}

	@NonNull
	public static Intent createIntent(Context context, String hint,
			String messageKey) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("search_hint", hint);
		// A null messageKey is stored as a null extra, and hasMessageKey reads it as empty.
		intent.putExtra("message_key", messageKey);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private void returnHome() {
		if (fromMessage) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
	}

	private void initHelper() {
		searchHelper = new SearchPresenter();
		searchHelper.setContext(this);
	}

	/**
	 * The type is ignored, since there is only one presenter.
	 */
	public SearchPresenter getHelper(int type) {
		return searchHelper;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		final String hint = getIntent().getStringExtra("search_hint");

		// After recreation the fragment manager restores the fragment already there, so a new one
		// is added only when the container is empty.
		if (getSupportFragmentManager().findFragmentById(ViewIds.container) == null) {
			SearchFragment fragment = SearchFragment.newInstance(hint);
			getSupportFragmentManager().beginTransaction()
					.add(ViewIds.container, fragment).commit();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and every event still goes to super, so hiding the keyboard
		// does not consume the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public PresenterView getPresenter(int type) {
		return getHelper(type);
	}

	@Override
	public void onBackPressed() {
		// Back first runs its normal handling; when the screen was opened from a message,
		// HomeActivity is started afterwards.
		super.onBackPressed();
		returnHome();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHelper();
		EventLogger.logEvent(this, "S000D1", null);
		EventLogger.reportPushMessage(this, getIntent());

		fromMessage = hasMessageKey(getIntent());
		// Three ad loads are scheduled, with delays of 1000, 2000 and 3000 ms.
		AdManager.getInstance().scheduleLoad(6, 1000);
		AdManager.getInstance().scheduleLoad(4, 2000);
		AdManager.getInstance().scheduleLoad(5, 3000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchHelper != null) {
			searchHelper.release();
			searchHelper = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is saved on every resume; this depends on initHelper having run in onCreate.
		searchHelper.saveHistory();
	}
}
