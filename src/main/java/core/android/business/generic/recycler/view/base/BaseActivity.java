/*
 * Base FragmentActivity that sets a layout, lets subclasses load data, reports page analytics and
 * clears input-method view references on destroy. onCreate runs initContentView before initData,
 * so subclasses can look up views from the layout already set. AnalyticsHelper follows resume and
 * pause, and showLoading and hideLoading pass a page id to it. After onDestroy the helper is null
 * and these calls do nothing.
 */
package core.android.business.generic.recycler.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import core.android.business.LayoutResources;
import core.android.business.generic.recycler.list.AnalyticsHelper;
import core.android.business.preference.VSPref;

import hugo.weaving.DebugLog;

import java.lang.reflect.Field;

/**
 * 基础的Activity，处理二个问题 1. InputMethodManager.mServerdView内存泄漏问题 2.
 * 页面统计
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 用于页面的Log标识符
	 */
	protected String logTag = getClass().getSimpleName();

	/**
	 * 清除InputMethodManager中仍指向目标Context的视图引用
	 * 
	 * @param destContext
	 *            需要销毁的目标Context
	 */
	public static void clearInputMethodLeak(Context destContext) {
		if (destContext == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		// Each listed InputMethodManager field is read by reflection, and a View whose context is
		// the destroyed one is set to null. A View from another context stops the whole loop, so
		// any later fields are left alone. Null or non-View values are skipped, and reflection
		// failures are printed before the next field is tried.
		String[] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
		Field f = null;
		for (int i = 0; i < arr.length; i++) {
			String param = arr[i];
			try {
				f = imm.getClass().getDeclaredField(param);
				if (!f.isAccessible()) {
					f.setAccessible(true);
				}
				
				// 视图所属的context和销毁的context不同时，不再清理
				Object obj = f.get(imm);
				if( obj != null && obj instanceof View){
					View v = (View)obj;
					Context viewContext = v.getContext();
					if (viewContext != destContext) {
						break;
					}
					f.set(imm, null);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	protected void initContentView() {
		setContentView(LayoutResources.activity_fragment);
	}

	protected void initData(Bundle savedInstanceState) {
	}

	private AnalyticsHelper analyticsHelper = new AnalyticsHelper();

	protected void showLoading(String pageId) {
		if (analyticsHelper != null) {
			analyticsHelper.setChannel(pageId);
		}
	}

	protected void hideLoading(String pageId) {
		if (analyticsHelper != null) {
			analyticsHelper.updateChannel(pageId);
		}
	}

	@Override
	@DebugLog
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initData(savedInstanceState);
		// Stores false under the OUTSIDE_CLIENT preference on every creation.
		VSPref.set(this, "OUTSIDE_CLIENT", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearInputMethodLeak(this);
		analyticsHelper = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (analyticsHelper != null) {
			analyticsHelper.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (analyticsHelper != null) {
			analyticsHelper.init(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
