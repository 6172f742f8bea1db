package app.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalneno.ad.common.AdSystemValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.ads.api.AdConfig;
import app.ads.api.AdListener2;
import app.ads.api.AdProvider;
import app.ads.impl.AdMobBanner;
import app.ads.impl.DalnenoAd;
import app.util.ReportHelper;
import core.android.business.preference.VSPref;
import core.android.library.log.Logger;

/**
 * The app's ad slots 1 to 6 (1 the banner row of the lists, 2 the search screen, 3 the app
 * detail screen, 4 and 5 the medium rectangles of the lists, 6 the search results). Each slot is a
 * waterfall of AdProviders, built from its AdConfigs the first time the slot is used: a load asks
 * the providers in turn until one has ads, and getView hands out a ready view, or starts a load
 * and returns null, which the caller shows as no ad.
 *
 * A slot's configuration is what the code gives. Each provider asks for the slot's number as its
 * placement (adPid). Slots 4 and 5, the lists' medium rectangles (ViewFactory.createGoogleAdView),
 * ask AdMob first and then the ad server, and show an image; the others ask the ad server alone
 * and show a row (icon, title, text). The home config's ad settings (ConfigPostHandler) do the
 * rest: ads show only while "ad_dispaly" (VSPref AD_DISPLAY) is on, and loaded ads are kept for
 * two hours while "get_ad_timer" (VSPref TWO_HOUR_AD_CACHE) is on.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    public static final int SOURCE_ADMOB = 1;
    public static final int SOURCE_DALNENO = 2;

    private static AdManager instance;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Slot> slots = new HashMap<Integer, Slot>();

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context appCtx) {
        context = appCtx.getApplicationContext();
        AdSystemValue.mContext = context;
    }

    public void scheduleLoad(int slot, long delayMs) {
        handler.postDelayed(new LoadTask(this, slot), delayMs);
    }

    public View getView(Context appCtx, int slot) {
        init(appCtx);
        Slot s = getSlot(slot);
        if (s == null) {
            return null;
        }
        for (AdProvider provider : s.providers) {
            if (provider.isReady()) {
                View view = provider.getView();
                if (view != null) {
                    return view;
                }
            }
        }
        s.load();
        return null;
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroyAll() {
        for (Slot s : slots.values()) {
            for (AdProvider provider : s.providers) {
                provider.destroy();
            }
        }
        slots.clear();
    }

    void load(int slot) {
        Slot s = getSlot(slot);
        if (s != null) {
            s.load();
        }
    }

    /** The slot's waterfall, or null while ads are off or for a slot the app does not have. */
    private Slot getSlot(int slot) {
        if (context == null || !VSPref.getBoolean(context, VSPref.AD_DISPLAY)) {
            return null;
        }
        Slot s = slots.get(slot);
        if (s == null) {
            List<AdConfig> configs = readConfigs(slot);
            if (configs.isEmpty()) {
                return null;
            }
            s = new Slot(this, configs);
            slots.put(slot, s);
        }
        return s;
    }

    private List<AdConfig> readConfigs(int slot) {
        List<AdConfig> configs = new ArrayList<AdConfig>();
        if (slot < 1 || slot > 6) {
            return configs;
        }
        if (slot == 4 || slot == 5) {
            configs.add(createConfig(SOURCE_ADMOB, slot));
        }
        configs.add(createConfig(SOURCE_DALNENO, slot));
        return configs;
    }

    private AdConfig createConfig(int sourceId, int slot) {
        AdConfig config = new AdConfig();
        config.sourceId = sourceId;
        config.slotId = String.valueOf(slot);
        config.adPid = config.slotId;
        config.layoutType = slot == 4 || slot == 5 ? 0 : 1;
        if (VSPref.getBoolean(context, VSPref.TWO_HOUR_AD_CACHE)) {
            config.cacheSeconds = 2 * 60 * 60;
        }
        return config;
    }

    static AdProvider createProvider(AdConfig config) {
        return config.sourceId == SOURCE_ADMOB ? new AdMobBanner(config) : new DalnenoAd(config);
    }

    /**
     * One slot: its providers in waterfall order. A load gives each provider the queue of those
     * after it; a failure passes to the next, and the load ends when one has ads or none is left.
     */
    static class Slot implements AdListener2 {
        final AdManager owner;
        final List<AdProvider> providers = new ArrayList<AdProvider>();
        final List<AdConfig> configs = new ArrayList<AdConfig>();
        boolean loading = false;

        Slot(AdManager owner, List<AdConfig> list) {
            this.owner = owner;
            for (AdConfig config : list) {
                providers.add(createProvider(config));
                configs.add(config);
            }
        }

        void load() {
            if (!loading) {
                loading = true;
                loadNext(new LinkedList<AdProvider>(providers));
            }
        }

        private void loadNext(Queue<AdProvider> queue) {
            AdProvider provider = queue.poll();
            if (provider == null) {
                loading = false;
                return;
            }
            provider.setListener(this);
            provider.load(owner.context, queue);
        }

        private void report(String event, AdProvider provider) {
            ReportHelper.report(owner.context, event, configs.get(providers.indexOf(provider)).slotId);
        }

        @Override
        public void onAdLoaded(AdProvider provider) {
            loading = false;
            report("ad_loaded", provider);
        }

        @Override
        public void onAdFailed(AdProvider provider, String desc, Queue<AdProvider> queue) {
            Logger.log(TAG, provider + " failed: " + desc);
            report("ad_failed", provider);
            loadNext(queue);
        }

        @Override
        public void onAdClicked(AdProvider provider) {
            report("ad_clicked", provider);
        }
    }

    static class LoadTask implements Runnable {
        final AdManager owner;
        final int slot;

        LoadTask(AdManager owner, int slot) {
            this.owner = owner;
            this.slot = slot;
        }

        @Override
        public void run() {
            owner.load(slot);
        }
    }
}
