/*
 * Central gate for ad decisions. It answers whether ads may load or show by combining the premium
 * flag, consent, remote per-placement switches, screen state and a wall-clock frequency cap. Until
 * AdManager2.init sets application, every check answers no. Loaders record failed ad ids with
 * markFailed and ask isRecentlyFailed before retrying, which gives each bad id a cooldown. The two
 * static parsers turn remote JSON into ordered maps and never throw.
 */
package ads;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.ads.models.AdsType;
import com.obralix.weather.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.prefs.AppPreferences;
import app.toasts.PrefsHelper;

/**
 * Rules for when ads may load and show: premium, consent, the per-placement enable state, the
 * open-app frequency cap, and the ad ids that recently failed to load.
 */
public final class AdManager {
    /**
     * Created lazily by getInstance and shared by the whole process.
     */
    private static AdManager instance;

    /** Set by AdManager2.init; until then no ad is allowed. */
    public BaseApplication application;

    /**
     * Ad id to the elapsedRealtime of its last failed load. A successful load removes the id.
     */
    public final ConcurrentHashMap<String, Long> failedAdIds = new ConcurrentHashMap<>();
    /** How long an id that failed to load is skipped: 60000 ms. */
    public long waitingTimeWhenLoadFailedInMs = 60_000L;

    // Native ad look: -1 keeps the layout's own text color
    public boolean showNativeAds = true;
    public boolean hideNativeAds = false;
    public int ctaBackgroundColor = 0xFF1E88E5;
    public int bodyTextColor = -1;
    public int headlineTextColor = -1;

    /** Placement key to its enable state; a placement that is not listed is enabled. */
    private Map<String, Object> adsEnableStates = new LinkedHashMap<>();
    /**
     * While true, canShowOpa refuses, so an open-app ad never covers a full-screen notification.
     */
    private boolean fullScreenNotificationShowing;
    /**
     * Also blocks canShowOpa. Callers flip it from the activity's stop and start.
     */
    private boolean activityStopped;

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Ads are on unless the user is premium.
     */
    public boolean isAdsEnabled() {
        if (application == null) return false;
        AppPreferences preferences = AppPreferences.Companion.getInstance();
        // A missing AppPreferences counts as not premium, so ads stay on.
        return preferences == null || !preferences.getPreferencesHelper(application).isPremium();
    }

    /**
     * Ads are on and the consent state lets ads be requested.
     */
    public boolean canShowAds() {
        // The && short-circuits. With a null application, isAdsEnabled is already false, so
        // ConsentManager is never asked with a null context.
        return isAdsEnabled() && ConsentManager.Companion.getInstance(application).consentInformation.canRequestAds();
    }

    /**
     * An open-app ad may show when ads can show, no full-screen notification is up, the activity
     * is not stopped, and freq_cap_opa_in_ms has passed since the last one (0 when unset).
     */
    public boolean canShowOpa() {
        if (!canShowAds() || fullScreenNotificationShowing || activityStopped) return false;
        long lastShown = PrefsHelper.getLong(application, "last_time_interstitial_opa_showed", 0L);
        long freqCap = PrefsHelper.getLong(application, "freq_cap_opa_in_ms", 0L);
        // This uses wall-clock time. Example: last shown at 1000, cap 5000. At 5999 the gap is
        // 4999 < 5000, so false. At 6000 it is true. With both keys unset, the check always
        // passes.
        return System.currentTimeMillis() - lastShown >= freqCap;
    }

    /**
     * A placement is disabled only by a false under its key, e.g. {"banner_bottom": false}.
     */
    public boolean isAdTypeEnabled(AdsType type) {
        // A missing key gives null, which is enabled. Only a real JSON false disables a placement.
        // A string "false" or a 0 is not Boolean.FALSE, so either one leaves the placement
        // enabled.
        return !Boolean.FALSE.equals(adsEnableStates.get(type.getKey()));
    }

    /**
     * Replaces the enable states with the given JSON object; unreadable JSON enables every
     * placement.
     */
    public void applyStates(String json) {
        // The whole map is replaced, not merged. A key dropped from the new JSON goes back to
        // enabled.
        adsEnableStates = parseConfigs(json);
    }

    public void setFullScreenNotificationShowing(boolean showing) {
        fullScreenNotificationShowing = showing;
    }

    public void setActivityStopped(boolean stopped) {
        activityStopped = stopped;
    }

    public boolean isActivityStopped() {
        return activityStopped;
    }

    public void markFailed(String adId) {
        // A later failure overwrites the earlier time, which restarts the cooldown. A null id is
        // ignored.
        if (adId != null) failedAdIds.put(adId, SystemClock.elapsedRealtime());
    }

    /**
     * True while less than waitingTimeWhenLoadFailedInMs has passed since the id failed.
     */
    public boolean isRecentlyFailed(String adId) {
        if (adId == null) return false;
        Long failedAt = failedAdIds.get(adId);
        // elapsedRealtime is monotonic, so clock changes can't shorten the wait. Example: failed
        // at 10000. At 69999 the gap is 59999 < 60000, so the id is skipped. At 70000 it may load
        // again.
        return failedAt != null && SystemClock.elapsedRealtime() - failedAt < waitingTimeWhenLoadFailedInMs;
    }

    /**
     * Reads a JSON object into a map in key order; empty or unreadable JSON gives an empty map.
     */
    public static Map<String, Object> parseConfigs(String json) {
        Map<String, Object> configs = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // In an Object-valued map Gson reads JSON numbers as Double and nested objects as
                // maps. That is why isAdTypeEnabled compares against Boolean.FALSE only.
                configs = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        // Gson returns null for the JSON text null, so that case also gets a fresh empty map
        // instead of null.
        return configs != null ? configs : new LinkedHashMap<>();
    }

    /**
     * Reads the Firebase events switches, e.g. {"iap_ev_enable": true}, in key order.
     */
    public static Map<String, Boolean> parseEventsConfig(String json) {
        Map<String, Boolean> switches = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                switches = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Boolean>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        // Callers always get a mutable, non-null map. Empty input, bad input and null input all
        // land here as an empty map.
        return switches != null ? switches : new LinkedHashMap<>();
    }
}
