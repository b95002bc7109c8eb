/*
 * Keeps a map of callback objects keyed by the string form of each one's hashCode, and passes
 * three events on to every non-null entry: refreshAll calls onShown, onLoadFailed calls onHidden
 * and onLoaded calls onReset. Subclasses override the last two to update their own state first.
 */
package ads.nativewrapper

import java.util.ArrayList
import java.util.HashMap

/**
 * Base class that manages a hashMap of adViews
 */
abstract class AdViewRegistry {
    @JvmField val adViews = HashMap<String, NoOpCallbacks?>()

    /**
     * Adding the same object twice keeps one entry, because the key comes from hashCode. Entries
     * with null values are then purged, and any error during the purge is ignored.
     */
    fun addAdView(adView: NoOpCallbacks?) {
        if (adView != null) {
            adViews[adView.hashCode().toString()] = adView
        }
        try {
            val keysToRemove = ArrayList<String>()
            for ((key, value) in adViews) {
                if (value == null) {
                    keysToRemove.add(key)
                }
            }

            for (key in keysToRemove) {
                adViews.remove(key)
            }
        } catch (ignored: Exception) {
        }
    }

    fun refreshAll() {
        for (adView in adViews.values) {
            adView?.onShown()
        }
    }

    open fun onLoadFailed(errorCode: Int) {
        for (adView in adViews.values) {
            adView?.onHidden()
        }
    }

    open fun onLoaded() {
        for (adView in adViews.values) {
            adView?.onReset()
        }
    }
}
