/*
 * Shows a transparent screen that plays a rocket launch. onCreate inflates the layout, finds the
 * rocket view and broadcasts an action to hide the floating window. Each onResume starts a
 * one-second upward slide, and its listener receives this activity. startWorker starts a
 * JunkCleanThread, and event reporting is paired between onPause and onResume.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.stats.agent.EventReporter;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class RocketActivity extends TransparentActivity {

	/**
	 * Stays null until bindViews runs in onCreate, which must happen before onResume starts the
	 * animation.
	 */
	private View rocketView;

	public RocketActivity() {
		rocketView = null;
	}

	/**
	 * Package-private and final; the thread gets the application context, not the activity.
	 */
	final void startWorker() {
		new JunkCleanThread(getApplicationContext()).start();
	}

	public static void start2(Context context) {
		Intent intent = new Intent(context, RocketActivity.class);
		// NO_HISTORY removes the screen from the back stack once the user leaves it, and NEW_TASK
		// allows a start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void bindViews() {
		rocketView = findViewById(ViewIds.rocketView);
	}

	private void hideFloatingView() {
		Intent intent = new Intent();
		intent.setAction("core.android.business.feature.floatingwindow.service.hideFloatingView");
		sendBroadcast(intent);
	}

	private void startRocketAnimation() {
		// X stays at 0, and Y moves from 0 to -1.5 times the parent's height, which carries the
		// view above its starting point by one and a half parent heights.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT,
				-1.5f);
		// Fill-after keeps the rocket at its end position once the one-second run is over, and the
		// accelerate factor of 1.5 makes it speed up as it rises.
		animation.setFillAfter(true);
		animation.setDuration(1000);
		animation.setInterpolator(new AccelerateInterpolator(1.5f));
		animation.setAnimationListener(new RocketAnimationListener(this));
		rocketView.startAnimation(animation);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.dialog_rocket);
		bindViews();
		hideFloatingView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventReporter.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.onResume(this);
		// Runs on every resume, so coming back to the screen plays the launch again.
		startRocketAnimation();
	}

}
