/*
 * Caches the views of one settings child row, so SettingsExpandableAdapter can rebind a recycled
 * row without repeating its findViewById lookups.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingViewHolder {

	final SettingsExpandableAdapter owner;

	SettingViewHolder(SettingsExpandableAdapter owner) {
		this.owner = owner;
	}

	TextView titleView;// 标题
	TextView explainView;// 说明文字
	ImageView switchView;// 开关
	View lineView;// 横线
}
