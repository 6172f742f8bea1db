/*
 * Builds and sends download lifecycle reports. Each public report method first passes a short text
 * to StatSender.logEvent. postStatus then builds a JSON with device, build, network, object id,
 * status, speed, message, initial path, a distribute code and the app version code, and hands its
 * text to StatSender.sendEvent.
 */
package core.android.library.stats;

import android.content.Context;

import core.android.library.util.PackageUtils;

import org.json.JSONObject;

public class DownloadStatus {
    private static String buildStatusMessage(String action, String objId, String sourcePath) {
        // The text is the action word, a blank line, the StatFiles label for the object, another
        // blank line, then the result of StatFiles.getDefault for the source path.
        return action + "\n" +
                "\n" + StatFiles.getLabel(objId) +
                "\n" + "\n" + StatFiles.getDefault(sourcePath);
    }

    public static String buildStatusCode(String isE, boolean isCodeB) {
        // "E" maps to the joined codes E, D, A and "D" maps to D, A; any other isE falls back to B
        // or A according to isCodeB, e.g. (null, true) gives B.
        if ("E".equals(isE)) {
            return StatFiles.join("E", "D", "A");
        } else if ("D".equals(isE)) {
            return StatFiles.join("D", "A");
        } else if (isCodeB) {
            return "B";
        } else if (!isCodeB) {
            return "A";
        }
        return "";
    }

    private static JSONObject buildStatusJson(Context context, String objid, int status, int speed, String msg, String initPath, String distribute, int versionCode) {
        JSONObject device = new JSONObject();
        try {
            device.put("device", StatSender.getDeviceInfo(context));
            device.put("channel", AppInfo.channel);
            device.put("project", AppInfo.projectName);
            device.put("version", PackageUtils.getVersionName(context));
            device.put("obj_id", objid);
            device.put("nettype", PackageUtils.getNetworkType(context));
            device.put("status", status);
            device.put("speed", speed);
            device.put("msg", msg);
            device.put("initPath", initPath);
            // distribute carries the result of buildStatusCode.
            device.put("distribute", distribute);
            device.put("app_vc", versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    private static void postStatus(Context context, String objid, int status, String msg, int speed, String initPath, String isE, boolean isB, int versionCode) {
        StatSender.sendEvent(context, StatsConfig.serverHost + "/data/download_status", StatSender.toJsonString(buildStatusJson(context, objid, status, speed, msg, initPath, buildStatusCode(isE, isB), versionCode), false));
    }

    public static void reportDownloadSuccess(Context context, String objid, int avgSpeed, String initPath, String isE, boolean isB, int versionCode) {
        StatSender.logEvent(context, buildStatusMessage("成功", objid, initPath), 80);
        // Success sends status 4 with the measured average speed; the other report methods each
        // pass their own fixed status and speed pair.
        postStatus(context, objid, 4, "", avgSpeed, initPath, isE, isB, versionCode);
    }

    public static void reportDownloadFailure(Context context, String objid, String msg, String initPath, String isE, boolean isB, int versionCode) {
        StatSender.logEvent(context, buildStatusMessage("失败", objid, initPath), 80);
        postStatus(context, objid, 5, msg, -4, initPath, isE, isB, versionCode);
    }

    public static void reportDownloadStart(Context context, String objid, String initPath, String isE, boolean isB, int versionCode) {
        StatSender.logEvent(context, buildStatusMessage("开始", objid, initPath), 80);
        postStatus(context, objid, 1, "", -1, initPath, isE, isB, versionCode);
    }

    public static void reportParseError(Context context, String objid, String msg, String initPath, String isE, boolean isB, int versionCode) {
        StatSender.logEvent(context, buildStatusMessage("解析包错误", objid, initPath), 80);
        postStatus(context, objid, 6, msg, -5, initPath, isE, isB, versionCode);
    }
}
