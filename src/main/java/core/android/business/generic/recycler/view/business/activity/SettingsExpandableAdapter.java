/*
 * Adapts SettingsFragment's groupTitles and childItems arrays to an ExpandableListView. Group rows
 * are plain titles. Each child row shows a SettingItem with a switch image whose selected state
 * and explanation text are re-read from VSPref on every bind, so the stored preference, not the
 * item, decides what is shown. Each switch carries its item under ViewIds.tag_info and routes
 * clicks to the fragment's itemClickListener. That listener toggles the setting and calls
 * notifyDataSetChanged, which triggers this rebind.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.preference.VSPref;

class SettingsExpandableAdapter extends BaseExpandableListAdapter {

	final SettingsFragment fragment;

	SettingsExpandableAdapter(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return fragment.childItems[groupPosition][childPosition];// 获取通过分组索引以及组员的索引获取相应组中含有的组员
	}

	/**
	 * Ids are just positions and repeat across groups, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;// 获取组员的ID
	}

	@SuppressLint("NewApi")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)// 获取第二级列表组件
	{
		SettingItem item = (SettingItem) getChild(groupPosition, childPosition);
		SettingViewHolder holder;
		// Rows are recycled: a new row is inflated only when convertView is null, and its
		// looked-up views are cached in a SettingViewHolder stored on the row's tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					LayoutResources.setting_layout_item, null);

			holder = new SettingViewHolder(this);

			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.setting_layout_item_titlename);
			holder.explainView = (TextView) convertView
					.findViewById(ViewIds.setting_layout_item_explain);
			holder.switchView = (ImageView) convertView
					.findViewById(ViewIds.setting_layout_item_open);
			holder.lineView = convertView
					.findViewById(ViewIds.setting_layout_item_line);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		holder.titleView.setText(item.title);
		// For type 0 and type 1 items this text is replaced below by the on or off explanation, so
		// item.explain only shows for other types.
		holder.explainView.setText(item.explain);

		// Recording the positions on every bind keeps them current for whoever reads the item back
		// from the switch tag.
		item.groupIndex = groupPosition;
		item.childIndex = childPosition;
		if (item.type == 0) {
			if (VSPref
					.getBoolean(fragment.getActivity(), "PUSH_NOTIFICATION")) {
				holder.switchView.setSelected(true);
				holder.explainView
						.setText(StringIds.setting_system_push_explain);
				// enabled is synced to the preference here, so the click listener's toggle starts
				// from the stored value.
				item.enabled = true;
			} else {
				holder.switchView.setSelected(false);
				holder.explainView
						.setText(StringIds.setting_system_push_explain_close);
				item.enabled = false;
			}
		}
		if (item.type == 1) {
			if (VSPref.getBoolean(fragment.getActivity(),
					"QUICK_NAVIGATION")) {
				holder.switchView.setSelected(true);
				holder.explainView
						.setText(StringIds.setting_system_quick_explain);
				item.enabled = true;
			} else {
				holder.switchView.setSelected(false);
				holder.explainView
						.setText(StringIds.setting_system_quick_explain_close);
				item.enabled = false;
			}

			// Runs on every bind of the quick navigation row, so each list refresh also passes the
			// activity to FloatingService.updateState.
			FloatingService.updateState(fragment.getActivity());
		}
		// The click listener reads the item back from this tag; on a recycled row it is
		// overwritten with the item being bound now.
		holder.switchView.setTag(ViewIds.tag_info, item);
		holder.switchView.setOnClickListener(fragment.itemClickListener);
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return fragment.childItems[groupPosition].length;// 获取某个父项的子项数目
	}

	public Object getGroup(int groupPosition) {
		return fragment.groupTitles[groupPosition];// 获取父项条目对象
	}

	public int getGroupCount() {
		return fragment.groupTitles.length;// 获取父项数目
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;// 获取父项的id
	}

	/**
	 * Inflates a new title row on every call without reusing convertView, and labels it with the
	 * group's title string.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		/** 第一级列表 */
		convertView = fragment.getActivity().getLayoutInflater()
				.inflate(LayoutResources.setting_layout_title, null);
		TextView title = (TextView) convertView
				.findViewById(ViewIds.setting_layout_title_name);
		title.setText(getGroup(groupPosition).toString());
		convertView.setClickable(true);// 这个要设置为true，否则吞食不到点击事件
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are not selectable as list items; only the switch view inside each row reacts to
	 * taps.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
