/*
 * Drives one open-app interstitial run. preload and loadAd fetch an ad, walking the ids through
 * failCount until one loads or the list, the network or the failure cooldown stops them. A run
 * then ends in showInterstitial, which shows the ad under a loading cover once, or in finish
 * without an ad. release cancels the run. resetState runs after the ad closes and starts the next
 * preload. State such as isLoaded, isCancelled and loadingState is shared with the load and
 * full-screen callbacks built with this.
 */
package ads.nativewrapper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import ads.AdManager
import ads.loading.LoadingFragment
import app.savedstate.DebugLog
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

/**
 * Interstitial shown as the open-app ad (OPA). It is loaded ahead (preload) or while the main
 * screen counts down for it (app.opa.ads.startCounter); when the wait ends it is shown behind a
 * loading cover, or the run finishes without it.
 *
 * callbacks hear onShown when the ad shows and onHidden when the run ends, whether the ad was
 * closed or none was shown.
 */
class InterstitialAdManager2(context: Context, ids: List<String>) : AdViewRegistry() {
    @JvmField
    val logTag = "[" + InterstitialAdManager2::class.java.simpleName + "] " + hashCode() + " -- "
    /**
     * The list is copied, so later changes to the caller's list don't alter the order in which ids
     * are tried.
     */
    val adIds: List<String> = ArrayList(ids)

    /**
     * The application context is held, so loads keep no activity alive.
     */
    var appContext: Context? = context.applicationContext
    var activity: MainActivity? = null
    /**
     * When set, the ad is shown on this activity instead of the one passed to showInterstitial.
     */
    var hostActivity: MainActivity? = null
    var callbacks: NoOpCallbacks? = null

    // Loading cover: rootView with the icon iconResId
    var rootView: View? = null
    var iconResId = 0
    var loadingFragment: LoadingFragment? = null

    // Counting
    var state = CountingState.NONE
    var countdown: InterstitialCountdown? = null
    /** The least time the countdown waits before it shows a loaded ad early. */
    var durationMillis = 3000L
    /** Set once the wait of this run has ended, so the ad is shown or the run finished once. */
    var isLoaded = false
    /** Set when the run is released; the ad is then not shown. */
    var isCancelled = false
    var lifecycleHash = 0
    internal val observer = ActivityLifecycleObserver(this)

    // Loading
    var loadingState = LoadingState.NONE
    @JvmField
    var interstitialAd: InterstitialAd? = null
    var loadedTime: Long = 0
    var adId: String? = null
    /** Failed ids of this load; the next id to try is at this index. */
    var failCount = 0
    /** The show time is kept for the OPA frequency cap. */
    var saveShowTime = true
    internal val fullScreenCallback = InterstitialFullScreenCallback(this)

    /**
     * The id at failCount with "ADMOB_" removed, also kept in adId; null once every id failed.
     */
    val nextAdId: String?
        get() {
            // replace removes every "ADMOB_". Example: with ["ADMOB_x", "y"], failCount 0 gives
            // "x", 1 gives "y" and 2 gives null.
            adId = adIds.getOrNull(failCount)?.replace("ADMOB_", "")
            return adId
        }

    /**
     * Starts a load from the first id unless ads are off, an ad is ready or a load is running.
     */
    fun preload() {
        // Only the premium check runs here. Consent and the frequency cap are checked later, in
        // showInterstitial.
        if (!AdManager.getInstance().isAdsEnabled || interstitialAd != null || loadingState == LoadingState.LOADING) return
        DebugLog.info(logTag + "preLoad")
        // Every preload starts again from the first id.
        failCount = 0
        loadAd()
    }

    /**
     * Requests the ad for the current id; InterstitialLoadCallback2 moves on to the next id on a
     * failure.
     */
    fun loadAd() {
        if (!NetworkUtils.isConnected()) {
            DebugLog.debug(logTag + "RETURN when No network connected")
            // FINISHED with no retry. A later preload starts over.
            loadingState = LoadingState.FINISHED
            return
        }
        val id = nextAdId
        val context = appContext
        if (id == null || context == null) {
            loadingState = LoadingState.FINISHED
            return
        }
        // A recently failed id ends this load instead of moving on to the next id.
        if (AdManager.getInstance().isRecentlyFailed(id)) {
            DebugLog.error(logTag + " RETURN because this id just failed to load\nid: " + id)
            loadingState = LoadingState.FINISHED
            return
        }
        DebugLog.debug(logTag + "Load InterstitialAd id " + id)
        loadingState = LoadingState.LOADING
        // The callback holds this manager and moves through failCount on failures.
        InterstitialAd.load(context, id, AdRequest.Builder().build(), InterstitialLoadCallback2(this))
    }

