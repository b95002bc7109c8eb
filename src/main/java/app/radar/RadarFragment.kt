package app.radar

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ClickHandler2
import app.dialogs.ControlsClickHandler
import app.home.pager.ItemCallback
import app.listeners.WeatherRadarClickListener
import app.prefs.AppPreferences
import app.radar2.RadarLayersView
import app.toasts.AndroidUtils
import app.analytics.ViewUtils
import app.events.MapLayer
import app.ui.base.BaseScreenFragment
import app.ui.binding.FragmentRadarBinding
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import org.greenrobot.eventbus.EventBus

class RadarFragment : BaseScreenFragment(),
        ItemCallback {
    companion object {
        private const val EXTRA_IS_IN_HOME_VIEW_PAGER = "EXTRA_IS_IN_HOME_VIEW_PAGER"
    }

    var binding: FragmentRadarBinding? = null
    var viewModel: RadarViewModel? = null
    var radarController: LocationCallback? = null
    @set:JvmName("storeAddress")
    var address: Address? = null
    var radarLayerView: RadarLayersView? = null
    var isInHomeViewPager: Boolean = false
    var layerType: String = "wind"
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Enabled from the start. It is only registered outside the home pager, tied to the view
     * lifecycle.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isInHomeViewPager) {
                val layer = MapLayer.WEATHER_RADAR_LAYER
                trackButtonClick("back", "")
            }
            // If the click is back on the radar layer view, close it instead of closing the entire screen
            if (radarLayerView != null && radarLayerView?.visibility == View.VISIBLE) {
                resetRadarView()
            } else {
                if (!isInHomeViewPager) {
                    val activity = requireActivity()
                    val supportFragmentManager = activity.supportFragmentManager
                    // commitAllowingStateLoss lets the removal go through even after state is
                    // saved. It is run at once only while the activity is started and its state is
                    // not saved.
                    supportFragmentManager.beginTransaction().remove(this@RadarFragment).commitAllowingStateLoss()
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !supportFragmentManager.isStateSaved) {
                        supportFragmentManager.executePendingTransactions()
                    }
                    openFragment(this@RadarFragment)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRadarBinding.inflate(inflater, container, false)
        // Scoped to this fragment's store, so the same ViewModel outlives view recreation.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(RadarViewModel::class.java)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetRadarView()
        // Drops pending posts, such as view refreshes from the layer bridge, so they never touch a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        resetRadarView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            // A missing argument means not in the home pager.
            isInHomeViewPager = bundle.getBoolean(EXTRA_IS_IN_HOME_VIEW_PAGER)
        }
        if (!isInHomeViewPager) {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
        }
        // The preferences singleton must exist before the layer type is read from it.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        layerType = AppPreferences.instance!!.getPreferencesHelper(hostContext).radarLayerType
        binding?.also {
            it.toolbarLayout.toolbarContainer.visibility = if (isInHomeViewPager) View.GONE else View.VISIBLE
            if (!isInHomeViewPager) {
                it.toolbarLayout.toolbar.title = getString(R.string.LBL_WEATHER_RADAR)
                ViewUtils.show(it.toolbarLayout.toolbar)
                it.toolbarLayout.tvTitle.isSelected = true
            }

            // Creating the WebView can throw. Then radarController stays null, which is why every
            // later use is null-safe.
            try {
                val webView = WebView(requireContext())
                webView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                it.webViewContainer.addView(webView)
                radarController = LocationCallback(
                        activity = requireActivity(),
                        webView = webView,
                        layoutLoading = it.progressBar,
                        tvLocation = it.tvLocation,
                        isInHomeViewPager = isInHomeViewPager,
                        radarCloseButton = it.tvReloadNow,
                        fragment = this,
                        controlsLayout = it.controlsLayout
                ).apply {
                    statusLiveData.observe(viewLifecycleOwner) { status -> setControlsVisible(status) }
                }
            } catch (e: Exception) {
                val message = e.message
                // The toast and back navigation happen only when the message passes this check.
                // Otherwise the screen stays without a radar map.
                if (message != null && message.contains("webview")) {
                    AndroidUtils.showToast(requireContext(), R.string.WEBVIEW_ALERT_DESCRIPTION, 1)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            // Buttons are shown even when the WebView could not be created.
            it.llButtons.visibility = View.VISIBLE
            it.ivCurrentLocation.visibility = View.VISIBLE
            it.ivLayers.visibility = View.VISIBLE

            updateLayerTitle()
            it.toolbarLayout.toolbar.isSelected = true
            it.toolbarLayout.toolbar.setNavigationOnClickListener(BackPressClickListener(this))
            it.ivToggleControls.setOnClickListener(ControlsClickHandler(this, 1))
            it.ivCurrentLocation.setOnClickListener(ReloadClickListener(this, it))
            it.ivLayers.setOnClickListener(ClickHandler2(1, this, it))
            it.tvReloadNow.setOnClickListener(WeatherRadarClickListener(this, 1))
        }

        viewModel?.apply {
            addressLiveData?.observe(viewLifecycleOwner) { address -> setAddress(address) }
            // A unit change re-sends the last address so the map is redrawn with it.
            unitLiveData?.observe(viewLifecycleOwner) { setAddress(null) }

            val context = requireContext()
            bundle?.also { bundle ->
                getAddress(context, bundle.getLong("address_id", -1))
            }
            // Here "this" is the ViewModel, which unregisters in onCleared. The check avoids
            // registering twice when the view is recreated, since EventBus throws on a second
            // registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }


    override fun notifyClassChanged(selectedClass: Class<ItemCallback>) {
        radarController?.apply {
            // An inactive controller gets the stored address again before being shown or hidden.
            if (!isActive) {
                setAddress(null)
            }

            if (selectedClass == RadarFragment::class.java) show()
            else hide()
        }
    }

    override fun updateItemAt(addressId: Long?, addressIndex: Int) {
        // A null id leaves the current address unchanged.
        addressId?.also {
            viewModel?.getAddress(requireContext(), it)
        }
    }

    override fun getScreenName(): String {
        return "weatherRadar"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // recreate radar layers menu on configuration changes
        radarLayerView?.apply {
            removeAllViews()
            init()
        }
    }

    // hide radar layers menu, show the controls & update the selected layer title
    fun resetRadarView() {
        // reset ui
        radarLayerView?.takeIf { it.visibility == View.VISIBLE }?.also {
            ViewUtils.hide(it)
        }
        // Passing false shows the location and layers buttons again.
        setControlsVisible(false)
        updateLayerTitle()
    }

    fun setAddress(address: Address?) {
        // A null argument re-sends the stored address. If no address is stored yet, this does
        // nothing.
        if (address != null) {
            this.address = address
            radarController?.updateAddress(address)
        } else {
            this.address?.also {
                radarController?.updateAddress(it)
            }
        }
    }

    fun updateLayerTitle() {
        binding?.tvLayerTitle?.also { ViewUtils.show(it) }

        binding?.tvLayerTitle?.apply {
            val context = hostContext
            // Layer types not listed below keep the untranslated literal "wind" as title.
            var title = "wind"
            when (this@RadarFragment.layerType) {
                "clouds" -> title = context.getString(R.string.LBL_REAL_TIME_CLOUDS)
                "pressure" -> title = context.getString(R.string.LBL_REAL_TIME_PRESSURE)
                "rh" -> title = context.getString(R.string.LBL_REAL_TIME_HUMIDITY)
                "rain" -> title = context.getString(R.string.WEATHER_RADAR_MAP)
                "temp" -> title = context.getString(R.string.LBL_REAL_TIME_TEMPERATURES)
                "wind" -> title = context.getString(R.string.LBL_REAL_TIME_WINDS)
                "waves" -> title = context.getString(R.string.LBL_WAVE_HEIGHT)
                "currents" -> title = context.getString(R.string.LBL_REAL_TIME_CURRENTS)
            }
            text = title
        }
    }

    fun setControlsVisible(isVisible: Boolean) {
        binding?.also {
            it.ivToggleControls.setImageResource(if (isVisible) R.drawable.ic_radar_controls_visible else R.drawable.ic_radar_controls_hidden)
            // These buttons are shown exactly when the controls are marked not visible.
            it.ivCurrentLocation.visibility = if (isVisible) View.GONE else View.VISIBLE
            it.ivLayers.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }
}
