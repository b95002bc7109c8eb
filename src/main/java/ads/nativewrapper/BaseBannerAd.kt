/*
 * Shared base for banner-style ads: it holds the ordered ad unit ids, the current id, the
 * container view and the isLoading and isShown flags. canLoad gates a new request and nextAdId
 * picks the id. The final onLoaded and onLoadFailed update the flags before notifying registered
 * callbacks, and destroy2 resets everything. Subclasses supply showAd and release.
 */
package ads.nativewrapper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.util.PathJoiner
import ads.AdManager
import app.savedstate.DebugLog
import com.blankj.utilcode.util.NetworkUtils
import java.util.ArrayList

abstract class BaseBannerAd(context: Context, adIds: List<String>) : AdViewRegistry() {
    var logTag: String
    val adIds: ArrayList<String>
    /**
     * Main-thread handler; destroy2 removes every pending post on it.
     */
    val handler = Handler(Looper.getMainLooper())
    var currentIndex = 0

    var adId: String = ""
    val context: Context? = context
    @JvmField
    var container: ViewGroup? = null
    var isLoading: Boolean = false
    var isShown: Boolean = false

    abstract fun showAd()

    abstract fun release()

    open fun onClosed() {
    }

    open fun hideLoading() {
    }

    open fun onLoadInProgress() {
    }

    open fun onShown() {
    }

    /**
     * Returns the id at currentIndex without advancing it, wrapping to 0 when the index has run
     * past the end, and removes every "ADMOB_" occurrence. Example: ids ["ADMOB_a", "b"] with
     * currentIndex 2 reset currentIndex to 0 and give "a". An empty list returns "" and leaves
     * adId unchanged.
     */
    open fun nextAdId(): String {
        if (adIds.isEmpty()) {
            return ""
        }
        if (currentIndex >= adIds.size) {
            currentIndex = 0
        }

        val key = adIds.get(currentIndex)
        adId = key.replace("ADMOB_", "")
        return adId
    }

    open fun destroy2() {
        DebugLog.d(logTag + " Destroy Ad")

        isLoading = false
        isShown = false

        handler.removeCallbacksAndMessages(null)
        hideLoading()
        release()
        if (container != null) {
            container!!.removeAllViews()
        }
        container = null
        adViews.clear()
    }

    fun setAdIds(adIds: List<String>) {
        this.adIds.clear()
        this.adIds.addAll(adIds)
    }

    /**
     * Checks run in this order, and each failing check returns false. A load in progress only
     * triggers onLoadInProgress, and an id that recently failed reports -101. An ad that is
     * already shown is shown again and reported as loaded without a new request.
     */
    fun canLoad(): Boolean {
        if (!AdManager.getInstance().isAdsEnabled) {
            return false
        }
        if (context == null) {
            return false
        }
        if (isLoading) {
            onLoadInProgress()
            return false
        }
        if (AdManager.getInstance().isRecentlyFailed(adId)) {
            DebugLog.e(logTag + " RETURN because this id just failed to load" + "\nid: " + adId)
            onLoadFailed(-101)
            return false
        }
        if (isShown) {
            showAd()
            onLoaded()
            return false
        }
        if (!NetworkUtils.isConnected()) {
            return false
        }
        return true
    }

    final override fun onLoadFailed(errorCode: Int) {
        isShown = false
        isLoading = false
        super.onLoadFailed(errorCode)
    }

    final override fun onLoaded() {
        isShown = true
        isLoading = false
        super.onLoaded()
    }

    init {
        this.logTag = PathJoiner.join("[", javaClass.getSimpleName(), "] -- ")
        this.adIds = ArrayList<String>(adIds)
    }
}
