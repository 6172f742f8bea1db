/*
 * Expandable-list adapter that shows each CleanItem as one group row with no children, so the list
 * works as a flat list of categories. Rows are CleanItemView instances reused through convertView.
 * Each bind copies the name, the visual for the state, the icon and the colour. The list is held
 * by reference: callers change CleanItem fields and then call notifyDataSetChanged to redraw.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import core.android.business.feature.clean.view.CleanItemView;

import java.util.List;

class CleanItemAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    private List<CleanItem> items = null;

    public CleanItemAdapter(Context context, List<CleanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // For example, group 3 and child 7 give 307. Ids stay distinct only while child positions
        // are below 100.
        return groupPosition * 100 + childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }


    @Override
    public int getGroupCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view;
        // A reused convertView is cast to CleanItemView, so every row view this adapter sees must
        // be one.
        if (convertView == null) {
            view = new CleanItemView(context);
        } else {
            view = (View) convertView;
        }

        CleanItem item = (CleanItem) items.get(groupPosition);

        // Odd positions get light grey and even positions white. Position 1 is grey and positions
        // 0 and 2 are white.
        int bgColor = (groupPosition % 2 == 1) ? 0xfff5f5f5 : Color.WHITE;
        ((CleanItemView) view).setItemName(item.title);
        // A state outside 0 to 3 changes no visual, so a reused view keeps whatever it last
        // showed.
        if (item.state == 0) {
            ((CleanItemView) view).showLoading();
        } else if (item.state == 1) {
            ((CleanItemView) view).showMemory(item.itemValue);
        } else if (item.state == 2) {
            ((CleanItemView) view).showTick();
        } else if (item.state == 3) {
            ((CleanItemView) view).showWaiting();
        }
        ((CleanItemView) view).setIconRes(item.iconRes);
        ((CleanItemView) view).setColor(item.color);
        view.setBackgroundColor(bgColor);
        return view;
    }


    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they are not reported as stable.
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
