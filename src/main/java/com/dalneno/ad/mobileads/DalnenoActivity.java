/*
 * Shows a loaded interstitial ad view full screen. `showView` keeps the view and starts this
 * activity, which takes it as its content; closing the activity drops it.
 */
package com.dalneno.ad.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class DalnenoActivity extends BaseInterstitialActivity {

	private static View pendingView;

	public static void showView(Context context, View view) {
		pendingView = view;
		Intent intent = new Intent(context, DalnenoActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = pendingView;
		pendingView = null;
		if (view == null) {
			finish();
			return;
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		setContentView(view);
	}
}
