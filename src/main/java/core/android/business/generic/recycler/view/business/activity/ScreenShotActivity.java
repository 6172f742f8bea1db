/*
 * Shows screenshots full screen. start collects every picture URL from an item's sub-items and
 * opens the viewer at a chosen index. onCreate reads them back, and setupPager builds one dot
 * indicator per picture plus a ViewPager whose adapter gets a close listener. A page-change
 * listener built with this activity is attached, and highlightIndicator marks the current dot big
 * and all others small.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotActivity extends Activity {

	/**
	 * Holds one indicator per picture, in the same order as the pager pages; it stays null until
	 * setupPager gets a non-null list.
	 */
	public ImageView[] indicators;

	public static void start(Context context, VSCommonItem item, int position) {
		// The event is logged even when the check below stops the launch.
		EventLogger.logEvent(context, "P000D3", null);
		// Opens the viewer only when the item has sub-items and position is below their count;
		// otherwise nothing starts.
		if (item != null && item.items != null
				&& item.items.length > position) {// 防止数组下标越界
			ArrayList<String> pictures = new ArrayList<String>();
			// Every picture is passed, not only the tapped one; position only sets the first page
			// shown.
			for (int i = 0; i < item.items.length; i++) {
				pictures.add(item.items[i].picture);
			}
			Intent intent = new Intent(context, ScreenShotActivity.class);
			intent.putStringArrayListExtra("extra_screenshot", pictures);
			intent.putExtra("extra_screenshot_index", position);
			context.startActivity(intent);
		}

	}

	/**
	 * 添加底部的indicator，并设定pager
	 */
	public void setupPager(List<String> pictures, int initPosition) {
		if (null != pictures) {
			final int pageCount = pictures.size();
			indicators = new ImageView[pageCount];

			// The dot size splits 320 dp, in pixels, over 1.5 slots per page. Example: at density
			// 2 with 10 pages, 640 / 15 gives 42, capped at 20, minus 2 leaves 18 px with a 4 px
			// margin on each side. With no pages, 0.0 in the divisor gives infinity, which casts
			// to Integer.MAX_VALUE and is then capped, so nothing throws.
			int indicatorSize = (int) (320 * getResources().getDisplayMetrics().density / (pageCount * 1.5));
			indicatorSize = Math.min(indicatorSize, ((int) (20)));
			indicatorSize = indicatorSize - 2;
			int margin = (int) (indicatorSize / 4);
			// 统一设定indicator的大小和边距.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					indicatorSize, indicatorSize);
			params.setMargins(margin, 0, margin, 0);

			// 在bottom layout中添加indicator
			ViewGroup indicatorHolder = (ViewGroup) findViewById(ViewIds.viewpager_indicator);
			for (int i = 0; i < pageCount; i++) {
				ImageView indicator = new ImageView(this);
				indicator.setLayoutParams(params);
				indicator.setBackgroundResource(Drawables.small_shot);
				indicators[i] = indicator;
				indicatorHolder.addView(indicators[i]);
			}

			ViewPager viewPager = (ViewPager) findViewById(ViewIds.viewpager);
			ScreenShotPagerAdapter adapter = new ScreenShotPagerAdapter(this,
					pictures, new CloseClickListener(this));
			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(new PageChangeListener(this));
			viewPager.setCurrentItem(initPosition);
			// highlightIndicator is called directly, so the first dot is marked whether or not
			// setCurrentItem fires the listener.
			highlightIndicator(indicators, initPosition);
		}
	}

	/**
	 * A position outside the array leaves every dot small.
	 */
	public void highlightIndicator(View[] indicators, int position) {
		if (null != indicators) {
			View indicator;
			for (int i = 0; i < indicators.length; i++) {
				indicator = indicators[i];
				if (i == position) {
					indicator.setBackgroundResource(Drawables.big_shot);
				} else {
					indicator.setBackgroundResource(Drawables.small_shot);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_screen_shot);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// A missing index extra defaults to page 0, and a missing list makes setupPager do
		// nothing.
		setupPager(
				intent.getStringArrayListExtra("extra_screenshot"),
				intent.getIntExtra("extra_screenshot_index", 0));
	}

}
