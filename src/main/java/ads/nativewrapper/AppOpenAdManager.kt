/*
 * Loads and tracks one AdMob app open ad for a main activity, picking ad unit ids from a list.
 * loadAd filters out redundant or hopeless requests and passes results to AppOpenLoadCallback,
 * while AppOpenContentCallback gets show events; init wires both to this instance, and they share
 * its mutable state. A loaded ad stays usable for four hours after loadedTime, and resetState
 * clears loading UI, notifies the attached activity and starts the next preload.
 */
package ads.nativewrapper

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obralix.ads.models.LoadingState
import com.obralix.weather.ui.main.MainActivity
import ads.AdManager
import app.savedstate.DebugLog
import ads.loading.LoadingFragment

/**
 * @see com.google.android.gms.ads.appopen.AppOpenAd
 */
class AppOpenAdManager(
    context: Context,
    ids: List<String>,
    mainActivity: MainActivity?
) : AdViewRegistry() {
    /**
     * Includes hashCode so log lines from different manager instances can be told apart.
     */
    val logTag = "[" + AppOpenAdManager::class.java.getSimpleName() + "] " + hashCode() + " -- "
    val mainHandler = Handler(Looper.getMainLooper())

    // Ad configuration
    val appContext: Context?
    var adIds: List<String>
    var activity: MainActivity?
    var pendingCount = 0

    // State
    var loadingState = LoadingState.NONE
    var isShowingAd = false
    var loadedTime: Long = 0
    var isActivityAttached: Boolean = false

    // Callbacks
    val loadCallback: AppOpenLoadCallback
    val showCallback: AppOpenContentCallback

    // UI elements
    var rootView: View? = null
    var progressDialog: ProgressDialog? = null
    var loadingFragment: LoadingFragment? = null

    // State
    var appOpenAd: AppOpenAd? = null

    var idIndex = 0
    var currentId: String? = null


    init {
        // Stores the application context rather than the one passed in, and uses it for AdMob
        // loads.
        this.appContext = context.getApplicationContext()
        this.adIds = ids
        this.activity = mainActivity
        this.loadCallback = AppOpenLoadCallback(this)
        this.showCallback = AppOpenContentCallback(this)
    }

    /**
     * True while an ad exists and less than 3600000 × 4 = 14,400,000 ms (four hours) of
     * elapsedRealtime has passed since loadedTime, so wall clock changes do not affect it.
     */
    val isAdsPrepared: Boolean
        /**
         * Checks if ads are prepared to be shown.
         *
         * @return true if ads are prepared, false otherwise
         */
        get() = appOpenAd != null && SystemClock.elapsedRealtime() - loadedTime < (3600000L * 4.0f)

    /**
     * Returns the id at idIndex with "ADMOB_" removed, e.g. "ADMOB_abc" becomes "abc"; past the
     * end it rewinds idIndex to 0 and returns null, and an empty list always yields null.
     */
    fun getNextAdId(): String? {
        if (adIds.isEmpty()) return null
        if (idIndex < adIds.size) {
            AdManager.getInstance()
            currentId = adIds.get(idIndex).replace("ADMOB_", "")

            return currentId
        } else {
            idIndex = 0
            return null
        }
    }

    /**
     * Hides the loading indicator.
     */
    fun hideLoadingState() {
        // Reads the dialog into a local so the null check and isShowing see the same object;
        // references are cleared even when nothing was shown.
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            progressDialog?.dismiss()
        }
        progressDialog = null
        val fragment = loadingFragment
        if (fragment != null && fragment.isAdded) {
            FragmentUtils.remove(fragment)
        }
        loadingFragment = null
    }

    /**
     * Triggers preloading of ads if needed.
     */
    fun preloadIfNeeded() {
        if (AdManager.getInstance().isAdsEnabled &&  !isAdsPrepared) {
            DebugLog.info(logTag + "preLoad")
            loadAd()
        }
    }

    /**
     * Loads an app open ad from AdMob.
     */
    fun loadAd() {
        if (isAdsPrepared) {
            DebugLog.debug(logTag + "RETURN when Ads isLoaded")
            return
        }
        if (loadingState == LoadingState.LOADING) {
            DebugLog.debug(logTag + "RETURN when Ads isLoading")
            return
        }
        if (!NetworkUtils.isConnected()) {
            DebugLog.debug(logTag + "RETURN when No network connected")
            return
        }
        val adId = getNextAdId()

        // Check if this ad ID has just failed to load
        if (AdManager.getInstance().isRecentlyFailed(adId)) {
            DebugLog.error(logTag + " RETURN because this id just failed to load\nid: " + adId)
            return
        }

        if (adId != null) {
            DebugLog.debug(logTag + "Load AppOpenAd id " + adId)
            if (appContext != null) {
                // LOADING is set only when a request is really sent, so the guard above rejects
                // overlapping calls until the state changes.
                loadingState = LoadingState.LOADING
                val adRequest = AdRequest.Builder().build()
                AppOpenAd.load(appContext, adId, adRequest, loadCallback)
            }
        }
    }

    /**
     * Resets the ad manager state.
     */
    fun resetState() {
        hideLoadingState()
        isShowingAd = false
        loadedTime = 0
        // The activity is notified and dropped once per attachment, so repeated resets do not call
        // onAppOpenAdFinished twice.
        if (isActivityAttached) {
            isActivityAttached = false
            activity?.onAppOpenAdFinished()
            activity = null
        }
        for (listener in adViews.values) {
        }
        // Preloading comes last, so a new ad starts loading as soon as the current one is cleared,
        // if ads are enabled.
        preloadIfNeeded()
    }
}
