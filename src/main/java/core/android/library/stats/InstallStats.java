package core.android.library.stats;

import android.content.Context;

import core.android.library.util.PackageUtils;

import org.json.JSONObject;

public class InstallStats {

	public static void reportInstall(Context ctx, String id, String source, String hashkey, int version){
		postInstall(ctx, id, source, 0, hashkey, version);
	}
	
	public static void reportUpdate(Context ctx, String id, String source, String hashkey, int version){
		postInstall(ctx, id, source, 1, hashkey, version);
	}

	private static void postInstall(Context ctx, String id, String source, int type, String hashkey, int version){
		String url = "http://stat.appmarket.example/data/install_success";
		JSONObject jsonObject = buildInstallJson(ctx, id, source, type, hashkey, version);
		String json = StatUtil.encode(jsonObject, false);
		StatUtil.postJson(ctx, url, json);
	}
	
	private static JSONObject buildInstallJson(Context context,
			String id, String source, int type, String hashkey, int version) {
		JSONObject json = new JSONObject();
		try {
			json.put("device", StatUtil.getDeviceId(context));
			json.put("channel", AppConfig.channel);
			json.put("project", AppConfig.project);
			json.put("version", PackageUtils.getVersionName(context));
			json.put("obj_id", id);
			json.put("nettype", PackageUtils.getNetType(context));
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
