/*
 * Preloads and starts a loading-screen interstitial ad. preloadOpa warms the interstitial and
 * app-open managers when ads are enabled, the remote flag allows it and the network is up.
 * startCounter resets an InterstitialAdManager2, ties it to the activity lifecycle and callbacks,
 * then starts a countdown, and isCounting reports whether that countdown state is active.
 */
package app.opa.ads

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.news.RemoteConfigManager
import app.savedstate.DebugLog
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import ads.AdManager
import ads.AdManager2
import ads.nativewrapper.InterstitialAdManager2
import ads.nativewrapper.InterstitialCountdown
import ads.nativewrapper.NoOpCallbacks
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

fun isCounting(): Boolean {
    val state = AdManager2.getInstance().interstitial?.state
    return state == CountingState.COUNTING
}

fun preloadOpa(context: Context) {
    if (!AdManager.getInstance().isAdsEnabled) return
    // The instance is created lazily here, which is why the later non-null assertion holds.
    if (RemoteConfigManager.instance == null) {
        RemoteConfigManager.instance = RemoteConfigManager()
    }
    val remoteConfigManager = RemoteConfigManager.instance!!
    // A missing config or key counts as false, and the early return here also skips the broadcast
    // below.
    if (!(remoteConfigManager.remoteConfig?.getBoolean("cache_opa") ?: false)) return

    if (AndroidUtils.isNetworkConnected(context)) {
        AdManager2.getInstance().obtainInterstitial(context, null)?.apply {
            if (rootView == null)
                rootView = View.inflate(context, R.layout.ad_loading_view, null)
            iconResId = R.drawable.icon_screen_loader
            preload()
        }

        AdManager2.getInstance().getAppOpenAdManager(context, null)?.apply {
            if (rootView == null)
                rootView = View.inflate(context, R.layout.ad_loading_view, null)
            pendingCount = R.drawable.icon_screen_loader
            preloadIfNeeded()
        }
    }

    // Ask the widgets service to start its periodic ads check
    val intent = Intent("ACTION_START_FREQ_CHECK_ADS")
    // This is sent even when offline, as long as ads and the remote flag are both enabled.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun startCounter(
    adManager: InterstitialAdManager2,
    activity: MainActivity,
    hostActivity: MainActivity,
    callback: NoOpCallbacks
) {
    if (adManager.rootView == null)
        adManager.rootView = View.inflate(activity, R.layout.ad_loading_view, null)
    adManager.iconResId = R.drawable.icon_screen_loader
    adManager.hostActivity = hostActivity
    adManager.callbacks = callback
    adManager.state = CountingState.NONE
    adManager.loadingState = LoadingState.NONE
    adManager.isLoaded = false
    adManager.isCancelled = false

    adManager.appContext = activity.applicationContext
    adManager.activity = activity
    activity.lifecycle?.run {
        addObserver(adManager.observer)
        // Inside run, hashCode() belongs to the Lifecycle receiver, not the manager.
        adManager.lifecycleHash = hashCode()
    }

    adManager.reset()

    val tag = adManager.logTag
    // State was just forced to NONE, so this return only fires if reset() changed it.
    if (adManager.state != CountingState.NONE) {
        DebugLog.log("${tag}RETURN counter when mCountingState != NONE: ${adManager.state}")
        return
    }

    adManager.isCancelled = false
    if (!AdManager.getInstance().canShowOpa()) {
        DebugLog.log("${tag}RETURN counter when can't showOPA")
        // finish is still called here, so the flow moves on without showing an ad.
        adManager.finish(activity)
        return
    }

    adManager.state = CountingState.COUNTING
    // Falls back to 10000 ms when there is no application or no stored value.
    val counterTimeout = AdManager.getInstance().application
        ?.let { PrefsHelper.getLong(it, "waiting_load_opa_in_ms", 10000L) }
        ?: 10000L
    // For example, with a 10000 ms timeout and durationMillis of 6000, millisInFuture is 6000;
    // with durationMillis of 15000, it is 10000.
    val millisInFuture = counterTimeout.coerceAtMost(adManager.durationMillis)
    DebugLog.logInfo("$tag\ncounterTimeout: $counterTimeout")

    adManager.countdown = InterstitialCountdown(counterTimeout, millisInFuture, adManager, activity).also { c ->
        c.start()
    }
}
