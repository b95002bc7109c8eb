/*
 * Receives interstitial load results for an InterstitialAdManager. On failure it moves to the next
 * ad id after a 2-second delay until each id has been tried once. On success it stores the ad and
 * attaches the full-screen and paid-event callbacks.
 */
package ads.nativewrapper;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.ads.models.AdsType;

import ads.AdManager2;
import app.savedstate.DebugLog;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        int errorCode = loadAdError.getCode();
        String errorMessage = loadAdError.getMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessage = "\nErrorMessage: " + errorMessage;
        }

        DebugLog.logInfo("\n---\n[Admob - Interstitial] adsId: " + manager.currentAdsId + "\nError Code: " + errorCode + errorMessage + "\n---");
        // Example with 3 ids starting at index 0: the first two failures retry with indices 1 and
        // 2, and the third resets to index 0 and stops. isLoading stays true during the delay, so
        // other loadAd calls return early.
        if (manager.retryCount < manager.adsCount - 1) {
            manager.retryCount++;
            manager.adsIndex++;
            manager.handler.postDelayed(() -> {
                manager.isLoading = false;
                manager.loadAd();
            }, 2000);
        } else {
            manager.retryCount = 0;
            manager.adsIndex = 0;
            manager.isLoading = false;
            manager.interstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        DebugLog.logDebug("\n---\n[Admob - Interstitial] onAdLoaded - adsId: " + manager.currentAdsId + "\n---");
        manager.interstitialAd = interstitialAd;
        // Immersive mode is set only on API level 35 or higher.
        if (Build.VERSION.SDK_INT >= 35) {
            interstitialAd.setImmersiveMode(true);
        }
        manager.interstitialAd.setFullScreenContentCallback(manager.fullScreenCallback);
        manager.interstitialAd.setOnPaidEventListener(AdManager2.getInstance().createPaidEventListener(interstitialAd.getAdUnitId(), AdsType.INTERSTITIAL.toString()));
        // Resetting retryCount gives the next failure run a full rotation through the ids.
        manager.retryCount = 0;
        manager.isLoading = false;
        manager.showGiftAds();
    }
}
