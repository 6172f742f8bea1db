/*
 * A list model that also supplies phrases, memory and storage figures and preference access to a
 * DataSourcePresenter view. clearCache starts a loader-thread task that fills hotWords from a
 * bundled asset and, unless this is the first start, replaces them with words fetched from the
 * server. Attaching loads TypeDataManager and detaching clears it, and a finished type-1 load
 * preloads four other lists.
 */
package core.android.business.generic.recycler.base.model;

import android.content.Context;

import core.android.business.api.ApiUrls;
import core.android.business.data.TypeDataManager;
import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.generic.recycler.contract.DataSourcePresenter;
import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.list.ModelStrategy;
import core.android.business.generic.recycler.list.Presenter;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.business.generic.recycler.list2.UserCenterPresenter;
import core.android.business.preference.VSPref;
import core.android.library.data.VSListData;
import core.android.library.http.HttpClient;
import core.android.library.http.HttpResultListener;
import core.android.library.stats.StatsConfig;
import core.android.library.util.Preloader;
import core.android.library.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordPresenter extends BaseModel<VSListData> implements DataSourcePresenter {

    /**
     * Volatile because the loader thread writes it and getPhrases reads it from another thread;
     * null until the first load.
     */
    volatile String[] hotWords = null;


    public HotWordPresenter(VSListData data, ModelStrategy<VSListData> strategy) {
        super(data, strategy);
    }

    /**
     * Expects {"data":{"data":[{"word":...}]}} and returns null for null input or a missing level.
     * An entry without "word" leaves its slot null, so [{"word":"a"},{}] gives ["a", null]. A
     * JSONException after the array exists returns it with the later slots still null.
     */
    String[] parseHotWords(String json) {
        String[] h = null;
        if (null != json) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("data")) {
                    obj = obj.getJSONObject("data");
                    if (obj.has("data")) {
                        JSONArray array = obj.getJSONArray("data");
                        if (null != array) {
                            h = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                if (null != object && object.has("word")) {
                                    h[i] = object.getString("word");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return h;
    }

    /**
     * Reads hotword.json from the app assets; the attached presenter must be a UserCenterPresenter
     * or the cast throws. A failed read leaves json null, so the result is null.
     */
    final String[] loadHotWords() {

        String[] h = null;
        InputStream inputStream = null;
        Context context = ((UserCenterPresenter) getPresenter()).getContext2();
        if (null != context) {
            String json = null;
            try {
                inputStream = context.getAssets().open("hotword.json");
                json = StreamUtils.readToString(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the stream is released even when reading fails.
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            h = parseHotWords(json);
        }
        return h;
    }

    @Override
    public int getCacheSize(Context context) {
        // Gives the percentage of memory in use, not a size.
        return MemoryUtils.getMemoryUsedPercent(context);
    }

    @Override
    public String readPref(Context context, String key) {
        return VSPref.getString(context, key);
    }

    @Override
    public void onRequestFinished(int type) {
        super.onRequestFinished(type);
        // Only a type-1 load triggers the preload, and only when StatsConfig has an instance.
        if (type == 1) {
            try {
                if (StatsConfig.instance != null)
                    Preloader.preload(ApiUrls.bestSelectGameUrl + "&page=1", ApiUrls.bestSelectAppUrl + "&page=1",
                            ApiUrls.wallpaperTopicUrl + "?page=1", ApiUrls.musicTopicUrl + "&page=1");
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void savePref(Context context, String key, String value) {
        VSPref.set(context, key, value);
    }

    @Override
    public void attachModel(Presenter presenter) {
        super.attachModel(presenter);
        // Shared type data is loaded each time a presenter attaches, and detach clears it again.
        TypeDataManager.getInstance().load();
    }

    @Override
    public void detach() {
        super.detach();
        TypeDataManager.getInstance().clear();
    }

    @Override
    public void clearCache() {
        boolean firstStart = false;
        try {
            // Reads FIRST_START and passes it to InitRunnable on the loader thread; a
            // NullPointerException, for example when getPresenter returns null, is rethrown as an
            // unchecked exception.
            firstStart = VSPref.getBoolean(((UserCenterPresenter) getPresenter()).getAppContext(), "FIRST_START");
            ThreadHelper.getInstance().runOnLoaderThread(new InitRunnable(this, firstStart));
        } catch (NullPointerException e) {
            throw new RuntimeException(e);
        }
    }

    public void requestHotWords() {
        HttpResultListener callback = new HotWordCallback(this);
        // HotWordCallback receives the response.
        HttpClient.getInstance().newGetRequest().url(ApiUrls.hotwordUrl).callback(callback).execute();
    }

    @Override
    public String[] getPhrases() {
        return hotWords;
    }

    @Override
    public int getIndex() {
        // Gives the percentage of storage used, unlike getCacheSize, which reports memory.
        return MemoryUtils.getStorageUsedPercent();
    }
}
