/*
 * Owns the ad objects of the app, one per placement, and the merged ad id lists they load from.
 * init must run first: it wires the application into AdManager, applies the stored enable states
 * and restores the saved id lists. Each setter re-merges the base and custom lists into adsId. The
 * getters build a placement's ad object on first use, only when canUse allows it, and reuse it
 * afterwards. loadAds starts the SDK once on a background thread and reports back through
 * initCallback.
 */
package ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.gson.Gson;
import com.obralix.ads.models.AdRevenue;
import com.obralix.ads.models.AdsId;
import com.obralix.ads.models.AdsState;
import com.obralix.ads.models.AdsType;
import com.obralix.ads.models.NativeAdType;
import com.obralix.firebase_events.models.PaidAdImpressionEv;
import com.obralix.weather.BaseApplication;
import com.obralix.weather.ui.main.MainActivity;

import java.util.List;

import ads.nativewrapper.AdHolder;
import ads.nativewrapper.AppOpenAdManager;
import ads.nativewrapper.InterstitialAdManager;
import ads.nativewrapper.InterstitialAdManager2;
import ads.nativewrapper.NativeAdViewWrapper;
import app.analytics2.AnalyticsHelper;
import app.clicks.CallbackAdapter;
import app.savedstate.DebugLog;
import app.toasts.PrefsHelper;

/**
 * Holds the ad ids and the one ad object of each placement, and starts the Mobile Ads SDK.
 */
public final class AdManager2 {
    private static AdManager2 instance;

    /**
     * Null until init. loadAds and canUse refuse to work without it.
     */
    public Application context;
    /** Ad ids per placement from the ads id list; a custom list replaces a placement's ids. */
    public AdsId adsId;
    /**
     * Leaves NONE only in loadAds, which keeps the SDK start to a single run.
     */
    public AdsState adsState = AdsState.NONE;
    /** Told when the SDK has started; its target is the MainActivity. */
    public CallbackAdapter initCallback;
    /** Set before the main screen restarts for a new language. */
    public boolean languageChanged;

    public InterstitialAdManager giftAd;
    public AdHolder bannerBottomAd;
    /** Medium banner shared by the dialogs. */
    public AdHolder adHolder;
    /** Native ad shown in dialogs. */
    public NativeAdViewWrapper dialogNativeAd;
    /** Interstitial shown when the app opens. */
    public InterstitialAdManager2 interstitial;
    public AppOpenAdManager appOpenAdManager;

    /**
     * The raw JSON of both lists is kept, so changing either one re-merges against the other's
     * current value.
     */
    private String adsIdList;
    private String customAdsIdList;

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    /**
     * Takes the application, lets AdManager use it, applies the stored ads enable state and reads
     * the ad id lists saved from the last remote config fetch.
     */
    public AdManager2 init(BaseApplication application) {
        context = application;
        AdManager adManager = AdManager.getInstance();
        adManager.application = application;
        // The stored enable states are applied on every init. An empty value enables every
        // placement.
        adManager.applyStates(PrefsHelper.getString(application, "test_ads_enable_state", ""));
        // A list already set before init is not overwritten by the stored copy.
        if (adsIdList == null) setAdsIdList(PrefsHelper.getString(application, "ads_id_list_new", ""));
        if (customAdsIdList == null) setCustomAdsIdList(PrefsHelper.getString(application, "custom_ads_id_list", ""));
        return this;
    }

    public AdManager2 setAdsIdList(String json) {
        adsIdList = json;
        // adsId is rebuilt from scratch on each set, so the ad objects already built keep the ids
        // they were made with.
        adsId = mergeAdsIds();
        return this;
    }

    public AdManager2 setCustomAdsIdList(String json) {
        customAdsIdList = json;
        adsId = mergeAdsIds();
        return this;
    }

    private AdsId mergeAdsIds() {
        AdsId ids = parseAdsId(adsIdList);
        AdsId custom = parseAdsId(customAdsIdList);
        // If one side is missing or unreadable, the other is used as it is. If both are, adsId
        // becomes null and every getter returns null.
        if (ids == null) return custom;
        if (custom == null) return ids;
        // A custom placement replaces the whole list rather than appending to it. Example: base
        // banner_bottom [a, b] and custom [c] give [c]. Only the freshly parsed ids object is
        // changed.
        if (custom.banner_bottom != null) ids.banner_bottom = custom.banner_bottom;
        if (custom.banner_exit_dialog != null) ids.banner_exit_dialog = custom.banner_exit_dialog;
        if (custom.native_ad_dialog != null) ids.native_ad_dialog = custom.native_ad_dialog;
        if (custom.interstitial_gift != null) ids.interstitial_gift = custom.interstitial_gift;
        if (custom.interstitial_opa != null) ids.interstitial_opa = custom.interstitial_opa;
        if (custom.app_open_ad != null) ids.app_open_ad = custom.app_open_ad;
        return ids;
    }

