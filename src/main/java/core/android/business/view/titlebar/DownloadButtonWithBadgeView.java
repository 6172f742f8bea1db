/*
 * Download icon with a count badge. The badge starts invisible and shows through setBadgeCount. A
 * DownloadBadgeListener is registered with the DownloadHelper singleton while the view is attached
 * to a window and removed when it detaches, so the helper keeps no reference to a detached view.
 */
package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.library.download.DownloadHelper;
import core.android.library.download.support.DownloadDataObserver;

public class DownloadButtonWithBadgeView extends FrameLayout {

    /** TitleBar的下载图标 */
    public ImageView icon;
    /** 下载图标的Badge */
    public TextView badge;

    /**
     * One listener instance per view, so the same object that is added in onAttachedToWindow is
     * removed in onDetachedFromWindow.
     */
    private final DownloadDataObserver downloadListener = new DownloadBadgeListener(this);

    public DownloadButtonWithBadgeView(Context context) {
        super(context);
        initView(context);
    }

    public DownloadButtonWithBadgeView(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.titlebar_download_with_badge, this);
        icon = (ImageView) findViewById(ViewIds.titlebar_download_button);
        badge = (TextView) findViewById(ViewIds.titlebar_download_badge);
        badge.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadHelper.getInstance().addDownloadObserver(downloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadHelper.getInstance().removeDownloadObserver(downloadListener);
    }

    /**
     * Zero or negative hides the badge with INVISIBLE, which keeps its space. 1 to 99 shows the
     * number, and anything larger is capped as text, so 150 shows "99+".
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            badge.setVisibility(View.INVISIBLE);
        } else if (count > 99) {
            badge.setText("99+");
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
        badge.requestLayout();
    }

}
