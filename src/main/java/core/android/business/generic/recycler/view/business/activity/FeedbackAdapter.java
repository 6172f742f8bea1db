/*
 * List adapter for the feedback categories. Row i shows iconIds[i], titleIds[i] and
 * descriptionIds[i] in a FeedBackItem, and tapping a row opens the submit screen through
 * FeedbackItemClickListener.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import core.android.business.Drawables;
import core.android.business.viewV2.FeedBackItem;

class FeedbackAdapter extends BaseAdapter {
    final FeedbackFragment fragment;

    int[] iconIds;
    int[] titleIds;
    int[] descriptionIds;

    public FeedbackAdapter(
            FeedbackFragment fragment, int[] iconIds, int[] titleIds, int[] descriptionIds) {
        this.fragment = fragment;
        this.iconIds = iconIds;
        this.titleIds = titleIds;
        this.descriptionIds = descriptionIds;
    }

    @Override
    public int getCount() {
        // The row count comes from titleIds alone, so iconIds and descriptionIds need at least as
        // many entries, or getView goes out of bounds.
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        FeedBackItem item;
        // A recycled view is cast back to FeedBackItem. Every field, the background and a new
        // click listener are then set again on each call, so nothing is left over from the row it
        // showed before.
        if (contentView == null) {
            item = new FeedBackItem(fragment.getContext());
        } else {
            item = (FeedBackItem) contentView;
        }
        item.leftImage.setImageResource(iconIds[position]);
        item.titleText.setText(titleIds[position]);
        item.explainText.setText(descriptionIds[position]);
        item.rightImage.setImageResource(Drawables.feedback_image);
        item.setBackgroundColor(0xffffffff);
        item.setOnClickListener(new FeedbackItemClickListener(this, item));
        return item;
    }
}
