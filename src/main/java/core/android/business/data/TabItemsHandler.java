/*
 * Builds a feature strip from the result's extra JSON. Each entry of the feature array becomes a
 * VSCommonItem, and the resulting array is held by one container item whose css comes from the
 * JSON. Only when that css is 2001 are three items (a head title, the container and a category
 * title) added at position 0 of the list. A JSONException, including one for a missing feature
 * key, ends the method without adding anything.
 */
package core.android.business.data;

import android.content.Context;

import core.android.business.StringIds;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 制作tab列表
 *
 */
public class TabItemsHandler implements PostHandler {
	private Context context;

	public TabItemsHandler(Context context) {
		this.context = context;
	}

	private void buildFeatureTabs(VSListData<?> data) {
		VSCommonItem tabs = new VSCommonItem();
		VSCommonItem head = new VSCommonItem();
		VSCommonItem category = new VSCommonItem();

		// Both title items take their text from string resources and share css 2027.
		head.title =context.getString(StringIds.tab_feature);
		head.css = 2027;
		category.title =context.getString(StringIds.tab_category);
		category.css = 2027;

		try {
			JSONObject object = new JSONObject(data.extra);
			// Without a css key, tabs keeps the css a new VSCommonItem starts with, so insertion
			// then depends on that value.
			if (object.has("css"))
				tabs.css = object.getInt("css");
			JSONArray feature = object.getJSONArray("feature");
			if (feature != null) {
				VSCommonItem[] items = new VSCommonItem[feature.length()];
				// A field is copied only when its key is present. subtitle maps to description, id
				// to objid, and p_detail and p_list to the detail and list download positions.
				for (int i = 0; i < feature.length(); i++) {
					items[i] = new VSCommonItem();
					JSONObject sub_feature = feature.getJSONObject(i);
					if (sub_feature.has("picture"))
						items[i].picture = sub_feature.getString("picture");
					if (sub_feature.has("title"))
						items[i].title = sub_feature.getString("title");
					if (sub_feature.has("subtitle"))
						items[i].description = sub_feature
								.getString("subtitle");
					if (sub_feature.has("jump_css"))
						items[i].jump_css = sub_feature.getInt("jump_css");
					if (sub_feature.has("jump_css_value"))
						items[i].jump_css_value = sub_feature
								.getString("jump_css_value");
					if (sub_feature.has("id"))
						items[i].objid = sub_feature.getString("id");
					if (sub_feature.has("p_detail"))
						items[i].detailDownloadPosition = sub_feature
								.getString("p_detail");
					if (sub_feature.has("p_list"))
						items[i].listDownloadPosition = sub_feature
								.getString("p_list");
				}
				tabs.items = items;
				if (tabs.css == 2001) {
					// feature tab
					data.appendItemData(0, category);
					data.appendItemData(0, tabs);
					data.appendItemData(0, head);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostHandle(VSListData<?> data) {
		buildFeatureTabs(data);
	}

}
