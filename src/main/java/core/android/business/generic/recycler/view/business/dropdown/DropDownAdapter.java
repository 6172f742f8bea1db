/*
 * Adapter for the drop-down list that draws each VSCommonItem in one of five row layouts, chosen
 * by the item's css code, and reuses recycled rows through holder objects stored as view tags.
 * getView picks the layout through getItemViewType, binds the row with the matching bind method
 * and attaches the shared click listener, which later reads the tag to decide the action. App rows
 * also read the current download state from DownloadHelper, and updateDownloadState lets the
 * window push status changes into the items before a redraw.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.util.SpanUtil;
import core.android.library.image.VSImageView;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; setItems replaces it, and it stays null until then.
     */
    private List<VSCommonItem> items;
    private LayoutInflater inflater;
    /**
     * Attached to every row; the window supplies it, and it reads the row's holder tag to decide
     * what a click does.
     */
    private View.OnClickListener clickListener;

    final DropDownWindow window;

    public DropDownAdapter(DropDownWindow window, Context context, View.OnClickListener clickListener) {
        this.window = window;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Before setItems there are no rows, so this returns null instead of throwing; a position
        // outside the list throws.
        if (items == null) {
            return null;
        }
        if (position < 0 || position >= items.size()) {
            throw new IndexOutOfBoundsException();
        }
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five values getItemViewType returns (0 to 4), so that ListView only hands
        // back a recycled row of the same type and the holder casts in the bind methods succeed.
        return 5;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        VSCommonItem item = (VSCommonItem) getItem(position);
        // Map the item's css code to one of the five row layouts
        int head_type = 0;
        // Example: css 6002 gives type 2, a ringtone row; any code outside 6000 to 6003, such as
        // 7000, gives type 4, the plain text row.
        if (6000 == item.css) {
            head_type = 0;
        } else if (6001 == item.css) {
            head_type = 1;
        } else if (6002 == item.css) {
            head_type = 2;
        } else if (6003 == item.css) {
            head_type = 3;
        } else {
            head_type = 4;
        }
        return head_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        VSCommonItem item = (VSCommonItem) getItem(position);
        View view;
        switch (type) {
            case 0:
                view = bindAppView(convertView, parent, item);
                break;
            case 1:
                view = bindTopicView(convertView, parent, item);
                break;
            case 2:
                view = bindRingtoneItemView(convertView, parent, item);
                break;
            case 3:
                view = bindRingtoneListView(convertView, parent, item);
                break;
            default:
                view = bindNormalView(convertView, parent, item);
        }
        // Set on every bind, so recycled rows always carry the listener, which finds the row's
        // meaning through the holder in the view tag.
        view.setOnClickListener(clickListener);
        return view;
    }

    @NonNull
    private View bindNormalView(View view, ViewGroup parent, VSCommonItem data) {
        NormalItemHolder holder;
        // A null convertView means there is no recycled row. The layout is inflated, its child
        // views are looked up once into the holder, and the holder is kept as the view's tag for
        // reuse.
        if (view == null) {
            holder = new NormalItemHolder();
            view = inflater.inflate(LayoutResources.item_drop_down_window_normal, parent, false);
            holder.title = (TextView) view.findViewById(ViewIds.item_drop_down_normal_title);
            view.setTag(holder);
        } else {
            holder = (NormalItemHolder) view.getTag();
        }
        holder.title.setText(data.title);
        // The title string is kept separately because the click listener uses it as the search
        // query.
        holder.titleText = data.title;
        return view;
    }

    @NonNull
    private View bindRingtoneListView(View view, ViewGroup parent, VSCommonItem data) {
        RingtoneListHolder holder;
        if (view == null) {
            holder = new RingtoneListHolder();
            // Ringtone item rows use the same layout; only the holder class differs, and the click
            // listener uses that class to choose the jump target.
            view = inflater.inflate(LayoutResources.item_drop_down_window_ringtone, parent, false);
            holder.icon = (VSImageView) view.findViewById(ViewIds.item_drop_down_ringtone_icon);
            holder.title = (TextView) view.findViewById(ViewIds.item_ringtone_title);
            view.setTag(holder);
        } else {
            holder = (RingtoneListHolder) view.getTag();
        }
        holder.icon.setImageUrl(data.icon);
        holder.title.setText(data.title);
        holder.item = data;
        return view;
    }

    @NonNull
    private View bindRingtoneItemView(View view, ViewGroup parent, VSCommonItem data) {
        RingtoneItemHolder holder;
        if (view == null) {
            holder = new RingtoneItemHolder();
            view = inflater.inflate(LayoutResources.item_drop_down_window_ringtone, parent, false);
            holder.icon = (VSImageView) view.findViewById(ViewIds.item_drop_down_ringtone_icon);
            holder.title = (TextView) view.findViewById(ViewIds.item_ringtone_title);
            view.setTag(holder);
        } else {
            holder = (RingtoneItemHolder) view.getTag();
        }
        holder.icon.setImageUrl(data.icon);
        holder.title.setText(data.title);
        holder.item = data;
        return view;
    }

    @NonNull
    private View bindTopicView(View view, ViewGroup parent, VSCommonItem data) {
        TopicItemHolder holder;
        if (view == null) {
            holder = new TopicItemHolder();
            view = inflater.inflate(LayoutResources.item_drop_down_window_topic, parent, false);
            holder.icon = (VSImageView) view.findViewById(ViewIds.item_drop_down_topic_icon);
            holder.title = (TextView) view.findViewById(ViewIds.item_topic_title);
            view.setTag(holder);
        } else {
            holder = (TopicItemHolder) view.getTag();
        }
        holder.icon.setImageUrl(data.icon);
        holder.title.setText(data.title);
        holder.item = data;
        return view;
    }

    @NonNull
    private View bindAppView(View view, ViewGroup parent, VSCommonItem data) {
        AppItemHolder holder;
        if (view == null) {
            holder = new AppItemHolder();
            view = inflater.inflate(LayoutResources.item_drop_down_window_app, parent, false);
            holder.icon = (VSImageView) view.findViewById(ViewIds.iconVSImageView);
            holder.title = (TextView) view.findViewById(ViewIds.titleTextView);
            holder.ratingBar = (VSRatingBar) view.findViewById(ViewIds.llRate);
            holder.infoText = (TextView) view.findViewById(ViewIds.infoTextView);
            holder.introduceText = (TextView) view.findViewById(ViewIds.introduceTextView);
            holder.downloadBtn = (CircleDownloadBtn) view.findViewById(ViewIds.download_item_id);
            view.setTag(holder);
        } else {
            holder = (AppItemHolder) view.getTag();
        }
        AppItemHolder appHolder = (AppItemHolder) holder;

        appHolder.item = data;
        appHolder.icon.setImageUrl(data.icon);
        appHolder.title.setText(data.title);

        float rating = data.rating;
        // Ratings are capped at 5, so 6.5 shows as 5 while 3.5 stays 3.5.
        rating = rating < 5 ? rating : 5;
        appHolder.ratingBar.setRating(rating);

        // Without a count only the size is shown. Otherwise "count | size" is built, for example
        // "120 | 8MB", and the count's length (3) is passed to the span helper for the prefix.
        if (data.total_count == null) {
            appHolder.infoText.setText(data.size);
        } else {
            String infoText = data.total_count + " | " + data.size;
            SpanUtil.applySpan(appHolder.infoText, data.total_count.length(), infoText);
        }

        appHolder.introduceText.setText(data.description_short);

        // Looks up the live download record by objid. When one exists, its state is copied into
        // the item and the button; otherwise the button shows state 0.
        VSCommonItem downloadInfo = DownloadHelper.getInstance().getDownloadInfo(data.objid);
        if (downloadInfo != null) {
            data.downloadState = downloadInfo.downloadState;
            appHolder.downloadBtn.setDownloadState(downloadInfo.downloadState);
        } else {
            appHolder.downloadBtn.setDownloadState(0);
        }
        // The item is stored on the button under tag_info and a new ItemClickListener is attached
        // on each bind, so a recycled button always refers to the current item.
        appHolder.downloadBtn.setTag(ViewIds.tag_info, data);
        appHolder.downloadBtn.setOnClickListener(new ItemClickListener());
        return view;
    }

    /**
     * Scans the rows in order for the first item with a matching objid (TextUtils.equals also
     * counts two nulls as equal), stores the new state and redraws. Only the first match is
     * updated, and no match does nothing.
     */
    public void updateDownloadState(String objid, int state) {
        for (int i = 0; i < getCount(); i++) {
            VSCommonItem item = (VSCommonItem) getItem(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.objid, objid)) {
                item.downloadState = state;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Takes the caller's list as it is and redraws; passing null empties the list.
     */
    public void setItems(List<VSCommonItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
