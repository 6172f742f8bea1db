/*
 * Sends one install or update record: both public methods differ only in the flag value, and the
 * shared path builds a JSON body of device, app and network details plus the caller's values,
 * serializes it, and passes it to StatSender with the install_success URL.
 */
package core.android.library.stats;

import android.content.Context;

import core.android.library.util.PackageUtils;

import org.json.JSONObject;

public class InstallStats {

	public static void reportInstall(Context ctx, String id, String source, String hashkey, int version){
		// Flag 0 here, 1 in reportUpdate.
		postInstall(ctx, id, source, 0, hashkey, version);
	}
	
	public static void reportUpdate(Context ctx, String id, String source, String hashkey, int version){
		postInstall(ctx, id, source, 1, hashkey, version);
	}

	private static void postInstall(Context ctx, String id, String source, int type, String hashkey, int version){
		String url = StatsConfig.serverHost + "/data/install_success";
		JSONObject jsonObject = buildInstallJson(ctx, id, source, type, hashkey, version);
		String json = StatSender.toJsonString(jsonObject, false);
		StatSender.sendEvent(ctx, url, json);
	}
	
	private static JSONObject buildInstallJson(Context context,
			String id, String source, int type, String hashkey, int version) {
		JSONObject json = new JSONObject();
		try {
			json.put("device", StatSender.getDeviceInfo(context));
			json.put("channel", AppInfo.channel);
			json.put("project", AppInfo.projectName);
			json.put("version", PackageUtils.getVersionName(context));
			json.put("obj_id", id);
			json.put("nettype", PackageUtils.getNetworkType(context));
			json.put("source", source);
			json.put("flag", type);
			json.put("distribute", hashkey);
			json.put("app_vc", version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
