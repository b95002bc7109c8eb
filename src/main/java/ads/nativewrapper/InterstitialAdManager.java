/*
 * Loads and shows AdMob interstitials from a rotating list of ad unit ids, and toggles optional
 * gift views to signal whether an ad is ready. loadAd takes the id at adsIndex, strips the
 * "ADMOB_" prefix and starts a load. Its InterstitialLoadCallback stores the ad, or advances
 * adsIndex on failure, and clears isLoading. fullScreenCallback, attached to each loaded ad, drops
 * the ad once it shows and reloads after dismissal, so each loaded ad is shown at most once. A
 * progress dialog can cover the wait and is dismissed when the ad is dismissed or fails to show.
 */
package ads.nativewrapper;

import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obralix.weather.BaseApplication;
import com.obralix.weather.R;
import com.obralix.weather.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdManager;
import app.savedstate.DebugLog;
import app.toasts.AndroidUtils;
import app.toasts.AppLogger;
import app.toasts.PrefsHelper;

/**
 * Manager implementation that handles Interstitial Ads
 */
public final class InterstitialAdManager {
    /**
     * Required for loading; when null, loadAd returns without requesting.
     */
    public final ContextWrapper context;
    /**
     * Private copy of the ids passed in, so adsCount, taken from its size in the constructor,
     * matches it.
     */
    public final ArrayList<String> adsIds = new ArrayList<>();
    /**
     * Main-looper handler that the load callback uses to post its delayed retries.
     */
    public final android.os.Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let gift views be collected; show and hide skip entries whose view is gone.
     */
    public final HashMap<Integer, WeakReference<View>> giftViews = new HashMap<>();

    /**
     * adsIndex is the position in adsIds and wraps to 0 in loadAd; retryCount counts consecutive
     * load failures and is reset on success or after the last id.
     */
    public int adsCount, adsIndex = 0, retryCount = 0;

    /**
     * isLoading blocks overlapping requests; when isGiftAds is true the gift views are toggled and
     * no show timestamp is saved.
     */
    public boolean isLoading = false, isShowing = false, isGiftAds;


    public InterstitialAd interstitialAd;
    public String currentAdsId;
    public ProgressDialog progressDialog;

    public InterstitialAdManager(ContextWrapper context, List<String> adsIds) {
        this.context = context;
        this.adsIds.addAll(adsIds);
        adsCount = this.adsIds.size();
    }

    /**
     * The field is cleared only when the dialog was still showing; exceptions from dismiss are
     * caught and printed.
     */
    public final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // Clearing the ad before loadAd makes it start a fresh request instead of treating the
            // spent ad as ready.
            interstitialAd = null;
            isShowing = false;
            InterstitialAdManager.this.loadAd();
            dismissProgressDialog();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            isShowing = false;
            dismissProgressDialog();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Clearing on show stops the same ad from being shown twice, and the gift views are
            // hidden because no ad is ready now.
            interstitialAd = null;
            hideGiftAds();
            // Only non-gift interstitials record their show time under
            // "interstitial_showed_timestamp", and only when the application instance is
            // available.
            if (!isGiftAds) {
                BaseApplication application = AdManager.getInstance().application;
                if (application != null) {
                    PrefsHelper.putLong(application, "interstitial_showed_timestamp", System.currentTimeMillis());
                }
            }
        }
    };

    public final void hideGiftAds() {
        if (isGiftAds) {
            DebugLog.logInfo("hideGiftAdsView");
            for (WeakReference<View> value : giftViews.values()) {
                if (value.get() != null) value.get().setVisibility(View.GONE);
            }
        }
    }

    public final void loadAd() {
        AdManager.getInstance();
        ArrayList<String> mAdsIds = adsIds;

        // With an empty list currentAdsId keeps whatever value it had, so an earlier id can still
        // be used.
        if (AndroidUtils.isCollectionEmpty(mAdsIds)) {
            DebugLog.logError("mAdsIds is EMPTY - isGiftAds: " + isGiftAds);
        } else {
            // Wraps an index past the end, e.g. 3 ids with adsIndex 3 restarts at id 0.
            if (adsIndex >= mAdsIds.size()) adsIndex = 0;
            currentAdsId = mAdsIds.get(adsIndex);
        }
        if (TextUtils.isEmpty(currentAdsId)) {
            DebugLog.logError("mCurrentAdsId is NULL");
            return;
        }
        if (context == null || isLoading) return;

        // A ready ad is kept rather than replaced; only the gift views are shown again.
        if (interstitialAd != null) {
            showGiftAds();
        } else {
            if (!NetworkUtils.isConnected()) {
                DebugLog.logDebug("RETURN when No network connected");
                return;
            }

            hideGiftAds();
            InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
            // replaceAll removes every "ADMOB_" occurrence, leaving the bare AdMob ad unit id.
            String adUnitId = currentAdsId.replaceAll("ADMOB_", "");
            AdManager.getInstance();
            // Set before the request so a second loadAd returns early; the load callback clears it
            // on success or on the final failure.
            isLoading = true;
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), callback);
        }
    }

    public final void showGiftAds() {
        if (isGiftAds) {
            DebugLog.logInfo("showGiftAdsView");
            for (WeakReference<View> value : giftViews.values()) {
                if (value.get() != null) value.get().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does not stack a second dialog over a showing one; the dialog cannot be cancelled by back or
     * outside touches, and creation errors are logged.
     */
    public final void showProgressDialog(MainActivity activity) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(activity.getString(R.string.loading_ads_title));
            progressDialog.setMessage(activity.getString(R.string.loading_ads_msg));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

}
