/*
 * Drives a radar WebView. loadRadar records the address and loads an embedded map URL built from
 * its coordinates and the stored layer, and updateAddress or refresh decide whether a full reload
 * is needed. As a network listener, it unregisters itself on the first connection and posts a
 * RefreshRunnable to the main thread. show and hide pair view visibility with resuming and pausing
 * the WebView.
 */
package app.radar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.analytics.ViewUtils
import app.prefs.AppPreferences
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weathersdk.models.Address
import java.util.Locale

/**
 * The web radar map: a WebView showing the weather map centred on an address, with the layer
 * saved in the preferences (wind, rain, temp, clouds, rh, pressure, waves, currents). It is used by
 * the radar page and by the radar card of the home page. [radarState] follows the page load (0
 * loaded, 2 shown, -1 failed); [statusLiveData] says whether the map controls are shown. After a
 * failed load it waits for the network and loads again.
 */
class LocationCallback(
    val activity: FragmentActivity,
    @JvmField val webView: WebView,
    layoutLoading: View?,
    private val tvLocation: TextView?,
    val isInHomeViewPager: Boolean,
    private val radarCloseButton: View?,
    private val fragment: RadarFragment?,
    private val controlsLayout: View?
) : NetworkUtils.OnNetworkStatusChangedListener {

    @JvmField
    val context: Context = activity

    /**
     * A main-looper handler; RefreshRunnable is posted here so the reload runs on the thread the
     * WebView is used from.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Cleared by each loadRadar; while it is false, updateAddress reloads the whole page.
     */
    @JvmField
    var pageLoaded = false

    @JvmField
    var hasError = false

    /** The radar page takes touches on the map; the home card only shows it. */
    @JvmField
    var interactive = fragment != null

    @JvmField
    val radarState = MutableLiveData<Int>()

    @JvmField
    val progressView: View? = layoutLoading

    @JvmField
    var errorTitle: AppCompatTextView? = null

    @JvmField
    var errorMessage: TextView? = null

    @JvmField
    var overlayView: View? = radarCloseButton

    /** True while the map controls are shown. */
    val statusLiveData = MutableLiveData<Boolean>()

    /** True once an address has been loaded into the map. */
    var isActive = false

    /**
     * The address last loaded; refresh falls back to it.
     */
    private var address: Address? = null

    init {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebRadarClient(this)
        if (fragment != null) {
            // Page script can reach this as window.Android only on the radar page, where a
            // fragment is given.
            webView.addJavascriptInterface(RadarLayerBridge(fragment), "Android")
        }
    }

    /** Loads the map of the address from scratch. */
    fun loadRadar(address: Address) {
        this.address = address
        isActive = true
        pageLoaded = false
        tvLocation?.text = address.addressName
        webView.loadUrl(radarUrl(address))
    }

    /** Moves the map to the address, loading it first if nothing is loaded yet. */
    fun updateAddress(address: Address) {
        val current = this.address
        // Example: with the page loaded and the same address id, only the label changes; a
        // different id, or a page not yet loaded, reloads.
        if (!pageLoaded || current == null || current.id != address.id) {
            loadRadar(address)
        } else {
            tvLocation?.text = address.addressName
        }
    }

    /** Loads the map again, for the given address or the current one. */
    fun refresh(address: Address? = null) {
        // With neither an argument nor an earlier address, nothing happens.
        val target = address ?: this.address ?: return
        loadRadar(target)
    }

    fun reload() {
        refresh(null)
    }

    /** Back to the plain map: the error texts and the reload prompt hidden, the controls shown. */
    fun resetState() {
        hasError = false
        errorTitle?.let { ViewUtils.hide(it) }
        errorMessage?.let { ViewUtils.hide(it) }
        radarCloseButton?.let { ViewUtils.hide(it) }
        // postValue lets this run from any thread; the value reaches observers later on the main
        // thread.
        statusLiveData.postValue(false)
    }

    fun show() {
        ViewUtils.show(webView)
        controlsLayout?.let { ViewUtils.show(it) }
        resume()
    }

    fun hide() {
        pause()
        controlsLayout?.let { ViewUtils.hide(it) }
    }

    fun pause() {
        pauseUpdates()
    }

    fun resume() {
        resumeUpdates()
    }

    /**
     * WebView.onPause and onResume pause and resume page processing such as timers and animations,
     * not the loaded content.
     */
    fun pauseUpdates() {
        webView.onPause()
    }

    fun resumeUpdates() {
        webView.onResume()
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // Unregistered first, so one reconnection triggers only one reload.
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        handler.post(RefreshRunnable(this))
    }

    override fun onDisconnected() {
    }

    private fun radarUrl(address: Address): String {
        // Creates the preferences holder if none exists yet, so the layer can be read.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val layer = AppPreferences.instance!!.getPreferencesHelper(context).getRadarLayerType()
        // Locale.US keeps a dot as the decimal separator. For example, latitude 51.50735 becomes
        // 51.5074; the zoom stays fixed at 6 and the layer fills the overlay parameter.
        return String.format(
            Locale.US,
            "https://embed.windy.com/embed2.html?lat=%.4f&lon=%.4f&zoom=6&level=surface&overlay=%s&menu=&message=true&marker=true&type=map&location=coordinates",
            address.latitude, address.longitude, layer
        )
    }
}
