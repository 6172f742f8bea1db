/*
 * Shows the congratulations layout in a dialog with the transparent style. The constructor applies
 * the theme, then sizes the window from the screen width and sets its enter and exit animation
 * style.
 */
package core.android.business.feature.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import core.android.business.LayoutResources;
import core.android.business.StyleIds;

public class CleanCongratsDialog extends Dialog {
    public CleanCongratsDialog(Context context) {
        super(context, StyleIds.transparent_dialog_style);
        configureWindow(context);
    }

    private void configureWindow(Context context) {
        setContentView(LayoutResources.dialog_cleaner_congrats);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is 90% of the display width and the height keeps a 1.2:1 ratio, so a 1080 px
        // wide screen gives 972 by 810 px.
        params.width = (int) (dm.widthPixels * 0.9);
        params.height = (int) (params.width / 1.2f);
        window.setAttributes(params);
        window.setWindowAnimations(StyleIds.congrats_dialog_anim);
    }
}
