/*
 * Starts the library for the application: the HTTP client gets its context, the stats settings
 * are marked ready, and the download failures stored earlier are handed to ReportService for
 * upload (intent_type 102).
 */
package core.android.library.base;

import android.app.Application;
import android.content.Intent;

import core.android.library.download.failhandle.ReportService;
import core.android.library.http.HttpClient;
import core.android.library.stats.StatsConfig;

public class CoreLibrary {

    public static void init(Application application) {
        HttpClient.init(application);
        StatsConfig.instance = new StatsConfig();
        Intent intent = new Intent(application, ReportService.class);
        intent.putExtra("intent_type", 102);
        application.startService(intent);
    }
}
