/*
 * Sends a named event with a count to the simple_stat URL; both public methods build the same JSON
 * body of device id, OS, project, version, channel and network type plus event and count,
 * serialize it and pass it to StatSender.
 */
package core.android.library.stats;

import android.content.Context;

import core.android.library.util.PackageUtils;

import org.json.JSONObject;

public class SimpleStats {

	public static void reportEvent(Context ctx, String event){
		String url = StatsConfig.serverHost + "/data/simple_stat";
		// A single occurrence is sent as count 1.
		JSONObject jsonObject = buildSimpleJson(ctx, event, 1, null);
		String json = StatSender.toJsonString(jsonObject, false);
		StatSender.sendEvent(ctx, url, json);
	}
	
	public static void reportEventCount(Context ctx, String event, int count){
		String url = StatsConfig.serverHost + "/data/simple_stat";
		JSONObject jsonObject = buildSimpleJson(ctx, event, count, null);
		String json = StatSender.toJsonString(jsonObject, false);
		StatSender.sendEvent(ctx, url, json);
	}

	private static JSONObject buildSimpleJson(Context context, String event, int count, String msg) {
		JSONObject json = new JSONObject();
		try{
			json.put("deviceid", PackageUtils.getAndroidId(context));
			json.put("os", PackageUtils.getOsVersion());
			json.put("project", AppInfo.projectName);
			json.put("version", PackageUtils.getVersionName(context));
			json.put("channel", AppInfo.channel);
			json.put("nettype", PackageUtils.getNetworkType(context));
			json.put("event", event);
			json.put("count", count);
			// Both callers pass null, so the msg key is never added on the shown paths.
			if(msg!=null){
				json.put("msg", msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return json;
	}

}
