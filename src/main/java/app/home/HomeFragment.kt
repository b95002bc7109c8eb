/*
 * Hosts a pager of weather pages and ties it to location detection, permission answers,
 * pull-to-refresh, chart refreshes and two system broadcasts. onCreateView builds the ViewModel
 * and the binding. onViewCreated then wires the pager and toolbar, forwards each ViewModel
 * LiveData value to a small handler object given this fragment, starts the ViewModel's init
 * coroutine and registers the time-tick and location-provider receivers, which onDestroyView
 * removes again. The binding is null outside the view lifecycle, so most methods return early
 * without it. weatherEntity, selectedAddress, isLocationDetected, isPermissionRequested and
 * locationState are read and written across these paths. Location requests run from
 * checkLocationState to either the enable-GPS dialog or requestLocationUpdate, and
 * loadWeatherLocation renders each state code the detection reports back.
 */
package app.home

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.RemoteConfigManager
import app.databinding.FragmentHomeBinding
import app.analytics.hide
import app.analytics.invisible
import androidx.core.view.isVisible
import app.analytics.setVisible
import app.analytics.show
import app.clicks.WeatherUtils
import app.clicks.DateFormats
import app.clicks.PermissionHelper
import app.clicks.PermissionRequestHolder.PermissionType
import listener.ListenerRegistry
import theme.ThemeObserver
import app.ui.weather.ChartStyleConfig
import app.daily.DailyFragment
import app.dialogs.EnableGpsDialog
import app.hourly2.HourlyFragment
import app.style.CallbackDispatch
import app.home.pager.WarningDisplayRunnable
import app.home.pager.WeatherPageFragment
import app.toasts.AndroidUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import app.ui.base.BaseFragment
import app.ui.base.BaseScreenFragment
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.DataHour
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.prefs.AppPreferences
import app.toasts.PrefsHelper
import app.chart.ChartType2
import app.events.AnalyticsScreen
import app.locations.ManageLocationsFragment
import app.ui.chart.ActionHandler
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import app.dialogs.UiCallback
import runnables.DelayedAction

/**
 * Refreshes for SwipeRefreshLayout arrive through onRefresh. onDayClick, onActivityResultReceived,
 * getScreenName and visibleDuration override members of the supertypes.
 */
