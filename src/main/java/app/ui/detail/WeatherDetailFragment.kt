/*
 * Shows the weather for one address in a TrackedPopup. The constructor inflates the binding, and
 * setupDialog attaches it to a dialog, sizes the spacer to the screen and starts a background
 * fetch. WeatherDataHelper reports back through the WeatherCallback methods. On success,
 * WeatherLoadTask reads the stored entity into two shared refs and WeatherViewUpdateTask binds
 * them to the views. On error a footer is shown and hasError is set, so a later network reconnect
 * triggers another fetch.
 */
package app.ui.detail

import android.app.Dialog
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import api.callback.WeatherCallback
import app.analytics.ContextExtensions
import app.analytics.ViewUtils
import app.search.ManualSearchCallback
import app.ui.base.TrackedPopup
import app.ui.binding.HomeBinding
import app.weather.WeatherManager
import app.weather4.WeatherDataHelper
import app.weather.db.WeatherDataStore
import app.weather.ui.ButtonClickListener
import app.widgetsettings.ActionClickListener
import ads.AdManager2
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.DataHour
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class WeatherDetailFragment(
    activity: FragmentActivity,
    val address: Address,
    screenName: String,
    startTime: Long
) : TrackedPopup(activity, screenName, startTime), WeatherCallback,
    NetworkUtils.OnNetworkStatusChangedListener {

    var binding: HomeBinding? = null
    val hostActivity: FragmentActivity
    val repository: WeatherDataStore
    /**
     * Written by WeatherLoadTask and read with !! by WeatherViewUpdateTask.
     */
    var weatherEntity: WeatherEntity? = null
    var presenter: ManualSearchCallback? = null
    /**
     * Set by onWeatherError and cleared by onWeatherLoaded; onConnected only refetches while it is
     * true.
     */
    var hasError: Boolean = false

    init {
        this.hostActivity = activity
        // Inflated eagerly so that containerView is available before setupDialog runs.
        binding = HomeBinding.inflate(activity.layoutInflater)
        this.repository =
            WeatherManager.getInstance().getDataStore(activity.applicationContext)
    }

    fun setupDialog(dialog: Dialog?) {
        binding?.run {
            val contentView = root
            dialog?.setContentView(contentView)
            buttonMoreFirst.isEnabled = true
            val context = contentView.context
            // The fetch runs on the background context; its result comes back through
            // onWeatherLoaded or onWeatherError.
            ContextExtensions.getCoroutineScope(context)
                .launch(ContextExtensions.getBackgroundContext()) {
                    WeatherDataHelper(context, this@WeatherDetailFragment)
                        .getWeatherData(address.latitude, address.longitude, address.id, false)
                }
            viewHourly.setLoadingViewVisible(true)
            buttonMoreFirst.setOnClickListener(ButtonClickListener(this@WeatherDetailFragment, 3))
            buttonMoreSecond.setOnClickListener(ActionClickListener(this@WeatherDetailFragment, 3))
            textHeader.text = address.addressName
            viewSpacer.layoutParams.apply {
                if (this != null) {
                    val isPortrait = !ContextExtensions.isLandscape(hostActivity)
                    val mLeftRightMargin = 20
                    var navigationBarHeight = 0
                    // Only in landscape is the navigation bar height read from the system dimen. A
                    // resource id of 0 leaves the height at 0.
                    if (!isPortrait) {
                        val resources = hostActivity.resources
                        val resourceId =
                            resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        if (resourceId > 0) {
                            navigationBarHeight = resources.getDimensionPixelSize(resourceId)
                        }
                    }
                    // Portrait on a 1080 px wide screen gives 1080 - 20 - 0 = 1060. Landscape at
                    // 2340 px with a 126 px bar gives 126 * 1.6 = 201.6, truncated to 201, so 2340
                    // - 20 - 201 = 2119.
                    val layoutWidth: Int =
                        ScreenUtils.getScreenWidth() - mLeftRightMargin - (navigationBarHeight * 1.6f).toInt()
                    width = layoutWidth
                    // Integer division removes a fifth of the height in portrait and a sixth in
                    // landscape. For example, 2000 becomes 2000 - 400 = 1600, and 1080 becomes
                    // 1080 - 180 = 900.
                    val pointDivisionHeight = if (isPortrait) 5 else 6
                    val screenHeight = ScreenUtils.getScreenHeight()
                    val layoutHeight =
                        screenHeight - (screenHeight / pointDivisionHeight)
                    height = layoutHeight
                    // Assigning the params back makes the view lay out again with the new size.
                    viewSpacer.layoutParams = this
                }
            }
            AdManager2.getInstance().showAd(layoutContent)
        }
    }

    override val containerView: View? get() {
        return binding?.viewSpacer
    }

    /**
     * The two refs are the only channel between the tasks. WeatherLoadTask writes them and
     * WeatherViewUpdateTask reads them, so the update must come after the load.
     */
    override fun onWeatherLoaded(addressId: Long, message: String?) {
        binding?.let { b ->
            hasError = false
            ViewUtils.hide(b.textFooter)
            binding?.run {
                ViewUtils.hide(progressLoading)
                val hourlyRef = Ref.ObjectRef<List<DataHour>?>()
                val currentlyRef = Ref.ObjectRef<Currently?>()
                hostActivity?.let { host ->
                    ContextExtensions.safeRunOnBackgroundThread(
                        host,
                        WeatherLoadTask(this@WeatherDetailFragment, hourlyRef, currentlyRef),
                        WeatherViewUpdateTask(currentlyRef, hourlyRef, this, this@WeatherDetailFragment)
                    )
                }
            }
        }
    }


    /**
     * Hides every loading indicator and shows the footer; the flag set here enables the retry in
     * onConnected.
     */
    override fun onWeatherError(addressId: Long, message: String?) {
        hasError = true
        binding?.let { b ->
            ViewUtils.show(b.textFooter)
            ViewUtils.hide(b.progressLoading)
            b.viewHourly.setLoadingViewVisible(false)
        }
    }

    /**
     * Does nothing and leaves hasError unchanged, so a timeout alone does not cause a refetch on
     * reconnect.
     */
    override fun onWeatherTimeout(addressId: Long) {

    }

    /**
     * Repeats the fetch from setupDialog, but only after a recorded error.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        if (hasError) {
            hostActivity?.let { host ->
                ContextExtensions.getCoroutineScope(host)
                    .launch(ContextExtensions.getBackgroundContext()) {
                        WeatherDataHelper(host, this@WeatherDetailFragment)
                            .getWeatherData(address.latitude, address.longitude, address.id, false)
                    }
            }
        }
    }

    override fun onDisconnected() {

    }

    /**
     * Unregisters only when the listener is currently registered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
    }

    override val configChangedCallback: ((Configuration) -> Unit)? get() {
        return { _ -> }
    }

    override val popupName: String get() {
        return "confirmAddLocation"
    }
}
