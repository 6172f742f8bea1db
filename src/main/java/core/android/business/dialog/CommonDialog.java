/*
 * Generic two-button confirm dialog with a toggleable check box. It is built on the application
 * context so it can be shown without an activity. Callers set text and click listeners through the
 * setters. Neither button has a listener until one is set, and nothing in the class dismisses the
 * dialog on a button press. bindViews must run before setupCheck, because setupCheck dereferences
 * checkImage.
 */
package core.android.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StyleIds;
import core.android.business.ViewIds;

public class CommonDialog extends Dialog {
    private TextView cancelButton;
    private TextView okButton;
    public LinearLayout checkImage;
    private LinearLayout checkLayout;
    private TextView contentText;

    public CommonDialog(Context context) {
        // The application context belongs to no activity, so the window relies on the system alert
        // type set in setDialogWidth in order to attach.
        super(context.getApplicationContext(), StyleIds.GameDialog);
        setContentView(LayoutResources.dialog_common_layout);
        bindViews();
        setupCheck();
        setCancelable(true);
    }

    private void setDialogWidth(double scale) {
        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = (int) (dm.widthPixels * scale);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // This dialog writes the width through setAttributes. On a 720-pixel display, scale 0.9
        // gives 648 pixels.
        window.setAttributes(params);
    }

    private void bindViews() {
        this.cancelButton = (TextView) findViewById(ViewIds.dialog_common_cancel);
        this.okButton = (TextView) findViewById(ViewIds.dialog_common_ok);
        this.checkImage = (LinearLayout) findViewById(ViewIds.dialog_common_check_image);
        this.checkLayout = (LinearLayout) findViewById(ViewIds.dialog_common_check_layout);
        this.contentText = (TextView) findViewById(ViewIds.dialog_common_context);
        setDialogWidth(0.9d);
    }

    private void setupCheck() {
        // Starts unchecked. Callers read the user's choice through the public
        // checkImage.isSelected().
        this.checkImage.setSelected(false);
        this.checkImage.setOnClickListener(new CommonDialogCheckListener(this));
    }

    public void hideCheckLayout() {
        // GONE removes the row from the layout, so the dialog shrinks instead of leaving an empty
        // gap.
        this.checkLayout.setVisibility(View.GONE);
    }

    public void setContentText(int resId) {
        this.contentText.setText(resId);
    }

    /**
     * Replaces any listener set earlier through setOkListener, and the reverse holds as well.
     */
    public void setOkButton(int textId, View.OnClickListener listener) {
        this.okButton.setText(textId);
        this.okButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        this.okButton.setOnClickListener(listener);
    }

    public void setContentText(String text) {
        this.contentText.setText(text);
    }

    public void setCancelButton(int textId, View.OnClickListener listener) {
        this.cancelButton.setText(textId);
        this.cancelButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }
}
