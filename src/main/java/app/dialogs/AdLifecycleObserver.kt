/*
 * Controls one ad slot and a dialog for a lifecycle owner: loadAd takes the shared AdHolder from
 * AdManager2, registers adListener and loads into adContainer, and the listener then toggles
 * placeholderView and the container. The fields are assigned from outside, and null views are
 * skipped. Of the lifecycle callbacks, only onDestroy acts, through dismissDialog.
 */
package app.dialogs

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AdManager2
import ads.AdViewUtils
import ads.nativewrapper.AdHolder
import ads.nativewrapper.NoOpCallbacks
import app.analytics.ViewUtils
import com.obralix.weather.ui.main.MainActivity

class AdLifecycleObserver : DefaultLifecycleObserver {
    @JvmField var adView: AdHolder? = null
    var dialog: AlertDialog? = null
    @JvmField var activity: MainActivity? = null
    var placeholderView: View? = null
    val handler = Handler(Looper.getMainLooper())
    @JvmField var adContainer: ViewGroup? = null

    /**
     * Shown keeps the placeholder visible and hides the container. Hidden also empties the
     * container. Reset makes the placeholder invisible, so it keeps its space, and attaches the
     * holder's view to the container.
     */
    @JvmField val adListener: NoOpCallbacks = object : NoOpCallbacks() {
        override fun onShown() {
            placeholderView?.let { ViewUtils.show(it) }
            adContainer?.let { ViewUtils.hide(it) }
        }

        override fun onHidden() {
            placeholderView?.let { ViewUtils.show(it) }
            adContainer?.apply {
                removeAllViews()
                ViewUtils.hide(this)
            }
        }

        override fun onReset() {
            val adView = adView?.mAdView ?: return
            placeholderView?.let { ViewUtils.invisible(it) }

            ViewUtils.show(adView)
            adView.resume()
            adView.resume()
            AdViewUtils.attach(adContainer, adView)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog()
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on this handler, including the
     * delayed action GpsDialogYesListener posts, so that action cannot run after destroy.
     */
    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }

        handler.removeCallbacksAndMessages(null)
    }

    fun loadAd() {
        // Shows the placeholder and an emptied container before loading, so views from an earlier
        // load are removed first.
        placeholderView?.let { ViewUtils.show(it) }
        adContainer?.removeAllViews()
        adContainer?.let { ViewUtils.show(it) }

        adView = AdManager2.getInstance().adHolder
        // Callbacks are added before load so the listener is in place when attaching.
        adView?.addAdView(adListener)
        adView?.load(adContainer)
    }

    val viewHelper = DialogDismissCleanup(this)
}