@SuppressLint("LogNotTimber")
class HomeFragment : BaseHomeFragment(),
        SwipeRefreshLayout.OnRefreshListener, ChartStyleConfig {

    /**
     * Read only by showWeatherError when it logs the error.
     */
    val logTag: String = HomeFragment::class.java.simpleName

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views checks it
     * first.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Taken from this fragment's own ViewModelStore, so a recreated view gets the same ViewModel
     * instance back.
     */
    var viewModel: HomeViewModel? = null
    /**
     * A null value is read as "nothing loaded yet": the error and location-not-found messages only
     * appear then, and updateChart does nothing.
     */
    var weatherEntity: WeatherEntity? = null
    var isLoadingWeather = false
    /**
     * The enable-location dialog built for state 404; state 200 dismisses it and sets this back to
     * null.
     */
    var warningDialog: MaterialDialog? = null
    /**
     * Created in onViewCreated; its fragments list is indexed by pager position throughout this
     * class.
     */
    var pagerAdapter: HomePagerAdapter? = null
    var itemList: ArrayList<Any>? = null
    /**
     * The last enable-GPS dialog shown. loadWeather will not open a second one while this one
     * shows, and locationReceiver dismisses it once GPS turns on.
     */
    var locationDialog: EnableGpsDialog? = null

    /**
     * Brings the pager, tabs and swipe layout back and hides the empty-data layout; the top
     * content area only returns when page 1 is the current page.
     */
    fun showEmptyState() {
        val b = binding ?: return
        b.layoutTabs.show()
        if (b.viewPager.currentItem == 1) b.layoutTopContent.show()
        b.swipeRefreshLayout.show()
        b.llEmptyData.hide()
        b.viewPager.show()
    }

    /**
     * Jumps to page 0 without animation. The binding is only checked so nothing happens without a
     * view.
     */
    fun showHomePage() {
        val b = binding ?: return
        b.viewPager.setCurrentItem(0, false)
    }

    /**
     * Moves to page 1 without animation unless it is already current; any exception thrown by the
     * pager is swallowed.
     */
    fun showChartPage() {
        try {
            if (binding?.viewPager?.currentItem != 1) {
                binding?.viewPager?.setCurrentItem(1, false)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Needs a loaded weatherEntity. The page at position is handed to ChartDataUpdate, which picks
     * the hourly or daily list on an IO coroutine and switches to Main to write it into the page.
     * notify=true makes the page take the data even when it is unchanged.
     */
    fun updateChart(position: Int, notify: Boolean) {
        val entity = weatherEntity ?: return
        val fragment = pagerAdapter?.fragments?.get(position) as BaseFragment?
        GlobalScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
            ChartDataUpdate(fragment, entity, this@HomeFragment, notify).invoke()
        }
    }

    /**
     * Always returns to page 0 first. With the location permission and the GPS dialog wanted, it
     * either notes isPermissionRequested while the activity's own GPS dialog is already up, so
     * locationReceiver starts detection on page 0 later, or opens this fragment's dialog. Without
     * the permission, or when the dialog is not wanted, it asks for a location update straight
     * away.
     */
    fun checkLocationState() {
        val act: MainActivity = mainActivity ?: return
        showHomePage()
        if (
            PermissionHelper.hasLocationPermission(act) &&
            PermissionHelper.shouldShowEnableGpsDialog(act)
        ) {
            val gpsDialog = mainActivity?.locationPermissions?.gpsDialog
            if (gpsDialog != null && gpsDialog.isShowing()) {
                isPermissionRequested = true
                return
            }
            // prompt to enable GPS/location services
            loadWeather(act)
        } else {
            requestLocationUpdate(false)
        }
    }

    /**
     * Shows the enable-GPS dialog instead of loading data. The screen name falls back to "homeNow"
     * when the current page reports an empty one, which getScreenName does when there is no
     * current page. The first callback marks isPermissionRequested and the second calls
     * requestLocationUpdate(false); which dialog action fires each one is decided inside
     * EnableGpsDialog.
     */
    fun loadWeather(activity: FragmentActivity) {
        if (locationDialog?.isShowing() == true) return
        val screenName = getScreenName().takeIf { it.isNotEmpty() } ?: "homeNow"
        val dialog = EnableGpsDialog(activity, screenName, visibleDuration)
        locationDialog = dialog
        dialog.showEnableGpsDialog(true, { isPermissionRequested = true }, { requestLocationUpdate(false) })
    }

    /**
     * The result listeners are registered on this fragment in onCreate, so results posted under
     * these two keys reach it whenever it is started, independent of the view's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("manage_locations_result") { key, bundle ->
            onManageLocationsResult(key, bundle)
        }

        setFragmentResultListener("FRAGMENT_WELCOME_RESULT") { key, bundle ->
            onWelcomeResult(key, bundle)
        }
    }

    /**
     * Each result is passed on, with its key and bundle, to a handler object built with this
     * fragment.
     */
    private fun onManageLocationsResult(key: String, bundle: Bundle) { BundleResultHandler(this, 0).invoke(key, bundle) }

    private fun onWelcomeResult(key: String, bundle: Bundle) { HomeWelcomeResultListener(this).invoke(key, bundle) }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // mainActivity is only assigned when the host is a MainActivity; otherwise every method
        // that needs it returns early.
        if (requireActivity() is MainActivity) {
            mainActivity = requireActivity() as MainActivity
        }

        // ViewModel creation
        val factory = HomeViewModelFactory(requireContext())
        val provider = ViewModelProvider(viewModelStore, factory)
        viewModel = provider[HomeViewModel::class.java]

        // Preferences helper
        val prefs = AppPreferences.getInstance()
        // Must be set before onViewCreated, which dereferences preferencesHelper with !!.
        preferencesHelper = prefs.getPreferencesHelper(requireContext())

        val b = FragmentHomeBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    /**
     * Returns true only when current location is enabled in the preferences and GPS is on.
     * Example: enabled, GPS on, startDetect=true clears isPermissionRequested, calls
     * startDetectCurrentLocation(true, true) and returns true. With GPS off the ViewModel is still
     * called, with (false, false), and the result is false. While the manage-locations list is
     * open, nothing is requested at all.
     */
    fun requestLocationUpdate(startDetect: Boolean): Boolean {
        val act = activity ?: return false
        if (isAddressListVisible(act)) {
            isLocationDetected = false
            // The error screen only replaces the content when no weather has been loaded.
            if (weatherEntity == null) showWeatherError()
            return false
        }
        val helper = AppPreferences.getInstance().getPreferencesHelper(act)
        val result =
                if (!helper.isCurrentLocationEnabled()) {
                    false
                } else {
                    if (AndroidUtils.isGpsEnabled(act)) {
                        isPermissionRequested = false
                        viewModel?.startDetectCurrentLocation(startDetect, startDetect)
                        true
                    } else {
                        viewModel?.startDetectCurrentLocation(false, false)
                        false
                    }
                }
        return result
    }

    /**
     * Acts only when the ViewModel's current warning list is non-empty and its first entry belongs
     * to addressId. The display waits for the next toolbar layout pass through
     * WarningLayoutListener, which receives the pair (2, data).
     */
    fun showWarning(addressId: Long, weatherWarning: WarningMessage) {
        val warnings = viewModel?.warningsLiveData?.value ?: return
        val data = warnings.second ?: return
        if (data.isEmpty() || data.first().addressId != addressId) return
        val payload = Pair(2, data)
        val act = mainActivity ?: return
        val toolbarObserver = binding?.toolbar?.viewTreeObserver ?: return
        toolbarObserver.addOnGlobalLayoutListener(WarningLayoutListener(this, act, addressId, payload))
    }

    /**
     * Fills the empty layout with the weather error and hides the add-location button.
     * showLoadedContent then hides the pager, tabs and top content, so only the empty layout stays
     * on screen.
     */
    fun showWeatherError() {
        Log.e(logTag, "weatherDataError")
        val b = binding
        if (b != null) {
            b.emptyMessageText.text = getString(R.string.weather_error)
            b.llEmptyData.show()
            b.tvAddLocation.hide()
        }
        showLoadedContent()
    }

    fun loadWeatherLocation(state: Int) {
        // Stored before the branches run, so updateTime and later callers see the new state even
        // on the paths that return nothing.
        locationState = state
        when (state) {
            // Hides the pager only if nothing is loaded yet, then shows the detecting text or the
            // spinner.
            101 -> {
                if (weatherEntity == null) showLoadedContent()
                showLoadingOrEmpty()
            }

            // Any enable-location dialog from an earlier 404 is closed so it cannot outlive the
            // new state.
            200 -> {
                binding?.toolbar?.showLoading()
                if (warningDialog?.isShowing == true) {
                    warningDialog?.dismiss()
                    warningDialog = null
                }
                isLocationDetected = false
            }

            // The not-found message only replaces the content when nothing is loaded and the
            // selected address is the current location. The refresh spinner always stops.
            404 -> {
                if (weatherEntity == null && selectedAddress?.isCurrentAddress == true) {
                    binding?.let { b ->
                        b.emptyMessageText.text = getAppContext().getString(R.string.location_not_found)
                        b.llEmptyData.show()
                        b.tvAddLocation.hide()
                    }
                }
                binding?.toolbar?.showLoading()
                binding?.swipeRefreshLayout?.isRefreshing = false
                // The enable-location dialog needs all four: the screen visible, no activity
                // dialog showing, current location enabled, and a detection in progress or the
                // default current-location address selected.
                if (isScreenVisible
                        && mainActivity?.isDialogShowing() == false
                        && preferencesHelper?.isCurrentLocationEnabled() == true
                        && (isLocationDetected || selectedAddress?.isDefaultCurrentLocation == true)) {
                    val message = getString(R.string.msg_enable_location)
                    val positive = Pair(R.string.action_enable, { mainActivity?.let { loadWeather(it) } })
                    val negative = Pair(R.string.action_cancel, { })
                    // Stays null when there is no base activity or the message is blank, which
                    // also clears warningDialog.
                    var dialog: MaterialDialog? = null
                    val hostActivity = baseActivity
                    if (hostActivity != null) {
                        // Any dialog the host activity holds is dismissed first; the new one is
                        // stored on the activity as well as in warningDialog.
                        hostActivity.dismissDialog()
                        if (message.trim().isNotEmpty()) {
                            val builder = MaterialDialog.Builder(hostActivity)
                                    .positiveText(positive.first)
                                    .onPositive { _, _ -> positive.second.invoke() }
                                    .negativeText(negative.first)
                                    .onNegative { _, _ -> negative.second.invoke() }
                                    .canceledOnTouchOutside(false)
                            val materialDialog = builder.build()
                            hostActivity.materialDialog = materialDialog
                            materialDialog.setContent(message)
                            hostActivity.materialDialog!!.show()
                            dialog = hostActivity.materialDialog
                        }
                    }
                    warningDialog = dialog
                }
                // Cleared whether or not the dialog was shown, so the next 404 only prompts again
                // after a new detection or for the default current location.
                isLocationDetected = false
            }

            else -> {
                // Covers every other code, including the 1 and 0 that onViewCreated passes.
                // Example: state 1 with current location enabled gives VISIBLE; state 0, or any
                // state with the setting off, gives INVISIBLE.
                val b = binding
                if (b != null) {
                    val locationEnabled = preferencesHelper?.isCurrentLocationEnabled()
                    val visibility = if (state == 0 || locationEnabled != true) View.INVISIBLE else View.VISIBLE
                    b.toolbar.setCurrentLocationIconVisible(visibility)
                }
            }
        }
    }

    /**
     * Only acts when the selected address is the current location. A default current location or a
     * running detection shows the detecting text in the toolbar; otherwise the pull-to-refresh
     * spinner runs. The empty layout is made invisible, which keeps its space in the layout.
     */
    fun showLoadingOrEmpty() {
        val b = binding ?: return
        if (selectedAddress?.isCurrentAddress == true) {
            if (selectedAddress?.isDefaultCurrentLocation == true || isLocationDetected) {
                b.toolbar.setStatusText(getString(R.string.detecting_location))
            } else {
                b.swipeRefreshLayout.isRefreshing = true
            }
            b.llEmptyData.invisible()
        }
    }

    /**
     * Hides the pager, tabs and top content; the empty layout is left as it is.
     */
    fun showLoadedContent() {
        val b = binding ?: return
        b.viewPager.hide()
        binding?.layoutTabs?.hide()
        binding?.layoutTopContent?.hide()
    }

    /**
     * Returns true only for indices 0 and 1 and changes no state itself.
     */
    private fun onTabSelected(index: Int): Boolean {
        return when (index) {
            0 -> true
            1 -> true
            else -> false
        }
    }

    /**
     * Only the page at the current index is told it is visible, and all others hidden. Pages that
     * are not BaseScreenFragment are skipped.
     */
    fun notifyPageVisibility() {
        val b = binding ?: return
        val selected = b.viewPager.currentItem
        val fragments = pagerAdapter?.fragments ?: return
        fragments.forEachIndexed { index, f -> (f as? BaseScreenFragment)?.apply {
            setScreenVisible(index == selected)
        }}
    }

    private fun onLockScreenClick() {}

    /**
     * With the stored flag set, the remote config value decides visibility, defaulting to visible
     * when no remote config is present, and the navigation menu items are refreshed. Without the
     * flag the lock-screen entry is always shown.
     */
    fun updateLockScreenText() {
        val b = binding ?: return
        val helper = AppPreferences.getInstance().getPreferencesHelper(getAppContext())
        if (PrefsHelper.getBoolean(getAppContext(), "can_check_rm_for_lock_screen_and_news", false)) {
            val display = RemoteConfigManager.getInstance().remoteConfig?.getBoolean("enable_lockscreen") ?: true
            b.tvLockScreen.setVisible(display)
            mainActivity?.navMenuFragment?.updateLockScreenNewsItems()
        } else {
            b.tvLockScreen.show()
        }
    }

    /**
     * Shows the night icon while the lock screen is enabled and the day icon otherwise. onResume
     * calls it after bringing the preference in line with the overlay permission.
     */
    fun updateLockScreenIcon() {
        val b = binding ?: return
        val context = requireContext()
        val helper = AppPreferences.getInstance().getPreferencesHelper(context)
        if (helper.isLockScreenEnabled()) {
            b.tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.telescope_night, 0, 0, 0)
        } else {
            b.tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.telescope_day, 0, 0, 0)
        }
    }

    /**
     * Switches to page 1, then posts WarningDisplayRunnable on the forecast page's view so it runs
     * after pending layout work; nothing is posted when the page or its view is missing.
     */
    fun onWeatherEvent(type: Any) {
        showChartPage()
        val page = currentWeatherPage()
        if (page != null) {
            page.view?.post(WarningDisplayRunnable(page, type))
        }
    }

    fun updateTime() {
        val address = selectedAddress
        // Skipped while the selected current-location address is in state 101.
        if (address != null && address.isCurrentAddress && locationState == 101) return
        val b = binding ?: return
        val toolbar = b.toolbar
        // Called by timeTickReceiver and refreshToolbarTitle; the time is formatted with
        // offsetMillis added for the address's time zone.
        toolbar.toolbarBinding.dateText.text = DateFormats.formatCurrentTime(toolbar.mContext, offsetMillis)
    }

    /**
     * Pauses the forecast page's radar whatever page is current, then marks the current page
     * hidden.
     */
    fun pauseWebRadar() {
        pagerAdapter?.getForecastFragment()?.apply {
            getRadarView()?.getContentView()?.webRadarWrapper?.pause()
        }
        currentFragment()?.apply { setScreenVisible(false) }
    }

    /**
     * Resumes the radar only when the current page is the forecast page, so a radar paused while
     * another page was showing stays paused.
     */
    fun resumeWebRadar() {
        val fragment = currentFragment()
        if (fragment is WeatherPageFragment) {
            fragment.getRadarView()?.getContentView()?.webRadarWrapper?.resume()
        }
        fragment?.apply { setScreenVisible(true) }
    }

    fun currentFragment(): BaseScreenFragment? {
        val b = binding ?: return null
        val position = b.viewPager.currentItem
        // getOrNull turns a position past the end of the list into null.
        val fragment = pagerAdapter?.fragments?.getOrNull(position)
        return (fragment as? BaseScreenFragment)
    }

    /**
     * Returns the forecast page no matter which page is selected.
     */
    fun currentWeatherPage(): WeatherPageFragment? {
        return pagerAdapter?.getForecastFragment()
    }

    /**
     * When the forecast page does not exist yet, no delegate is set. onViewCreated therefore calls
     * this once directly and once 100 ms later through mainHandler.
     */
    fun setupScrollDelegate() {
        val b = binding ?: return
        b.themeBackground.apply {
            isAnimating = true
            isSkipVisibility = false
            currentWeatherPage()?.scrollingDelegate = CallbackDispatch(b, 1)
        }
    }

    fun setCurrentPageVisible(visible: Boolean) {
        val b = binding ?: return
        val adapter = pagerAdapter ?: return
        val position = b.viewPager.currentItem
        // Only a BaseScreenFragment at the current position is told its visibility; other page
        // types are left alone.
        val fragment = adapter.fragments?.get(position) as BaseFragment?
        if (fragment is BaseScreenFragment) {
            fragment.setScreenVisible(visible)
        }
    }

    /**
     * When current location is enabled but the permission is missing, the permission holder's
     * checkPermissions result decides, and a missing holder counts as handled. Example: the holder
     * returns false, so execution falls through to checkLocationState.
     */
    fun onCurrentLocationClick() {
        val act = mainActivity
        var handled = false
        if (act != null) {
            val helper = AppPreferences.getInstance().getPreferencesHelper(act)
            if (helper.isCurrentLocationEnabled() && !PermissionHelper.hasLocationPermission(act)) {
                val holder = act.locationPermissions
                handled = holder?.checkPermissions(false, false, true) ?: true
            }
        }
        if (handled) return
        checkLocationState()
    }

    /**
     * Each observer callback hands its value to a small handler object built with this fragment,
     * so the reaction to each LiveData lives in that class.
     */
    private fun onSettingsChanged(settings: Any?) { HomeListChangeConsumer(this, 0).invoke(settings) }

    private fun onFetchStatus(status: Any?) { HomeIntegerCallback(this).invoke(status) }

    private fun onDataReady(data: Any?) {}

    private fun onRefreshingChanged(refreshing: Any?) {}

    private fun onLoadingChanged(loading: Any?) { HomeStatusConsumer(this, 0).invoke(loading) }

    private fun onWarningsChanged(warnings: Any?) { WarningStateFunction(this, 0).invoke(warnings) }

    private fun onWeatherChanged(weather: Any?) { HomeWeatherConsumer(this, 0).invoke(weather) }

    /**
     * Null values never reach HomeDataConsumer.
     */
    private fun onWeatherDataChanged(data: Any?) { if (data != null) HomeDataConsumer(this, 0).invoke(data) }

    private fun onLocationStatusChanged(status: Any?) { ActionHandler(this, 3).invoke(status) }

    /**
     * Sends the click event with an empty extra value before opening the manage-locations screen.
     */
    private fun onLocationClick() { trackButtonClick(AnalyticsScreen.HOME_MANAGE_LOCATION.eventName, ""); mainActivity?.openManageLocation() }

    private fun onNavigationClick() { DelayedAction(this, 1).run() }

    private fun onAddLocationClick() { trackButtonClick(AnalyticsScreen.HOME_ADD_LOCATION.eventName, ""); mainActivity?.openAddLocation() }

    private fun onThemesClick() {}

    private fun onAddressesChanged(addresses: Any?) { UiCallback(this, 1).invoke(addresses) }

    private fun onIndexChanged(index: Any?) {}

    private fun onFocusedChanged(focused: Any?) { HomeAddressConsumer(this, 0).invoke(focused) }

    /**
     * Runs on the IO coroutine from updateChart. It reads the hourly or the daily list from the
     * entity and switches to Main before touching the page. Other page types, a null page and a
     * null list are skipped.
     */
    private class ChartDataUpdate(
            val fragment: BaseFragment?,
            val entity: WeatherEntity,
            val host: HomeFragment,
            val notify: Boolean
   ) {
        suspend fun invoke() {
            val f = fragment ?: return
            when (f) {
                is HourlyFragment -> {
                    val data = entity.hourly?.data
                    if (data != null) {
                        withContext(Dispatchers.Main) {
                            HourlyChartUpdate(f, data, host, notify).invokeSuspend()
                        }
                    }
                }
                is DailyFragment -> {
                    val data = entity.daily?.data
                    if (data != null) {
                        withContext(Dispatchers.Main) {
                            DailyChartUpdate(f, data, host, notify).invokeSuspend()
                        }
                    }
                }
            }
        }
        /**
         * The list is copied into an ArrayList so equals compares it element by element with the
         * list the page holds. With notify=false, identical data and offset skip the update;
         * changed data clears the page first. With notify=true the page is never cleared and
         * always gets the data. Example: notify=false with new data but the same offset clears,
         * stores, scrolls to the start and sets the data.
         */
        private class HourlyChartUpdate(
                private val chartFragment: HourlyFragment,
                private val hourlyData: List<DataHour>,
                private val host: HomeFragment,
                private val notify: Boolean
        ) {
            fun invokeSuspend() {
                val data = ArrayList(hourlyData)
                val offset = host.offsetMillis
                if (!notify && chartFragment.hourlyData != null
                        && chartFragment.hourlyData == data
                        && chartFragment.timeZoneOffset == offset)
                    return
                if (!notify) {
                    chartFragment.clearHourly()
                }
                chartFragment.hourlyData = data
                chartFragment.timeZoneOffset = offset
                val view = chartFragment.hourlyView
                // The scroll back to the start is skipped while the hourly view is animating.
                if (view != null && !view.isAnimating) view.scrollToStart()
                chartFragment.setHourlyData(data)
            }
        }
        /**
         * Unlike the hourly path, only the data is compared: with notify=false, a change of offset
         * alone does not update the page. An adapter that is animating is shown empty before the
         * new list is set.
         */
        private class DailyChartUpdate(
                private val fragment: DailyFragment,
                private val dailyData: List<DataDay>,
                private val host: HomeFragment,
                private val notify: Boolean
        ) {
            fun invokeSuspend() {
                val data = ArrayList(dailyData)
                val offset = host.offsetMillis
                if (!notify && data == fragment.dailyData)
                    return
                if (!notify) {
                    fragment.clearDaily()
                }
                val view = fragment.homeAdapter
                if (view != null && view.isAnimating) view.showEmpty()
                fragment.dailyData = data
                fragment.timeZoneOffset = offset
                fragment.setDailyData(data)
            }
        }
    }

    /**
     * Reacts to location-provider changes unless the fragment is hidden. When GPS turns on, this
     * fragment's GPS dialog is closed and, if the activity is waiting for GPS and its holder is
     * not handled, the holder requests ENABLE_GPS with code 1105. With permission, GPS and the
     * setting all on, detection starts.
     */
    val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isHidden && context != null) {
                if (AndroidUtils.isGpsEnabled(context)) {
                    if (locationDialog?.isShowing() == true) {
                        locationDialog?.dismissDialog()
                    }
                    val act = mainActivity
                    if (act != null && act.isRequestingGps()) {
                        val location = act.locationPermissions
                        if (location != null && !location.isHandled) {
                            location.request(PermissionType.ENABLE_GPS, 1105)
                        }
                    }
                }
                // location support
                if (PermissionHelper.hasLocationPermission(getAppContext()) && AndroidUtils.isGpsEnabled(context)
                        && preferencesHelper?.isCurrentLocationEnabled() == true) {
                    // isPermissionRequested, set by the GPS dialog callback or by
                    // checkLocationState, sends the user back to page 0 and is passed as the first
                    // detection flag. It is cleared afterwards, so only one broadcast uses it.
                    val prev = isPermissionRequested
                    if (prev) {
                        showHomePage()
                    }
                    viewModel?.startDetectCurrentLocation(prev, false)
                    isPermissionRequested = false
                }
            }
        }
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered at
     * run time, which onViewCreated does; the hidden fragment skips the update.
     */
    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isHidden) {
                updateTime()
            }
        }
    }

    /**
     * Opens an HourlyFragment for the tapped day of the selected address through the activity;
     * nothing happens without the activity or a selected address.
     */
    override fun onDayClick(day: DataDay, position: Int) {
        val act = mainActivity ?: return
        val address = selectedAddress ?: return
        // A 300 ms debounce shared through WeatherUtils.lastClickTime. For example, clicks at 1000
        // ms and 1200 ms open one page; a third click at 1300 ms opens another.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
            WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
            val addressId = address.id
            val time = day.time
            val offset = offsetMillis
            val args = Bundle().apply {
                putLong("address_id", addressId)
                putBoolean("show_as_sub_view", false)
                // A time of zero or less is left out of the arguments; the offset is always
                // passed, zero or negative ones such as -18000000 included.
                if (time > 0) putLong("time_of_day", time)
                putInt("offset_time", offset)
            }
            val fragment = HourlyFragment().apply {
                arguments = args
            }
            act.openFragment(fragment, null)
        }
    }

    /**
     * Only request code 1103 is handled: the holder asks for POST_NOTIFICATION unless it is
     * already handled. Other codes are ignored.
     */
    override fun onActivityResultReceived(requestCode: Int) {
        val activity = mainActivity
        if (requestCode == 1103) {
            val holder = activity?.locationPermissions
            if (holder != null) {
                if (!holder.isHandled) {
                    holder.request(PermissionType.POST_NOTIFICATION, requestCode)
                }
            }
        }
    }

    /**
     * While the manage-locations list is open, the spinner is simply stopped. Otherwise the empty
     * layout is made invisible and either a new location detection starts, for the default current
     * location with the setting on, or the weather is fetched again. isNeedToStartLoadingAgain is
     * only set when the empty layout was visible and reload-on-refresh is on.
     */
    override fun onRefresh() {
        val address = selectedAddress
        if (address != null) {
            val act = mainActivity
            if (act != null) {
                if (isAddressListVisible(act)) {
                    binding?.swipeRefreshLayout?.isRefreshing = false
                } else {
                    val wasEmptyShown = binding?.llEmptyData?.isVisible == true
                    binding?.llEmptyData?.invisible()
                    if (address.isDefaultCurrentLocation && preferencesHelper?.isCurrentLocationEnabled() == true) {
                        requestLocationUpdate(false)
                    } else {
                        if (wasEmptyShown) {
                            if (preferencesHelper?.isReloadOnRefresh() == true) {
                                isNeedToStartLoadingAgain = true
                            }
                        }
                        viewModel?.fetchWeatherData(address)
                    }
                }
            }
        }
        // Without a selected address no work starts, so the spinner is stopped here.
        if (selectedAddress == null) {
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
        // Granted: if the holder has not handled the request, the activity refreshes (detecting
        // first when GPS is on, unless the activity is waiting for a result) and the method
        // returns. Otherwise a running detection that wants the GPS dialog opens it. In all
        // remaining cases an update is requested, with detection only when GPS is on. Denied: a
        // toast appears and, on API 23 and later, the never-ask-again answer is stored.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            val act = mainActivity ?: return
            if (PermissionHelper.hasLocationPermission(act)) {
                val holder = act.locationPermissions
                if (holder != null && !holder.isHandled) {
                    if (!act.isWaitingForResult) {
                        if (AndroidUtils.isGpsEnabled(getAppContext())) {
                            requestLocationUpdate(true)
                        }
                        act.refresh()
                    }
                    return
                }
                if (isLocationDetected && PermissionHelper.shouldShowEnableGpsDialog(act)) {
                    loadWeather(act)
                    return
                }
                val isEnabled = AndroidUtils.isGpsEnabled(getAppContext())
                requestLocationUpdate(isEnabled)
            } else {
                AndroidUtils.showToast(act, R.string.home_location_permission_denied, 0)
                // shouldShowRequestPermissionRationale belongs to the runtime permission model
                // that starts at API 23, and permissions[0] needs a non-empty array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.isNotEmpty()) {
                    val perm = permissions[0]
                    // no rationale after a denial means the user chose not to be asked again
                    val neverAsk = !shouldShowRequestPermissionRationale(perm)
                    AppPreferences.getInstance().getPreferencesHelper(act)
                            .putBoolean("pref_location_permission_do_not_asked_again", neverAsk)
                    LogUtils.d("Permission Denied - neverAskAgainSelected: $neverAsk")
                    val isHandled = preferencesHelper?.isLocationPermissionHandled()
                    if (isHandled == false) {
                        act.refresh()
                    }
                }
            }
            return
        }
        // The answer to a notification request (104) is not asked again: the request it answers,
        // if the permission holder made it, is done and its steps go on.
        if (requestCode == 104) {
            mainActivity?.permissionRequest?.proceed()
            return
        }
        // Any other request code makes the holder ask for POST_NOTIFICATION with that same code.
        mainActivity?.locationPermissions?.request(PermissionType.POST_NOTIFICATION, requestCode)
    }

    companion object {
        /**
         * Compared against requestCode in dispatchRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 102
    }

    override fun getScreenName(): String {
        val fragment = currentFragment()
        // An empty string means there is no current page; loadWeather replaces it with "homeNow".
        return fragment?.getScreenName() ?: ""
    }

    override val visibleDuration: Long get() {
        val fragment = currentFragment()
        // Without a current page, the current elapsedRealtime value is returned.
        return fragment?.visibleDuration ?: SystemClock.elapsedRealtime()
    }

    /**
     * The order matters: the adapter exists before the page callback is registered, and
     * loadWeatherLocation relies on the preferencesHelper set in onCreateView.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val b = binding
        b?.apply {
            ivGiftAds.hide()
            ivThemes.show()
            pagerAdapter = HomePagerAdapter(childFragmentManager, lifecycle)
            // Swiping is turned off, so the pages change only through setCurrentItem calls such as
            // showHomePage and showChartPage.
            viewPager.isUserInputEnabled = false
            viewPager.offscreenPageLimit = 3
            viewPager.adapter = pagerAdapter
            viewPager.registerOnPageChangeCallback(HomePageChangeCallback(this@HomeFragment, this))
            // init location state
            loadWeatherLocation(if (preferencesHelper!!.isCurrentLocationEnabled()) 1 else 0)
            mainHandler.postDelayed({
                setupScrollDelegate()
            }, 100L)
            toolbar.setOnCurrentLocationIconClickListener { onCurrentLocationClick() }
            toolbar.setOnLocationClickListener { onLocationClick() }
            toolbar.setOnNavigationIconClickListener { onNavigationClick() }
            swipeRefreshLayout.setOnRefreshListener(this@HomeFragment)
            layoutTabs.setTabSelectChangedListener { onTabSelected(it) }
            tvLockScreen.setOnClickListener { onLockScreenClick() }
            tvAddLocation.setOnClickListener { onAddLocationClick() }
            viewModel?.weatherLiveData?.observe(viewLifecycleOwner) { onWeatherChanged(it) }
            viewModel?.warningsLiveData?.observe(viewLifecycleOwner) { onWarningsChanged(it) }
            ivThemes.setOnClickListener { onThemesClick() }
        }
        viewModel?.addressesLiveData?.observe(viewLifecycleOwner) { onAddressesChanged(it) }
        viewModel?.currentIndexLiveData?.observe(viewLifecycleOwner) { onIndexChanged(it) }
        viewModel?.focusedAddressLiveData?.observe(viewLifecycleOwner) { onFocusedChanged(it) }
        viewModel?.settingsLiveData?.observe(viewLifecycleOwner) { onSettingsChanged(it) }
        viewModel?.loadingStateLiveData?.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel?.refreshingLiveData?.observe(viewLifecycleOwner) { onRefreshingChanged(it) }
        viewModel?.dataReadyLiveData?.observe(viewLifecycleOwner) { onDataReady(it) }
        viewModel?.fetchStatusLiveData?.observe(viewLifecycleOwner) { onFetchStatus(it) }
        viewModel?.aqiLiveData?.observe(viewLifecycleOwner) { onWeatherDataChanged(it) }
        viewModel?.firebaseReadyLiveData?.observe(viewLifecycleOwner) { onLocationStatusChanged(it) }
        viewModel?.lockScreenRoute?.observe(viewLifecycleOwner) { BooleanActionFunction(this, 0).invoke(it) }
        // init ViewModel args
        lastAddressId = arguments?.getLong("address_id", -1L)!!
        val addressId = lastAddressId
        viewModel?.apply {
            // Runs on the ViewModel's scope, so it is not cancelled when the view is destroyed,
            // only when the ViewModel is cleared.
            viewModelScope.launch(ioDispatcher) {
                HomeInitCoroutine(this@apply, addressId).run()
            }
            preferencesHelper.registerPreferenceListener(addressPrefListener)
            // register the ViewModel on the event bus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        setupScrollDelegate()
        // Registration failures are ignored; onDestroyView unregisters both receivers, also
        // ignoring failures.
        try {
            val intent = IntentFilter(Intent.ACTION_TIME_TICK)
            requireContext().registerReceiver(timeTickReceiver, intent)
        } catch (_: Exception) {}
        try {
            requireContext().registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        } catch (_: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        // On API 23 and later, a lock screen that is enabled is switched off if the overlay
        // permission has gone; this never switches it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val helper = AppPreferences.getInstance().getPreferencesHelper(requireContext())
            if (helper.isLockScreenEnabled()) {
                helper.setLockScreenEnabled(Settings.canDrawOverlays(context))
            }
        }
        updateLockScreenIcon()
        val mainActivity = mainActivity
        // Page visibility is only pushed to the pages while the activity is not paused.
        if (mainActivity != null && !mainActivity.isPaused()) {
            notifyPageVisibility()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The theme background drops its pending handler work, leaves the ThemeObserver list in
        // ListenerRegistry and releases its player if playing, so nothing keeps the old view
        // alive.
        binding?.apply {
            themeBackground.apply {
                updateHandler?.removeCallbacksAndMessages(null)
                val listeners = ListenerRegistry.listeners
                val list = listeners[ThemeObserver::class.java] ?: ArrayList()
                if (list.contains(this)) {
                    list.remove(this)
                    listeners[ThemeObserver::class.java] = list
                }
                if (isPlaying) {
                    player?.release()
                }
            }
        }
        // From here on every binding-guarded method returns early.
        binding = null
        // Also drops the delayed setupScrollDelegate call posted in onViewCreated.
        mainHandler.removeCallbacksAndMessages(null)
        // unregisterReceiver throws for a receiver that is not registered; that case is ignored.
        try {
            requireContext().unregisterReceiver(timeTickReceiver)
        } catch (_: Exception) {}
        try {
            requireContext().unregisterReceiver(locationReceiver)
        } catch (_: Exception) {}
    }

    /** The pager pages, built once for the first focused address and reused for later ones. */
    var pendingItems: ArrayList<BaseFragment>? = null

    var isResumePending = false

    /** The last location state given to loadWeatherLocation (101 detecting, 200 found, 404 failed). */
    var locationState = 0

    /** Set when a refresh from the error screen should start the loading display again. */
    var isNeedToStartLoadingAgain = false

    /** Set while air quality read for the address list should also reach the warnings. */
    var isAddressListVisible = false

    /** Whether the manage-locations list is open over the home screen. */
    fun isAddressListVisible(activity: FragmentActivity): Boolean {
        // Only the activity's top-level fragments are searched; a ManageLocationsFragment nested
        // as a child fragment is not found.
        return activity.supportFragmentManager.fragments.any { it is ManageLocationsFragment && it.isVisible }
    }

    /** The toolbar shows the selected address and its local time. */
    fun refreshToolbarTitle() {
        val b = binding ?: return
        // A null selected address passes a null name to the toolbar.
        b.toolbar.setLocationName(selectedAddress?.addressName)
        updateTime()
    }

    /**
     * After the current-location detection was asked for: without the location permission the
     * permission holder asks for it, otherwise the location is checked and detected.
     */
    fun checkPermissionsAndLoad() {
        val act = mainActivity ?: return
        if (!PermissionHelper.hasLocationPermission(act)) {
            act.locationPermissions?.checkPermissions(false, false, true)
        } else {
            checkLocationState()
        }
    }

    /** Opens the chart popup of one detail tile on the "Now" page, as a tap on the tile would. */
    fun showDetailDialog(type: ChartType2) {
        // Switches to page 1 first. The tile is found by a tag equal to the chart type's name, and
        // each missing piece ends the call quietly. The detail view is focused before the click so
        // the popup opens over it.
        showChartPage()
        val page = currentWeatherPage() ?: return
        val detailView = page.getDetailView() ?: return
        val tile = detailView.getContentView().findViewWithTag<ItemHomeDetailView>(type.name) ?: return
        page.focusSubView(detailView)
        tile.performClick()
    }

    /** Shows the "Now" page scrolled to its sun and moon section. */
    fun scrollToSunMoon() {
        // Switches to page 1 first. The scroll is posted to run after the pending layout work, so
        // it uses the sun and moon view's measured top.
        showChartPage()
        val page = currentWeatherPage() ?: return
        val sunMoon = page.getSunMoonView() ?: return
        val scrollView = page.binding?.scrollView ?: return
        scrollView.post { scrollView.smoothScrollTo(0, sunMoon.top) }
    }
}
