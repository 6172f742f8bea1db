/*
 * Shows one wallpaper image full screen. start passes the image URL as an extra, onCreate loads
 * that URL with Glide into the image view found in initData, and a click on the image goes to
 * CloseClickListener3.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.BaseActivity;

public class WallpaperDetailFullScreenActivity extends BaseActivity {

	private String url;
	private ImageView pictureView;

	public static void start(Context from, String mediumUrl) {
		Intent intent = new Intent(from, WallpaperDetailFullScreenActivity.class);
		intent.putExtra("url_medium", mediumUrl);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	@Override
	protected void initContentView() {
		this.setContentView(LayoutResources.activity_detail_fullscreen);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		pictureView = (ImageView) findViewById(ViewIds.pic_detail_fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pictureView must already be set here, and it is assigned only in initData. The intent
		// must also carry extras, or getExtras returns null.
		url = getIntent().getExtras().getString("url_medium");
		pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		com.bumptech.glide.Glide.with(this).load(url).placeholder(ColorRes.load_color).centerCrop().dontAnimate().into(pictureView);
		pictureView.setOnClickListener(clickListener);
	}

	/**
	 * Created together with the instance, so the listener already exists when onCreate sets it on
	 * the image.
	 */
	private View.OnClickListener clickListener = new CloseClickListener3(this);

}
