/*
 * Shows an advertisement popup with a picture, a description and an expiry countdown, all taken
 * from a VSCommonItem. show2 is the entry point and ignores a null item. The constructor inflates
 * the layout, binds the views and then fills them, in that order, because bindData writes into the
 * bound views. Close only dismisses, while the more button opens AdvertisingActivity and then
 * dismisses.
 */
package core.android.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.StyleIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.activity.AdvertisingActivity;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;
import core.android.library.util.TimeUtils;

public class HomeAdsDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView contentText;
    private VSImageView adImage;
    private TextView moreButton;
    private TextView timeText;

    public HomeAdsDialog(Context context, VSCommonItem ad) {
        super(context, StyleIds.GameDialog);
        setContentView(LayoutResources.home_ads_detail_dialog);
        bindViews();
        bindData(context, ad);
    }

    private void bindViews() {
        this.closeButton = (ImageView) findViewById(ViewIds.cancel);
        this.adImage = (VSImageView) findViewById(ViewIds.img);
        this.contentText = (TextView) findViewById(ViewIds.content);
        this.timeText = (TextView) findViewById(ViewIds.time);
        this.moreButton = (TextView) findViewById(ViewIds.btn_more);
        this.closeButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
    }

    private void setDialogWidth(double scale) {
        Window window = getWindow();
        // The system alert window type lets the popup appear without an activity window.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to 90 percent of the screen, for example 972 pixels on a 1080-pixel
        // display.
        params.width = (int) (dm.widthPixels * scale);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
    }

    public static void show2(Context context, VSCommonItem ad) {
        if (ad != null) {
            new HomeAdsDialog(context, ad).show();
        }
    }

    private void bindData(Context context, VSCommonItem ad) {
        setDialogWidth(0.9d);
        // Requires a non-null ad. show2 checks this, but a direct call to the constructor does
        // not.
        this.adImage.loadImage(ad.picture);
        this.contentText.setText(ad.description);
        // TimeUtils.formatCountdown turns expire_time into text, which becomes the format argument
        // of the countdown string resource.
        this.timeText.setText(context.getString(StringIds.countdown,
                TimeUtils.formatCountdown(ad.expire_time)));
    }

    @Override
    public void onClick(View v) {
        // The two ids differ, so at most one branch runs per click.
        if (v.getId() == ViewIds.cancel) {
            dismiss();
        }
        if (v.getId() == ViewIds.btn_more) {
            AdvertisingActivity.launch(getContext());
            dismiss();
        }
    }
}