    /**
     * Clears what a previous run left (countdown and cover) and starts loading when no ad is
     * ready.
     */
    fun reset() {
        cancelCounter()
        hideLoading()
        preload()
    }

    fun cancelCounter() {
        countdown?.cancel()
        countdown = null
        state = CountingState.NONE
    }

    /**
     * Ends the wait: a loaded ad is shown on hostActivity (or activity) when the run is not
     * cancelled, an OPA may show and the activity is started; otherwise the run finishes.
     */
    fun showInterstitial(activity: MainActivity?) {
        cancelCounter()
        // The first call wins. Whether it comes from the countdown or from elsewhere, a second
        // call in the same run returns at once.
        if (isLoaded) return
        isLoaded = true
        val ad = interstitialAd
        // Every condition must hold. Example: an ad is loaded but freq_cap_opa_in_ms has not
        // passed, so canShowOpa is false and the run goes to finish.
        if (!isCancelled && activity != null && ad != null && AdManager.getInstance().canShowOpa() &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            // The cover goes up before show(), so the content stays hidden while the ad opens.
            showLoading(activity)
            DebugLog.d(logTag + "show Interstitial as OPA")
            ad.show(hostActivity ?: activity)
            // onShown fires right after show() is called, not from the ad's own display callback.
            callbacks?.onShown()
        } else {
            // Any failed condition, including a missing ad, ends the run here, so callbacks still
            // hear onHidden.
            finish(activity)
        }
    }

    /**
     * Ends the run without an ad.
     */
    fun finish(activity: MainActivity?) {
        DebugLog.d(logTag + "finish OPA without ad, activity: " + activity?.javaClass?.simpleName)
        cancelCounter()
        hideLoading()
        callbacks?.onHidden()
    }

    /**
     * Stops the countdown and removes the cover; the ad of this run is no longer shown.
     */
    fun release() {
        // The ad stays loaded. Only this run's showing is stopped.
        isCancelled = true
        cancelCounter()
        hideLoading()
    }

    /**
     * After the ad closed or failed to show: removes the cover, ends the run and loads the next
     * ad.
     */
    fun resetState() {
        hideLoading()
        loadedTime = 0
        callbacks?.onHidden()
        // The next run's ad starts loading as soon as this one ends.
        preload()
    }

    /**
     * Covers the activity content with rootView (ad_loading_view with the iconResId icon when
     * unset).
     */
    private fun showLoading(activity: MainActivity) {
        try {
            // An added cover means one is already on screen, so no second one is stacked.
            if (loadingFragment?.isAdded == true) return
            // The cover is inflated once and reused in later runs.
            val cover = rootView ?: View.inflate(activity, R.layout.ad_loading_view, null).also { rootView = it }
            // An iconResId of 0 keeps the layout's own icon.
            if (iconResId != 0) cover.findViewById<ImageView>(R.id.imvIcon)?.setImageResource(iconResId)
            // A view has one parent, so a cover kept from an earlier run is taken out first.
            (cover.parent as? ViewGroup)?.removeView(cover)
            val fragment = LoadingFragment(cover)
            loadingFragment = fragment
            // It is added over android.R.id.content, so it covers all of the activity's content.
            FragmentUtils.add(activity.supportFragmentManager, fragment, android.R.id.content, false, false)
        } catch (e: Exception) {
            // A failure only loses the cover. The ad is still shown by the caller.
            DebugLog.exception(e)
        }
    }

    private fun hideLoading() {
        val fragment = loadingFragment
        // Only an added fragment is removed, and the reference is dropped either way.
        if (fragment != null && fragment.isAdded) {
            FragmentUtils.remove(fragment)
        }
        loadingFragment = null
    }
}