    private static AdsId parseAdsId(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            // Gson may also return null, for example for the JSON text null, which the merge then
            // treats like a missing list.
            return new Gson().fromJson(json, AdsId.class);
        } catch (Exception e) {
            DebugLog.e("Unreadable ads id list: " + json);
            return null;
        }
    }

    /**
     * Starts the Mobile Ads SDK once, on a background thread; callback, when given, replaces the
     * one told when it has started.
     */
    public void loadAds(CallbackAdapter callback) {
        // The callback is kept even when the method returns early, so it is the one told once the
        // SDK starts.
        if (callback != null) initCallback = callback;
        if (context == null || !AdManager.getInstance().canShowAds()) return;
        // Only the first allowed call starts the SDK. Later calls can only swap the callback.
        if (adsState == AdsState.NONE) {
            adsState = AdsState.INITIALIZING;
            new Thread(new AdsStartupTask(0, this, context)).start();
        }
    }

    /**
     * The dialogs' medium banner, made on first use; null when ads can't show or the placement
     * has no ids.
     */
    public AdHolder getAdHolder() {
        // Once built, the holder is returned without checking canUse again. The ids dereference is
        // reached only after canUse has proven them non-null.
        if (adHolder == null && canUse(AdsType.BANNER_EXIT_DIALOG, adsId == null ? null : adsId.banner_exit_dialog)) {
            adHolder = new AdHolder(context, adsId.banner_exit_dialog, AdHolder.Size.MEDIUM);
        }
        return adHolder;
    }

    /**
     * Loads the dialogs' native ad into container, replacing what it holds.
     */
    public void showAd(ViewGroup container) {
        // If the placement can't be used, container is left as it is.
        if (container == null || !canUse(AdsType.NATIVE_AD_DIALOG, adsId == null ? null : adsId.native_ad_dialog)) return;
        if (dialogNativeAd == null) {
            dialogNativeAd = new NativeAdViewWrapper(context, adsId.native_ad_dialog, NativeAdType.DIALOG);
        }
        // One wrapper serves every dialog. It is built with the application context, but each load
        // uses the container's own context.
        dialogNativeAd.loadAds(container.getContext(), container);
    }

    /**
     * The open-app interstitial, made on first use; activity, when given, becomes its activity.
     * Null when ads can't show or the placement has no ids.
     */
    public InterstitialAdManager2 obtainInterstitial(Context context, MainActivity activity) {
        if (interstitial == null && canUse(AdsType.INTERSTITIAL_OPA, adsId == null ? null : adsId.interstitial_opa)) {
            interstitial = new InterstitialAdManager2(context, adsId.interstitial_opa);
        }
        // A later call with an activity moves the existing ad to that activity.
        if (interstitial != null && activity != null) interstitial.setActivity(activity);
        return interstitial;
    }

    /**
     * The app-open ad, made on first use; activity, when given, becomes its activity. Null when
     * ads can't show or the placement has no ids.
     */
    public AppOpenAdManager getAppOpenAdManager(Context context, MainActivity activity) {
        // On creation the activity goes to the constructor. Afterwards only a non-null activity
        // replaces it.
        if (appOpenAdManager == null && canUse(AdsType.APP_OPEN_AD, adsId == null ? null : adsId.app_open_ad)) {
            appOpenAdManager = new AppOpenAdManager(context, adsId.app_open_ad, activity);
        } else if (appOpenAdManager != null && activity != null) {
            appOpenAdManager.setActivity(activity);
        }
        return appOpenAdManager;
    }

    private boolean canUse(AdsType type, List<String> ids) {
        // Every placement needs init to have run, a non-empty id list, ads allowed including
        // consent, and a placement switch that is not false.
        return context != null && ids != null && !ids.isEmpty()
                && AdManager.getInstance().canShowAds() && AdManager.getInstance().isAdTypeEnabled(type);
    }

    /**
     * Logs each paid impression of the ad as a paid_ad_impression_ev event; the value arrives in
     * micros of its currency, e.g. 1500 is 0.0015.
     */
    public OnPaidEventListener createPaidEventListener(String adUnitId, String adType) {
        return adValue -> {
            AdRevenue revenue = new AdRevenue(adUnitId != null ? adUnitId : "", adType,
                    adValue.getCurrencyCode(), adValue.getValueMicros() / 1_000_000.0);
            revenue.precisionTypeToValue(adValue.getPrecisionType());
            // The last argument is the remote switch for this event, so logging can be turned off
            // by config.
            AnalyticsHelper.INSTANCE.logEvent("paid_ad_impression_ev", new PaidAdImpressionEv(revenue).toBundle(),
                    AnalyticsHelper.INSTANCE.getEventConfigs().getPaidAdImpressionEvEnable());
        };
    }
}
