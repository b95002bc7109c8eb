/*
 * Runnable that reloads a native ad: it does nothing without a container, otherwise destroys and
 * clears the current ad, then loads a new one into the same container.
 */
package ads.nativewrapper

import android.content.Context

class NativeAdRefreshTask internal constructor(private val nativeManager: NativeAdViewWrapper?, context: Context?) : Runnable {
    private val context: Context?
    init {
        this.context = context
    }


    public override fun run() {
        if (nativeManager!!.container == null) return

        if (nativeManager.nativeAd != null) {
            nativeManager.nativeAd!!.destroy()
            nativeManager.nativeAd = null
        }
        nativeManager.loadAds(context, nativeManager.container)
    }
}
