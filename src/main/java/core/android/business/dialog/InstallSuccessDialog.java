/*
 * Builds a top-of-screen banner announcing a finished install, with an icon, title, subtitle and
 * open label. The constructor inflates a layout holding empty LinearLayouts and adds the icon and
 * text views to them in code. showInstallSuccess then fills those views and makes the whole banner
 * a tap target that launches the package. It also widens the window to the full screen and shows
 * it. The fields are public so InstallSuccessClickListener can reach the stored context.
 */
package core.android.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.StyleIds;
import core.android.business.ViewIds;
import core.android.library.image.VSImageView;

public class InstallSuccessDialog extends Dialog {
    public Context context;
    public LinearLayout iconLayout;
    public LinearLayout msgLayout;
    public LinearLayout btnLayout;
    public VSImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout rootLayout;
    public TextView openButton;

    public InstallSuccessDialog(Context context) {
        super(context, StyleIds.install_success_dialog_style);
        this.context = context;
        setContentView(LayoutResources.dialog_install_success);
        this.rootLayout = (LinearLayout) findViewById(ViewIds.install_success_dialog);
        this.iconLayout = (LinearLayout) findViewById(ViewIds.dialog_install_success_icon);
        this.msgLayout = (LinearLayout) findViewById(ViewIds.dialog_install_success_msg);
        this.btnLayout = (LinearLayout) findViewById(ViewIds.dialog_install_success_btn);
        this.iconImage = new VSImageView(context);
        // Converts 60 dp to pixels by screen density. At density 3.0 the icon is 180 by 180
        // pixels.
        int iconSize = (int) (60.0f * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        this.iconLayout.addView(this.iconImage, iconParams);
        this.titleText = new TextView(context);
        // -1 is the ARGB color int 0xFFFFFFFF, opaque white, which all three texts use.
        this.titleText.setTextColor(-1);
        this.titleText.setTextSize(16.0f);
        this.titleText.getPaint().setFakeBoldText(true);
        // A single line with an end ellipsis keeps a long title from wrapping and growing the
        // banner.
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.msgLayout.addView(this.titleText);
        this.subtitleText = new TextView(context);
        this.subtitleText.setTextColor(-1);
        this.subtitleText.setTextSize(14.0f);
        this.msgLayout.addView(this.subtitleText);
        this.openButton = new TextView(context);
        this.openButton.setTextSize(16.0f);
        this.openButton.setTextColor(-1);
        this.openButton.setText(StringIds.download_status_open);
        // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
        this.openButton.setPadding(20, 10, 20, 20);
        this.openButton.setGravity(Gravity.CENTER);
        this.btnLayout.addView(this.openButton);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Touches outside the banner do not close it; the tap handler dismisses it.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.TOP);
    }

    public void setSubtitleText(int resId) {
        this.subtitleText.setText(resId);
    }

    public void setIconUrl(String url) {
        this.iconImage.loadImage(url);
    }

    public void showInstallSuccess(String iconUrl, String title, int subtitleResId, String packageName) {
        this.rootLayout.setBackgroundColor(
                getContext().getResources().getColor(ColorRes.install_success_background));
        this.rootLayout.setOnClickListener(new InstallSuccessClickListener(this, packageName));
        // A null icon URL leaves the image view unloaded, because loadImage is never called.
        if (iconUrl != null) {
            setIconUrl(iconUrl);
        }
        setTitleText(title);
        setSubtitleText(subtitleResId);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // Uses the full display width in pixels, so the top banner spans edge to edge.
        params.width = this.context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        window.setWindowAnimations(StyleIds.install_success_dialog_anim);
        show();
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }
}
