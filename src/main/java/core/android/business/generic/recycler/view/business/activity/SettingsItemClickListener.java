/*
 * Handles taps on a settings switch. It reads the row's SettingItem from the view tag, flips its
 * enabled flag, and for push writes the new value to the PUSH_NOTIFICATION preference. For quick
 * navigation it either stores the value or, on Lollipop and later without usage access, shows the
 * fragment's dialog instead. It ends with notifyDataSetChanged, so the adapter redraws the row
 * from the preferences.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.preference.VSPref;
import core.android.library.stats.SimpleStats;
import core.android.library.util.PermissionChecker;

class SettingsItemClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	SettingsItemClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View view) {

		SettingItem item = (SettingItem) view.getTag(ViewIds.tag_info);
		// Views with no item under ViewIds.tag_info are ignored.
		if (item != null) {
			item.enabled = !item.enabled;
			if (item.type == 0) {
				//是否允许推送 
				VSPref.setUserValue(fragment.getActivity(), item.enabled,
                        "PUSH_NOTIFICATION");
				if (item.enabled) {
					item.explain = fragment
							.getString(StringIds.setting_system_push_explain);
				} else {
					item.explain = fragment
							.getString(StringIds.setting_system_push_explain_close);
				}
			} else if (item.type == 1)// 快捷通道
			{
				if (item.enabled) {
					// 悬浮窗
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// Without permission the preference is not written here and stays false,
						// so the rebind shows the row off and replaces the explain text set below.
						if (!PermissionChecker.hasUsageAccess(fragment
								.getActivity())) {
							SimpleStats.reportEvent(fragment.getActivity(),
									"A1");

							// 不允许
							fragment.showFloatingDialog();
						} else {
							VSPref.setUserValue(fragment.getActivity(),
									item.enabled, "QUICK_NAVIGATION");
							FloatingService.updateState(fragment.getActivity());
						}

					} else {
						VSPref.setUserValue(fragment.getActivity(),
								item.enabled, "QUICK_NAVIGATION");
						FloatingService.updateState(fragment.getActivity());
					}
					item.explain = fragment
							.getString(StringIds.setting_system_quick_explain);

				} else {
					// Turning it off does not call FloatingService.updateState here; the adapter
					// makes that call when it rebinds this row.
					VSPref.setUserValue(fragment.getActivity(),
							item.enabled, "QUICK_NAVIGATION");

					item.explain = fragment
							.getString(StringIds.setting_system_quick_explain_close);
				}

			}
			fragment.adapter.notifyDataSetChanged();
		}

	}
}
