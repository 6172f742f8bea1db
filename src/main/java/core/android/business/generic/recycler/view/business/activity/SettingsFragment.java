/*
 * Shows a one-group settings screen with two switches, push notifications and quick navigation, in
 * an ExpandableListView whose groups all start expanded. onViewCreated must build the data before
 * the views, because the adapter reads groupTitles and childItems as soon as it is attached.
 * Turning quick navigation on without usage access opens a dialog. Its OK button sends the user to
 * the system usage access settings and sets usageAccessPending; onResume then stores the result in
 * the QUICK_NAVIGATION preference and refreshes the list.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.dialog.CommonDialog;
import core.android.business.preference.VSPref;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.stats.SimpleStats;
import core.android.library.util.PermissionChecker;

public class SettingsFragment extends TitlebarFragment {

	String[] groupTitles;// 一级菜单

	/**
	 * Indexed as childItems[group][child] and kept parallel to groupTitles, with one row of items
	 * per group title.
	 */
	SettingItem[][] childItems;// 二级菜单

	private ExpandableListView listView;// 列表控件

	SettingsExpandableAdapter adapter;

	// 已跳转到使用情况访问设置，返回时再检查权限
	boolean usageAccessPending = false;

	private void initData() {
		groupTitles = new String[] { getString(StringIds.setting_system) };

		SettingItem item1 = new SettingItem();
		item1.title =

		getString(StringIds.setting_system_push);
		item1.type = 0;

		SettingItem item2 = new SettingItem();
		item2.title = getString(StringIds.setting_system_quick);
		item2.type = 1;// 顺便标注一下，0代表的是推送，1代表的是快捷通道

		// Both items go into the single group, so the list has one group of two rows.
		childItems = new SettingItem[][] { { item1, item2 } };
	}

	private void initViews(View view) {
		setTitlebar((TitlebarViewCommon) view
				.findViewById(ViewIds.titlebar_view));
		listView = (ExpandableListView) view
				.findViewById(ViewIds.settinglayout_listview);

		listView.setGroupIndicator(null);// 把分组指示图标去掉
		listView.setDivider(null);// 去掉分割线
		adapter = new SettingsExpandableAdapter(this);
		listView.setAdapter(adapter);

		listView.setVerticalScrollBarEnabled(false);

		// 默认展开全部分组
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Runs after the adapter is set, so the group count is known and no group starts
			// collapsed.
			listView.expandGroup(i);
		}
	}

	/**
	 * 开启悬浮窗的Dialog
	 */
	final void showFloatingDialog() {
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.hideCheckLayout();
		dialog.setContentText(StringIds.setting_open_floating_dialog);
		// Cancel turns quick navigation off and OK opens usage access settings; each listener
		// dismisses the dialog itself.
		dialog.setCancelButton(StringIds.global_btnCancel,
				new CancelDialogClickListener(this, dialog));
		dialog.setOkButton(StringIds.dialog_ok, new UsageAccessClickListener(
				this, dialog));
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.setting_layout, container,
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Acts only on the first resume after the usage access screen was opened; the flag is then
		// cleared, so later resumes leave the preference alone.
		if (usageAccessPending) {
			// The permission alone decides the stored value, whatever the switch showed before;
			// notifyDataSetChanged then rebinds the row from the preference.
			if (!PermissionChecker.hasUsageAccess(getActivity())) {
				// 不允许
				VSPref.setUserValue(getActivity(), false, "QUICK_NAVIGATION");
				adapter.notifyDataSetChanged();
				SimpleStats.reportEvent(getActivity(), "A2");
			} else {
				VSPref.setUserValue(getActivity(), true, "QUICK_NAVIGATION");
				adapter.notifyDataSetChanged();
				SimpleStats.reportEvent(getActivity(), "A0");
			}
			usageAccessPending = false;
		}
	}

	/**
	 * Created with the fragment and shared by every switch row the adapter binds.
	 */
	View.OnClickListener itemClickListener = new SettingsItemClickListener(this);

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		initData();
		initViews(v);
		getTitlebar().setTitle(StringIds.drawer_setting);
		getTitlebar().showBackButton();
		getTitlebar().hideActionButtons();
		bindBackButton();
	}
}
