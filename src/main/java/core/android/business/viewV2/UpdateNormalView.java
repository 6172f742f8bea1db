/*
 * Shows one pending app update with a release-notes section that can be shown expanded or
 * collapsed. initViews inflates the layout, caches the children and starts in the collapsed state;
 * applyTagInfo fills the icon, name, size, version, date and notes from a VSCommonItem. The
 * expanded flag records whether collapse or expand ran last. toggleListener is built in a field
 * initializer, so it already exists when the constructor calls initViews, and applyTagInfo
 * attaches it to the show/hide row. create attaches one caller listener to both the whole view and
 * the download button.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

import java.util.Locale;

public class UpdateNormalView extends FrameLayout implements TagAware {

    private VSImageView iconView;
    private TextView appNameView;
    private TextView appSizeView;
    private TextView versionView;
    private TextView whatNewView;
    private TextView whatNewExplainView;
    private RelativeLayout showHideLayout;
    private ImageView arrowIcon;
    private CircleDownloadBtn downloadButton;

    boolean expanded = false;

    View.OnClickListener toggleListener = new UpdateNormalClickListener(this);

    public UpdateNormalView(Context context) {
        super(context);
        initViews(context);
    }

    public UpdateNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public static UpdateNormalView create(Context context, View.OnClickListener clickListener) {
        UpdateNormalView updateView = new UpdateNormalView(context);
        updateView.setOnClickListener(clickListener);
        updateView.downloadButton.setOnClickListener(clickListener);
        return updateView;
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.layout_update_fragment_v5, this);
        iconView = (VSImageView) findViewById(ViewIds.update_icon);
        appNameView = (TextView) findViewById(ViewIds.update_app_name);
        appSizeView = (TextView) findViewById(ViewIds.update_app_size);
        versionView = (TextView) findViewById(ViewIds.update_app_version_name);
        // Ellipsizing at the start keeps the end of a long version string visible.
        versionView.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
        showHideLayout = (RelativeLayout) findViewById(ViewIds.show_or_hide_info);
        arrowIcon = (ImageView) findViewById(ViewIds.show_or_hide_info_icon);
        whatNewView = (TextView) findViewById(ViewIds.update_what_new);
        whatNewExplainView = (TextView) findViewById(ViewIds.update_what_new_explain);
        downloadButton = (CircleDownloadBtn) findViewById(ViewIds.download_item_id);
        collapse();
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // The icon side is 13.8% of the display width, for example 99 pixels on a 720-pixel
        // display; a width of 0 keeps the layout's own size.
        int iconWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.138);
        if (iconWidth > 0) {
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    iconWidth, iconWidth);
            iconView.setLayoutParams(layoutParams);
        }
    }

    final void collapse() {
        arrowIcon.setImageResource(Drawables.ic_arrow_down);
        // Collapsed shows one line of notes ending in an ellipsis; expand raises the limit to 100
        // lines.
        whatNewExplainView.setMaxLines(1);
        whatNewExplainView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        expanded = false;
    }

    final void expand() {
        arrowIcon.setImageResource(Drawables.ic_arrow_up);
        whatNewExplainView.setMaxLines(100);
        expanded = true;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem updateItem = (VSCommonItem) tagInfo;
        if (updateItem != null) {

            iconView.loadImage(updateItem.icon);
            this.appNameView.setText(updateItem.title);
            // String concatenation turns a null total_count or size into the text "null".
            String appSize = updateItem.total_count + " | " + updateItem.size;
            this.appSizeView.setText(appSize);
            // For a null version_name the text is empty. "1.0->2.0" becomes "1.0 -> V2.0" after
            // the replace and "V1.0 -> V2.0" with the prefix; any other value just gets a V
            // prefix.
            if (updateItem.version_name == null) {
                versionView.setText("");
            } else if (updateItem.version_name.contains("->")) {
                String tempString = updateItem.version_name.replace("->", " -> V");
                versionView.setText("V" + tempString);
            } else {
                versionView.setText("V" + updateItem.version_name);
            }

            String updateTime = "";
            if (updateItem.create_time != null) {
                // Keeps the text before the first space, lower-cased, with a trailing space, and
                // removes any "null" inside it, so "AB CD" gives "ab ". A null create_time leaves
                // the prefix empty.
                String[] time = updateItem.create_time.split(" ");
                if (time != null && time[0] != null) {
                    updateTime = time[0].toLowerCase(Locale.ENGLISH) + " ";
                    updateTime = updateTime.replace("null", "");
                }
            }
            whatNewView.setText(updateTime + getResources().getString(StringIds.whats_new));
            // A null or blank description is replaced with the update_none string, and the
            // replacement is written back into the item itself.
            if (updateItem.description == null || updateItem.description.trim().equals("")) {
                updateItem.description = getResources().getString(StringIds.update_none);
            }

            // The notes are parsed as HTML, so tags in the description render as formatting.
            whatNewExplainView.setText(Html.fromHtml(updateItem.description));
            // Stores the item under tag_info on the download button, so a listener on that button
            // can read the item back.
            downloadButton.setTag(ViewIds.tag_info, updateItem);
            downloadButton.setDownloadState(updateItem.downloadState);

            showHideLayout.setOnClickListener(toggleListener);
        }

    }

    @Override
    public void setTags(Object tagInfo) {

    }

}
