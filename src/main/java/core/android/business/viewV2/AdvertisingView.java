/*
 * Shows one promotional entry. The constructor inflates item_advertising and caches its child
 * views. applyTagInfo copies a VSCommonItem's picture, description and countdown into those views
 * and attaches a click listener to the inner frame. startDownload works separately: it derives a
 * file name from a URL, saves that name and the enqueued download id in VSPref, and hands the
 * transfer to the system DownloadManager.
 */
package core.android.business.viewV2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.StringIds;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.utils.Md5Utils;
import core.android.library.util.TimeUtils;
import core.android.library.image.VSImageView;

public class AdvertisingView extends FrameLayout implements TagAware {

    private VSImageView pictureView;
    private TextView typeView;
    private TextView descriptionView;
    private TextView timeView;
    private View timeDetailView;
    private FrameLayout containerLayout;

    public AdvertisingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutResources.item_advertising, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        pictureView = (VSImageView) findViewById(ViewIds.advertising_img);
        typeView = (TextView) findViewById(ViewIds.advertising_txt_type);
        descriptionView = (TextView) findViewById(ViewIds.advertising_txt_description);
        timeView = (TextView) findViewById(ViewIds.advertising_txt_time);
        timeDetailView = findViewById(ViewIds.advertising_time_detail);
        containerLayout = (FrameLayout) findViewById(ViewIds.framelayout);
    }

    public static AdvertisingView create(Context context, View.OnClickListener clickListener) {
        AdvertisingView advertisingView = new AdvertisingView(context);
        return advertisingView;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        // A tag that is not a VSCommonItem throws ClassCastException here, and a null tag leaves
        // every view unchanged.
        VSCommonItem item = (VSCommonItem) tagInfo;
        if (item != null) {
            Resources resources = getResources();
            this.typeView.setText(resources.getString(StringIds.advertising_ongoing));
            // An expire_time of 0 hides the time line; any other value goes through
            // TimeUtils.formatCountdown and is inserted into the countdown format string.
            if (item.expire_time != 0) {
                String remainTime = TimeUtils.formatCountdown(item.expire_time);
                timeView.setVisibility(VISIBLE);
                timeView
                        .setText(String.format(resources.getString(StringIds.countdown),
                                remainTime));
            } else {
                timeView.setVisibility(GONE);
            }
            pictureView.loadImage(item.picture);

            descriptionView.setText(item.description);
            // A null or empty anno_type leaves the detail row's visibility and the frame's click
            // listener as an earlier bind left them; "notice" hides the detail row and any other
            // type shows it.
            if (item.anno_type != null && !item.anno_type.equals("")) {
                if (item.anno_type.equals("notice")) {
                    timeDetailView.setVisibility(GONE);
                } else {
                    timeDetailView.setVisibility(VISIBLE);
                }
                // Each bind installs a new listener that holds this view and the current item.
                containerLayout.setOnClickListener(new ItemClickListener2(this, item));
            }
        }
    }

    /**
     * Returns early if either argument is null.
     */
    void startDownload(Context cxt, String url) {
        if (cxt == null || url == null) {
            return;
        }

        // The name is saved under FILE_NAME before the service lookup, so it is stored even when
        // no DownloadManager is returned.
        String name = Md5Utils.getFileName(url);
        VSPref.set(cxt, "FILE_NAME", name);

        DownloadManager dm = (DownloadManager) cxt.getSystemService(Context.DOWNLOAD_SERVICE);

        if (null != dm) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String DOWNLOAD_FOLDER = Environment.DIRECTORY_DOWNLOADS;
            // The file is saved into the shared public Downloads directory under that name.
            request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER, name);

            // enqueue only queues the request and returns its id, which is then saved under the
            // DOWNLOAD_URL key.
            long downloadId = dm.enqueue(request);
            VSPref.set(cxt, "DOWNLOAD_URL", downloadId);

        }

    }

    @Override
    public void setTags(Object tagInfo) {

    }

}
