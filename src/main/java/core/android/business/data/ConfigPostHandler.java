/*
 * Post-processes a loaded list result in two steps. It first moves certain items out of data.list
 * into the public collected list, then copies selected keys from the result's extra JSON string
 * into VSPref settings. The collected list lives on the instance and is reset only when a css 1001
 * item is met, so reusing one handler across loads keeps adding items.
 */
package core.android.business.data;

import android.content.Context;
import android.text.TextUtils;

import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigPostHandler implements PostHandler {

	public List<VSCommonItem> collected = new ArrayList<VSCommonItem>();

	private Context context;

	public ConfigPostHandler(Context context){
		this.context = context;
	}

	/**
	 * Does nothing when extra is null. Keys are handled one after another, and a JSONException
	 * from any getter (a key present with an unexpected type) jumps to the catch, so keys later in
	 * this sequence are not saved for that call.
	 */
	private void saveExtraPrefs(VSListData data) {
		if(data.extra!=null){
            try {
				JSONObject object = new JSONObject(data.extra);
				if(object.has("vshare_pro_apk")){
					String apkDownloadUrl = object.getString("vshare_pro_apk");
					if(!TextUtils.isEmpty(apkDownloadUrl)){
						VSPref.set(context, "DOWNLOAD_FULL_APK_URL", apkDownloadUrl);
					}
				}
				if(object.has("forbidden_download")){
					boolean toacs = object.getBoolean("forbidden_download");
					VSPref.set(context, "FORBIDDEN_DOWNLOAD", toacs);
				}
				if(object.has("outside_ad_cache")){
					// These keys are int flags: 1 maps to true and any other number to false,
					// unlike the keys read with getBoolean.
					boolean toacs = object.getInt("outside_ad_cache")==1;
					VSPref.set(context, "OUTSIDE_AD_CACHE", toacs);
				}
				if(object.has("ad_dispaly")){
				    boolean toacs = object.getInt("ad_dispaly") == 1;
                    VSPref.set(context, "AD_DISPLAY", toacs);
                }
				if(object.has("wallpaper_dialog")){
					boolean toacs = object.getBoolean("wallpaper_dialog");
					VSPref.set(context, "SHOW_WALLPAPER_DIALOG", toacs);
				}
				if(object.has("get_ad_timer")){
					// object.get passes the value as whatever type the JSON holds, so the stored
					// type follows the payload.
					VSPref.set(context, "TWO_HOUR_AD_CACHE", object.get("get_ad_timer"));
				}
				if(object.has("instawally_apk")) {
					VSPref.set(context, "INSTAWALLY_APK", object.get("instawally_apk"));
				}
                if(object.has("recom_instawally")) {
                    // Written only while the stored value still counts as default according to
                    // VSPref.isDefault, so a later payload does not replace a value that is
                    // already set.
                    if(VSPref.isDefault(VSPref.getInt(context, "RECOMMEND_INSTAWALLY"))) {
                        VSPref.set(context, "RECOMMEND_INSTAWALLY", object.get("recom_instawally"));
                    }
                }
				if(object.has("instawally_appid")) {
					VSPref.set(context, "INSTAWALLY_APPID", object.get("instawally_appid"));
				}
				if(object.has("instawally_version_code")) {
					VSPref.set(context, "INSTAWALLY_VERSION", object.get("instawally_version_code"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提取软件推荐
	 * 
	 * @param list
	 */
	private void extractItems(final List<?> list) {
		List<VSCommonItem> delete = new ArrayList<VSCommonItem>();
		for (int i = 0; i < list.size(); i++) {
			VSCommonItem item = (VSCommonItem) list.get(i);
			// A 1001 item discards everything collected so far. After the loop, only the last 1001
			// item remains, plus any 1101 or "Icons Menu" items that came after it.
			if (item.css == 1001) {
				// 只显示最新的软件推荐
				collected.clear();
				collected.add(item);
				delete.add(item);
			} else if (item.css == 1101
					|| "Icons Menu".equals(item.title)) {
				collected.add(item);
				delete.add(item);
			}
		}
		// Items are removed after the scan so the indices used in the loop stay valid.
		for (VSCommonItem item : delete) {
			list.remove(item);
		}
	}

	@Override
	public void onPostHandle(VSListData data) {
		extractItems(data.list);
		saveExtraPrefs(data);
	}

}
