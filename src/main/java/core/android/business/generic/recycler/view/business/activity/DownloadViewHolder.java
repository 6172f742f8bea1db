/*
 * Holds the views of one download row and fills them from a DownloadInfo. The constructor looks up
 * the child views and wires the cancel button to DeleteClickListener. bind then stores the info as
 * a tag on the download and cancel buttons, where the delete flow reads it back. It also picks the
 * icon, title and status display from the item type and the base download state. Every bind first
 * hides the progress text and bar and restores the normal progress drawable, so a recycled row
 * does not keep a previous item's progress display.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import core.android.business.ColorRes;
import core.android.business.Drawables;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.image.IconImageView;

public class DownloadViewHolder extends SectionViewHolder {

    private IconImageView icon;

    private CircleDownloadBtn downloadButton;
    /**
     * Package-private so ConfirmDeleteListener can read the DownloadInfo tag from it when deletion
     * is confirmed.
     */
    ImageView cancelButton;
    private TextView titleView;
    private TextView stateText;

    private ProgressBar progressBar;

    private TextView progressText;

    public DownloadViewHolder(View itemView, OnItemClickListener onItemClickListener,
                              OnItemLongClickListener onItemLongClickListener, Context context) {
        super(itemView, onItemClickListener, onItemLongClickListener);
        icon = (IconImageView) itemView.findViewById(ViewIds.iconView);
        downloadButton = (CircleDownloadBtn) itemView.findViewById(ViewIds.download_item_id);
        cancelButton = (ImageView) itemView.findViewById(ViewIds.cancel);
        titleView = (TextView) itemView.findViewById(ViewIds.titleName);
        progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressbar);
        progressText = (TextView) itemView.findViewById(ViewIds.download_progress);
        stateText = (TextView) itemView.findViewById(ViewIds.download_state);
        initListeners();
        downloadButton.setOnClickListener(new ItemClickListener());
        itemView.setOnClickListener(new ItemClickListener());
    }

    /**
     * Joins two byte counts, each formatted by Formatter.formatFileSize for the row's context,
     * with a slash between them. The paused and downloading states use this text.
     */
    private String formatProgressSize(DownloadInfo info) {
        StringBuilder builder = new StringBuilder();
        builder.append(Formatter.formatFileSize(itemView.getContext(), info.totalSize));
        builder.append("/");
        builder.append(Formatter.formatFileSize(itemView.getContext(), info.lastUpdateTime));
        return builder.toString();
    }

    private void initListeners() {

        cancelButton.setOnClickListener(new DeleteClickListener(this));
    }

    public void bind(Context context, DownloadInfo info) {
        // Both tags use the key ViewIds.tag_info. ConfirmDeleteListener reads the cancel button's
        // tag with that key, so it must be set here before any delete click.
        downloadButton.setTag(ViewIds.tag_info, info);
        cancelButton.setTag(ViewIds.tag_info, info);
        Resources resources = itemView.getContext().getResources();

        downloadButton.setDownloadState(info.downloadState);

        // Icon choice: the app's own package gets the launcher icon, item type 2 gets a fixed
        // ringtone icon, and anything else is loaded from info.icon by Glide without animation.
        if (info.objid.equals(icon.getContext().getPackageName())) {
            icon.setImageResource(Drawables.ic_launcher);
        } else {
            if (info.item_type == 2) {
                icon.setImageResource(Drawables.ringtone_play);
            } else {
                Glide.with(context).load(info.icon).dontAnimate().into(icon);
            }
        }

        // Type 1 items show a fixed wallpaper title in place of info.title.
        if (info.item_type == 1) {
            titleView.setText(StringIds.dock_wallPaper);
        } else {
            titleView.setText(info.title);
        }


        // The raw downloadState is reduced to a base state, which the branches below compare with
        // the values 1 to 6.
        int state = DownloadStateUtil.getBaseState(info.downloadState);

        // This reset runs before the branches, so only the paused and downloading branches show
        // the progress views.
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);

        progressBar.setProgressDrawable(resources.getDrawable(Drawables.download_progress_normal));


        int item_type = info.item_type;
        // Base state 5: for item type 0 the text is made visible and the later setText with
        // info.size is what stays shown. Other types show the finished text.
        if (state == 5) {
            stateText.setTextColor(resources.getColor(ColorRes.download_blue_color));
            if (item_type == 0) {
                stateText.setText(StringIds.download_not_installed);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(info.size);
            } else {
                stateText.setText(StringIds.download_finished);
            }
        } else if (state == 4) {
            stateText.setTextColor(resources.getColor(ColorRes.download_failed_color));
            stateText.setText(StringIds.download_failed);
        } else if (state == 6) {
            stateText.setTextColor(resources.getColor(ColorRes.download_size_color));

            if (item_type != 2 && item_type != 1) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(info.size);
            }
        } else if (state == 3) {
            stateText.setTextColor(resources.getColor(ColorRes.download_paused_color));
            stateText.setText(StringIds.download_paused);
            progressText.setText(formatProgressSize(info));
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (info.progress * 100));
            progressBar.setProgressDrawable(resources.getDrawable(Drawables.download_progress_paused));
        } else if (state == 2) {
            stateText.setTextColor(resources.getColor(ColorRes.download_blue_color));
            String speed = Formatter.formatFileSize(itemView.getContext(), info.downloadedSize)
                    + "/S";
            stateText.setText(speed);
            progressText.setText(formatProgressSize(info));
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (info.progress * 100));
        } else if (state == 1) {
            stateText.setTextColor(resources.getColor(ColorRes.download_blue_color));
            stateText.setText(StringIds.download_waiting);
            stateText.setVisibility(View.VISIBLE);
        } else {
            stateText.setTextColor(resources.getColor(ColorRes.download_failed_color));
            stateText.setText(state + "-->>>>Error!");
        }

    }

}
