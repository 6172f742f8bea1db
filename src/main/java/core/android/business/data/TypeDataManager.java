/*
 * Keeps one process-wide pair of highlight item arrays, loaded over HTTP, and hands out random
 * samples of them. load() issues a cached GET, and TypeLoadCallback parses the response on a
 * loader thread and stores it in the volatile data field. sample() reads that field, so it returns
 * null until a load has finished and again after clear(). Index 0 holds the typeicon entries and
 * index 1 the typeword entries. Each entry may carry a nested item decoded from its
 * jump_css_value.
 */
package core.android.business.data;

import android.text.TextUtils;

import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.JsonItemParser;
import core.android.library.data.VSCommonItem;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.util.DecodeUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热词管理器
 *
 */
public class TypeDataManager {

    private final String tag = getClass().getSimpleName();

    private static TypeDataManager instance;

    // 热词盒子
    volatile HighlightItem[][] data;

    private final boolean enabled = false;

    /**
     * The lazy creation runs under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static TypeDataManager getInstance() {
        synchronized (TypeDataManager.class) {
            if (instance == null) {
                instance = new TypeDataManager();
            }
            return instance;
        }
    }

    private TypeDataManager() {
    }

    private HighlightItem[] parseTypeItems(JSONArray array) throws JSONException {
        // A null array yields null rather than an empty array.
        HighlightItem[] items = null;
        byte[] temp=null;
        String txt="";
        if (array != null) {
            items = new HighlightItem[array.length()];
            for (int i = 0; i < array.length(); i++) {
                items[i] = JsonItemParser.parseItem(array.getJSONObject(i), HighlightItem.class);
                // An IOException from decoding only leaves that entry's jumpItem unset. A
                // JSONException from the decoded text escapes this method and abandons the whole
                // array.
                if (!TextUtils.isEmpty(items[i].jump_css_value)) {
                    try {
                        temp = DecodeUtils.decode(items[i].jump_css_value);
                        txt =  new String(temp);
                        items[i].jumpItem = JsonItemParser.parseItem(new JSONObject(txt), VSCommonItem.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return items;
    }

    private HighlightItem[] pickRandom(HighlightItem[] array, int count) {
        if (array == null)
            return null;
        if (count < 0)
            throw new IllegalArgumentException();
        // The count is clamped to the array size. For example, with 5 entries, a count of 3 gives
        // 3 distinct random entries, a count of 10 gives all 5 in random order, and a count of 0
        // gives an empty array.
        HighlightItem[] picked = new HighlightItem[Math.min(array.length, count)];
        Set<Integer> indexSet = new HashSet<Integer>();
        Random random = new Random();
        // Draws random indices and skips repeats until enough distinct ones are collected. With an
        // empty source the loop never runs, so nextInt is never called with 0.
        for (int offset = 0; indexSet.size() < picked.length; ) {
            int index = random.nextInt(array.length);
            if (!indexSet.contains(index)) {
                int todoAssignIndex = offset;
                offset++;
                picked[todoAssignIndex] = array[index];
                indexSet.add(index);
            }
        }
        return picked;
    }

    HighlightItem[][] parseTypeData(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        // Both arrays are fetched before either is parsed, so a missing key leaves both slots
        // null. A failure while parsing the words leaves the icons filled and the words slot null.
        // The outer pair is returned in every case except null input.
        HighlightItem[][] parsedItems = new HighlightItem[2][];

        try {
            JSONObject allTopObj = new JSONObject(jsonStr);
            JSONObject topObj = allTopObj.getJSONObject("data");
            JSONArray wordArray = topObj.getJSONArray("typeword");
            JSONArray imageArray = topObj.getJSONArray("typeicon");

            parsedItems[0] = parseTypeItems(imageArray);
            parsedItems[1] = parseTypeItems(wordArray);

        } catch (JSONException err) {
            err.printStackTrace();
        }
        return parsedItems;
    }

    /**
     * Called when load data failed on background thread
     */
    final void onLoadFailed() {
    }

    /**
     * 打乱数据并选取一部分
     *
     * @param tCount 每个列表选取的元素数
     */
    public HighlightItem[][] sample(int tCount, int wCount) {
        // Also guards against a pair shorter than 2.
        if (data == null || data.length < 2) {
            return null;
        }
        HighlightItem[][] sampledData = new HighlightItem[2][];
        // tCount applies to slot 0 (icons) and wCount to slot 1 (words). A negative count throws
        // from pickRandom when that slot is non-null.
        int[] counts = {tCount, wCount};

        for (int i = 0; i < sampledData.length; i++) {
            sampledData[i] = pickRandom(data[i], counts[i]);
        }

        return sampledData;
    }

    public void load() {
        String url = ApiUrls.hotSearchUrl;
        TypeLoadCallback callback = new TypeLoadCallback(this);
        HttpClient.getInstance().newGetRequest().url(url).cacheMode(CacheMode.UseCache)
                .callback(callback).execute();
    }

    public void clear() {
        // A load already in flight can still store new data after this call.
        data = null;
    }

}
