/*
 * Collects download failures and uploads them in batches. The static report method copies a failed
 * request's details into intent extras with intent_type 101. IntentService runs onHandleIntent on
 * its worker thread, one intent at a time, and for type 101 it turns the extras into a JSON report
 * saved through ReportStore. An intent with intent_type 102 first deletes exhausted records, then
 * pages through pending ones at offsets 0, 10, 20 and so on. It posts each page, and the callback
 * either retires that page or adds one to its retry counts.
 */
package core.android.library.download.failhandle;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import core.android.business.application.VSApplication;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.log.Logger;
import core.android.library.util.PackageUtils;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.http.HttpResultListener;
import core.android.library.stats.AppInfo;
import core.android.library.stats.StatsConfig;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截的下载失败上报
 *
 */
public class ReportService extends IntentService {

    public static final String TAG = ReportService.class.getSimpleName();

    private final boolean paused = false;

    public ReportService() {
        super("ReportService");
    }

    /**
     * Builds the per-failure report from the extras; create_time is taken when the intent is
     * handled, not when report was called. A JSONException keeps the fields put so far and the
     * partial object is still returned.
     */
    private String buildReportJson(Bundle data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("nettype", PackageUtils.getNetworkType(getApplicationContext()));
            obj.put("obj_id", data.getString("obj_id"));
            obj.put("msg", data.getString("msg"));
            obj.put("app_vc", data.getInt("app_vc"));
            obj.put("create_time", System.currentTimeMillis());
            obj.put("http_request_msg", buildRequestJson(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    /**
     * Maps each header name to its value, so a name sent twice keeps only its last value because
     * put replaces; a null array gives null.
     */
    private static String headersToJson(Header headers[]) {
        if (headers == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            try {
                obj.put(header.getName(), header.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj.toString();
    }

    @DebugLog
    private void reportFailures() {
        final long counts = ReportStore.getInstance().countPending();
        Logger.log(TAG, "Counts:" + counts);
        // 不整除需要多执行多加一次
        final long times = 1 + counts / 10;
        Logger.log(TAG, "Times:" + times);
        for (int i = 0; i < times; i++) {
            List<ReportRecord> records = ReportStore.getInstance().loadPending(i * 10);
            if (records == null || records.isEmpty()) {
                break;
            }
            postFailures(records);
        }
    }

    /**
     * HTTP results arrive on worker threads, so the Toast is posted to the UI thread through
     * ThreadHelper.
     */
    private void showToast(final String text) {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callable from any thread: it only captures the request into a Bundle and starts the service,
     * leaving JSON building and the database write to onHandleIntent.
     */
    public static void report(String objId, int appVersion, String msg, HttpRequestBase request) {
        Context appContext = VSApplication.getInstance();
        Intent intent = new Intent(appContext, ReportService.class);
        intent.putExtra("intent_type", 101);
        Bundle data = buildBundle(objId, appVersion, msg, request);
        intent.putExtras(data);
        appContext.startService(intent);
    }

    /**
     * Sends one page as a single form parameter named data with caching off, the stored reports
     * sitting in errorlist beside device id, version name, project and channel. Success sets the
     * page's retry counts to 10 so the next 102 intent deletes them; failure adds one, so a record
     * keeps being sent until it has failed ten times.
     */
    private void postFailures(final List<ReportRecord> all) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("deviceid", PackageUtils.getAndroidId(getApplicationContext()));
            obj.put("version", PackageUtils.getVersionName(getApplicationContext()));
            obj.put("project", AppInfo.projectName);
            obj.put("channel", AppInfo.channel);
            JSONArray errorlist = new JSONArray();
            for (ReportRecord record : all) {
                // Bytes go back to text with the platform charset, as onHandleIntent encoded them;
                // a record that does not parse throws out of the loop and errorlist is not added.
                errorlist.put(new JSONObject(new String(record.json)));
            }
            obj.put("errorlist", errorlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("data", obj.toString());

        HttpClient.getInstance()
                .newPostRequest()
                .url(StatsConfig.serverHost + "/data/downloadfail")
                .cacheMode(CacheMode.NoCache)
                .params(params)
                .callback(new HttpResultListener() {
                    @Override
                    public void onSuccess(String content) {
                        Logger.log(TAG, "dopost success content:" + content);
                        showToast("Post Data Success:" + content);
                        ReportStore.getInstance().markExhausted(all);
                    }

                    @Override
                    public void onFailure(String error) {
                        Logger.log(TAG, "dopost fail msg:" + error);
                        showToast("Post Data Fail:" + error);
                        ReportStore.getInstance().incrementRetryCounts(all);
                    }
                })
                .execute();
    }

    /**
     * Keys written here are read back by buildReportJson and buildRequestJson; the headers are
     * kept as a JSON string and parsed back into an object there.
     */
    private static Bundle buildBundle(String objId, int appVersion, String errMsg, HttpRequestBase request) {
        Bundle data = new Bundle();
        data.putString("msg", errMsg);
        data.putString("url", request.getURI().toString());
        data.putString("method", request.getMethod());
        data.putString("protocol", request.getProtocolVersion().toString());
        data.putString("headers", headersToJson(request.getAllHeaders()));
        data.putString("obj_id", objId);
        data.putInt("app_vc", appVersion);
        return data;
    }


    private JSONObject buildRequestJson(Bundle data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", data.getString("url"));
            obj.put("method", data.getString("method"));
            obj.put("protocol", data.getString("protocol"));
            // Parsing the string back nests headers as an object rather than a quoted string
            // inside the report.
            obj.put("headers", new JSONObject(data.getString("headers")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ThreadHelper.getInstance().isMainThread();
        Bundle data = intent.getExtras();

        if (data != null) {
            // A missing intent_type reads as 0 and matches neither branch, so the intent is
            // ignored.
            int intentType = data.getInt("intent_type");
            if (intentType == 101) {
                String json = buildReportJson(data);
                ReportStore.getInstance().saveRecord(json.getBytes());
            } else if (intentType == 102) {
                // Removing records retired by earlier uploads before paging keeps the table from
                // growing with rows that are never sent again.
                ReportStore.getInstance().deleteExhausted();
                reportFailures();
            }
        }
    }

}
