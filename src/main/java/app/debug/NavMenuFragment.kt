/*
 * Builds the side navigation menu and routes each menu action to navigation, dialogs, preferences
 * or outside apps. onCreateView looks up each required row by id, fails with the first missing id,
 * and then creates the view model and preference helper that later code relies on. onViewCreated
 * sets each toggle from stored preferences, attaches the click and toggle listeners, and places a
 * LocationListFragment in the location container. onClick picks a branch by view id, logs the tap,
 * and then usually calls MainActivity to open a screen and close the drawer. Permission results
 * return through dispatchRequestPermissionsResult and onActivityResultReceived into
 * requestNotificationPermission. Delayed work posted to mainHandler and the language dialog are
 * cleared in onDestroyView.
 */
package app.debug

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.analytics.ButtonClickTracker
import app.analytics.DialogExtensions
import app.analytics.ViewUtils
import app.analytics2.Analytics
import app.model.iditem.IdProvider
import app.clicks.NotificationUtils
import app.clicks.PermissionCallbackHolder
import app.clicks.PermissionHelper
import app.dialogs.PostNotificationDialog
import app.clicks.WeatherUtils
import app.home.customize.CustomizeHomeFragment
import app.home.AddressActionRunnable
import app.dialogs.NotificationPermissionDialog
import app.dialogs.UnitSettingsDialog
import app.dialogs.WeatherAlertAllowListener
import app.dialogs.WeatherAlertCloseListener
import app.events.MenuEvent
import app.events.PopupViewEvent
import app.language.CountryCodeObserver
import app.language.LanguagePickerController
import app.util.CountryLookupCallback
import app.weather.utils.CityUtils
import app.location.FusedLocationHelper
import app.widget2.WidgetUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import navigation.ActionFunction
import navigation.LocationListFragment
import navigation.NavigationMenuLocationItemSelectCallback
import app.miui.MiuiCloseClickListener
import app.miui.MiuiPermissionHelper
import app.miui.MiuiSettingsClickListener
import app.home.popup.PopupDismissListener
import app.news.RemoteConfigManager
import app.listeners.NotificationFragment
import app.listeners.RealtimeNotificationFragment
import app.permissions.PermissionButtonCallback
import app.premium.PremiumFragment
import app.prefs.AppPreferences
import app.update.DialogButtonListener
import app.reminders.NewsPresenter
import app.style.StyleFragment
import app.theme.NightModeApplier
import app.theme.NightModeState
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.ui.base.BaseActivity2
import app.ui.base.BaseScreenFragment
import app.ui.binding.NavigationMenuBinding
import app.widgetsettings.WeatherWidgetsFragment
import app.ui.widgets.CountryDialogTitleWithIcon
import app.ui.widgets.ToggleListener
import app.util.AppSupportUtils
import app.badweather.NotificationBadWeatherWarningFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.data.models.WeatherData
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.ui.custom.MenuItemView
import com.obralix.weather.ui.custom.StatusBarView
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One instance serves as the click listener for the rows wired in onViewCreated and as the
 * location list's selection callback, so onClick has to tell rows apart by view id.
 */
class NavMenuFragment : BaseScreenFragment(),
    View.OnClickListener,
    NavigationMenuLocationItemSelectCallback {

    /**
     * Assigned only in onViewCreated, and only when the activity is at least CREATED. While it is
     * null, refreshStaleLocations skips the reload step and runs only its final action.
     */
    var locationListFragment: LocationListFragment? = null
    /**
     * Built by hand in onCreateView after every required child is found, and replaced on each new
     * view. Reading it before the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NavigationMenuBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so the same instance is
     * returned for each view this fragment creates. LiveData observed here survives view
     * recreation and replays its last value.
     */
    lateinit var viewModel: WeatherSettingsViewModel
    /**
     * Taken from the AppPreferences singleton in onCreateView. onViewCreated and every toggle
     * listener read it, so it must be set before the view is used.
     */
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Created on the first language tap and then reused. The same object is also stored in
     * mainActivity.settingsHelper.
     */
    var languageHelper: LanguagePickerController? = null
    /**
     * Stays null when the host activity is not a MainActivity. Each navigation call goes through a
     * null check or ?. and is skipped in that case.
     */
    var mainActivity: MainActivity? = null
    /**
     * Main-looper handler for delayed menu work, such as the 250 ms LiveData reset and the address
     * action. onDestroyView removes everything queued on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var pendingNavigation = false
    /**
     * Holds the background-location explanation dialog, so that a second enable while it is still
     * showing returns early.
     */
    var backgroundLocationDialog: MaterialDialog? = null

    /**
     * Shared by the lock-screen, weather-news and dark-background rows. The when below has
     * branches only for lock screen and dark background, so a weather-news toggle does nothing in
     * this listener.
     */
    val toggleListener: ToggleListener = object : ToggleListener {
        override fun onToggle(v: View, enable: Boolean) {
            // Toggle events that arrive while the fragment is detached or not visible are dropped,
            // so no preference or view model change happens then.
            if (!isAdded || !isFragmentVisible) {
                return
            }
            when (v.id) {
                R.id.itemLockScreen -> {
                    // Uses "navigation" when there is no MainActivity or when it reports no
                    // current screen name.
                    val screenName = mainActivity?.getCurrentScreenName() ?: "navigation"
                    // The last two lambdas switch the row on and off respectively, so the view
                    // model's callbacks, not the tap alone, decide the state the switch ends up
                    // showing.
                    viewModel.toggleNotifyEnabled(
                        hostContext,
                        enable,
                        screenName,
                        visibleDuration,
                        { binding.itemLockScreen.setToggleEnable(true) },
                        { binding.itemLockScreen.setToggleEnable(false) }
                    )
                }

                R.id.itemDarkBackground -> {
                    val context = v.context
                    val preferences = viewModel.preferences
                    // The dark-background preference is written only when it differs from the
                    // stored value, so repeated toggles to the same state cause no write.
                    if (preferences.sharedPreferences.getBoolean("pref_dark_background_enable", false) != enable) {
                        preferences.putBoolean("pref_dark_background_enable", enable)
                    }
                    // 1002 selects the dark mode, 1001 the light one
                    val newNightMode = if (enable) 1002 else 1001
                    // The night mode is applied only on a real change. For example, enabling while
                    // NightModeState.mode is already 1002 skips NightModeApplier.
                    if (NightModeState.mode != newNightMode) {
                        NightModeState.mode = newNightMode
                        NightModeApplier.apply(newNightMode, IdProvider::class.java)
                    }
                    // Widgets are refreshed on each dark-background toggle, even when neither the
                    // preference nor the mode changed.
                    WidgetUtils.refreshAllWidgets(context)
                }
            }
        }
    }

    /**
     * Inflates R.layout.menu without attaching it to the container and builds
     * NavigationMenuBinding by hand from the looked-up children.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Marks the screen as initializing before any view work starts.
        screenState = ScreenState.INITIALIZING
        val view = inflater.inflate(R.layout.menu, container, false)
        // missingId always holds the id being looked up. When a lookup returns null, the run block
        // exits with missingId still set to that id. For example, if itemHome is absent the
        // exception names R.id.itemHome.
        var missingId = R.id.containerListLocation
        // run is inline, so the return inside it leaves onCreateView on success. return@run only
        // leaves the block, and control then falls through to the throw.
        run {
            val containerListLocation =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.containerListLocation) ?: return@run
            missingId = R.id.itemBackgroundDetectLocation
            val itemBackgroundDetectLocation =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemBackgroundDetectLocation) ?: return@run
            missingId = R.id.itemBackgroundLocationPermission
            val itemBackgroundLocationPermission =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemBackgroundLocationPermission) ?: return@run
            missingId = R.id.itemBadWeatherWarning
            val itemBadWeatherWarning =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemBadWeatherWarning) ?: return@run
            missingId = R.id.itemCustomLayout
            val itemCustomLayout =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemCustomLayout) ?: return@run
            missingId = R.id.itemDarkBackground
            val itemDarkBackground =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemDarkBackground) ?: return@run
            missingId = R.id.itemHome
            val itemHome = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemHome) ?: return@run
            missingId = R.id.itemLanguage
            val itemLanguage = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemLanguage) ?: return@run
            missingId = R.id.itemLockScreen
            val itemLockScreen = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemLockScreen) ?: return@run
            missingId = R.id.itemManageLocation
            val itemManageLocation =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemManageLocation) ?: return@run
            missingId = R.id.itemMiuiPermission
            val itemMiuiPermission =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemMiuiPermission) ?: return@run
            missingId = R.id.itemMoreApp
            val itemMoreApp = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemMoreApp) ?: return@run
            missingId = R.id.itemNotification
            val itemNotification =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemNotification) ?: return@run
            missingId = R.id.itemPrivacyPolicy
            val itemPrivacyPolicy =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemPrivacyPolicy) ?: return@run
            missingId = R.id.itemRate
            val itemRate = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemRate) ?: return@run
            missingId = R.id.itemRealtimeNotification
            val itemRealtimeNotification =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemRealtimeNotification) ?: return@run
            missingId = R.id.itemReportProblem
            val itemReportProblem =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemReportProblem) ?: return@run
            missingId = R.id.itemRunningBackgroundPermission
            val itemRunningBackgroundPermission =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemRunningBackgroundPermission) ?: return@run
            missingId = R.id.itemSerevelWeatherAlert
            val itemSerevelWeatherAlert =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemSerevelWeatherAlert) ?: return@run
            missingId = R.id.itemShare
            val itemShare = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemShare) ?: return@run
            missingId = R.id.itemSoundNotification
            val itemSoundNotification =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemSoundNotification) ?: return@run
            missingId = R.id.itemStyle
            val itemStyle = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemStyle) ?: return@run
            missingId = R.id.itemTheme
            // itemTheme must exist in the layout, but it is only checked, not passed into the
            // binding.
            ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemTheme) ?: return@run
            missingId = R.id.itemUnitSetting
            val itemUnitSetting =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemUnitSetting) ?: return@run
            missingId = R.id.itemWeatherNews
            val itemWeatherNews =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemWeatherNews) ?: return@run
            missingId = R.id.itemWeatherRadar
            val itemWeatherRadar =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemWeatherRadar) ?: return@run
            missingId = R.id.itemWeatherSite
            val itemWeatherSite =
                ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemWeatherSite) ?: return@run
            missingId = R.id.itemWidget
            val itemWidget = ViewBindings.findChildViewById<MenuItemView>(view, R.id.itemWidget) ?: return@run
            missingId = R.id.layoutUpgradePremium
            val layoutUpgradePremium =
                ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.layoutUpgradePremium) ?: return@run
            missingId = R.id.statusBarView
            // statusBarView is checked the same way and is also left out of the binding.
            ViewBindings.findChildViewById<StatusBarView>(view, R.id.statusBarView) ?: return@run
            missingId = R.id.tvVersion
            val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tvVersion) ?: return@run
            // The cast requires the root of R.layout.menu to be a LinearLayout. Any other root
            // type fails here with ClassCastException.
            binding = NavigationMenuBinding(
                view as LinearLayout,
                containerListLocation,
                itemBackgroundDetectLocation,
                itemBackgroundLocationPermission,
                itemBadWeatherWarning,
                itemCustomLayout,
                itemDarkBackground,
                itemHome,
                itemLanguage,
                itemLockScreen,
                itemManageLocation,
                itemMiuiPermission,
                itemMoreApp,
                itemNotification,
                itemPrivacyPolicy,
                itemRate,
                itemRealtimeNotification,
                itemReportProblem,
                itemRunningBackgroundPermission,
                itemSerevelWeatherAlert,
                itemShare,
                itemSoundNotification,
                itemStyle,
                itemUnitSetting,
                itemWeatherNews,
                itemWeatherRadar,
                itemWeatherSite,
                itemWidget,
                layoutUpgradePremium,
                tvVersion
            )
            // The view model and preference helper are created only after every view lookup has
            // succeeded, so a failed lookup throws before either exists.
            val context = requireContext()
            viewModel = ViewModelProvider(
                this,
                ViewModelFactory(context)
            ).get(WeatherSettingsViewModel::class.java)
            // AppPreferences.instance is created on first use. The same check-then-create step
            // recurs throughout this class before each use of the singleton.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            preferencesHelper = appPreferences.getPreferencesHelper(requireContext())
            // mainActivity is set only when the host is a MainActivity. Otherwise it keeps its
            // previous value.
            if (activity is MainActivity) {
                mainActivity = activity as MainActivity
            }
            return binding.root
        }
        // Reached only when one of the lookups above returned null. The message uses the resource
        // name of missingId.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Dismisses the language dialog and cancels its handler work before super.onDestroyView(). languageHelper
     * is kept for reuse.
     */
    override fun onDestroyView() {
        val languageHelper = languageHelper
        if (languageHelper != null) {
            val dialog = languageHelper.dialog
            if (dialog != null) {
                dialog.dismiss()
                languageHelper.dialog = null
            }
            languageHelper.handler?.removeCallbacksAndMessages(null)
        }
        // Drops any pending navigateToEditNoti reset and any queued address action, so neither
        // runs against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Runs on every resume. A pending location dialog is closed once permission exists, and the
     * permission rows are recomputed each time.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionHelper.hasLocationPermission(hostContext)) {
            // This dialog lives in the view model, so it can outlast the view. It is dismissed and
            // cleared only while it is showing and location permission is held.
            val dialog = viewModel.actionTurnTransparentIos
            if (dialog != null && dialog.isShowing()) {
                viewModel.actionTurnTransparentIos?.dismissDialog()
                viewModel.actionTurnTransparentIos = null
            }
        }
        refreshLocationPermissionItems()
    }

    /**
     * Depends on binding, viewModel and preferencesHelper, which onCreateView sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each toggle gets its stored state here, before any state-change listener is attached
        // further down.
        binding.itemLockScreen.setToggleEnable(preferencesHelper.isLockScreenEnabled())
        val weatherNewsEnabled = preferencesHelper.isWeatherNewsEnabled()
        binding.itemWeatherNews.setToggleEnable(weatherNewsEnabled)
        val darkBackground = preferencesHelper.sharedPreferences.getBoolean("pref_dark_background_enable", false)
        binding.itemDarkBackground.setToggleEnable(darkBackground)
        val soundNotificationEnable = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_ENABLE_SOUND_NOTIFICATION",
            false
        )
        binding.itemSoundNotification.setToggleEnable(soundNotificationEnable)
        // Runs a location-settings check on each view creation, passing false so that background
        // detection is not being enabled.
        checkLocationSettings(false)
        // A true value opens NotificationFragment and closes the drawer. After 250 ms the LiveData
        // is set back to false; without that reset, a new observer on a recreated view would
        // receive the replayed true and open the screen again.
        viewModel.navigateToEditNoti.observe(viewLifecycleOwner, Observer { navigateToEditNoti: Boolean? ->
            if (navigateToEditNoti == true) {
                val args = Bundle()
                mainActivity?.openFragment(NotificationFragment(), args)
            }
            if (navigateToEditNoti == true && mainActivity != null) {
                mainActivity?.closeDrawer()
                mainHandler.postDelayed({ viewModel.navigateToEditNoti.setValue(false) }, 250)
            }
        })
        viewModel.enableBackgroundLocationDetection.observe(
            viewLifecycleOwner,
            Observer { enable: Boolean? ->

            })
        viewModel.usingLocalWeatherService.observe(viewLifecycleOwner, Observer { usingLocalWeatherService: Boolean? ->

        })
        viewModel.useBackgroundLocationDetecion.observe(
            viewLifecycleOwner,
            Observer { useBackgroundLocationDetection: Boolean? ->

            })

        // The label is the app_version string followed by a space and the literal version text.
        binding.tvVersion.text = String.format(
            "%s %s",
            getString(R.string.app_version),
            "1.53"
        )
        ViewUtils.setVisible(binding.containerListLocation, true)
        initWeatherAlertToggle()
        // The site row is shown only when remote config gives a non-empty "weather_web_url". A
        // missing remote config counts as empty. The click branch reads the same key again.
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        val remoteConfigManager: RemoteConfigManager = RemoteConfigManager.instance!!
        val remoteConfig = remoteConfigManager.remoteConfig
        val URLWeb: String = if (remoteConfig != null) remoteConfig.getString("weather_web_url") else ""
        if (URLWeb.length == 0) {
            ViewUtils.hide(binding.itemWeatherSite)
        } else {
            ViewUtils.show(binding.itemWeatherSite)
        }

        // The rows registered here all lead to onClick. itemTheme, itemSoundNotification and
        // itemBackgroundDetectLocation get no row click listener.
        binding.itemHome.setOnClickListener(this)
        binding.itemManageLocation.setOnClickListener(this)
        binding.itemWeatherRadar.setOnClickListener(this)
        binding.itemWidget.setOnClickListener(this)
        binding.itemUnitSetting.setOnClickListener(this)
        binding.itemLanguage.setOnClickListener(this)
        binding.itemBackgroundLocationPermission.setOnClickListener(this)
        binding.itemRunningBackgroundPermission.setOnClickListener(this)
        binding.itemMiuiPermission.setOnClickListener(this)
        binding.itemReportProblem.setOnClickListener(this)
        binding.itemRate.setOnClickListener(this)
        binding.itemMoreApp.setOnClickListener(this)
        binding.itemShare.setOnClickListener(this)
        binding.layoutUpgradePremium.setOnClickListener(this)
        binding.itemNotification.setOnClickListener(this)
        binding.itemWeatherNews.setOnClickListener(this)
        binding.itemStyle.setOnClickListener(this)
        binding.itemWeatherSite.setOnClickListener(this)
        binding.itemPrivacyPolicy.setOnClickListener(this)
        binding.itemCustomLayout.setOnClickListener(this)
        binding.itemBadWeatherWarning.setOnClickListener(this)
        binding.itemRealtimeNotification.setOnClickListener(this)
        // These three rows share toggleListener. Sound, background detection and weather alert
        // have their own listeners.
        binding.itemLockScreen.setToggleStateChangeListener(toggleListener)
        binding.itemWeatherNews.setToggleStateChangeListener(toggleListener)
        binding.itemDarkBackground.setToggleStateChangeListener(toggleListener)
        // An empty click listener makes the inner toggle view clickable and consumes its clicks,
        // so taps there stop at the toggle.
        binding.itemLockScreen.toggle.setOnClickListener { }
        binding.itemDarkBackground.toggle.setOnClickListener { }
        binding.itemSerevelWeatherAlert.toggle.setOnClickListener { }
        binding.itemSoundNotification.toggle.setOnClickListener { }
        // Every change increments PREF_NOTIFICATION_CHANNEL_ID, for example from 3 to 4, even when
        // the stored sound flag already matches.
        binding.itemSoundNotification
            .setToggleStateChangeListener { v: View?, enable: Boolean ->
                if (!isAdded || !isFragmentVisible) {
                    return@setToggleStateChangeListener
                }
                // Each change moves notifications to a fresh channel id
                preferencesHelper.putInt(
                    preferencesHelper.sharedPreferences.getInt("PREF_NOTIFICATION_CHANNEL_ID", 0) + 1,
                    "PREF_NOTIFICATION_CHANNEL_ID"
                )
                // Only the sound flag write depends on a change. The channel id above is
                // incremented regardless.
                if (preferencesHelper.sharedPreferences.getBoolean(
                        "PREF_ENABLE_SOUND_NOTIFICATION",
                        false
                    ) != enable
                ) {
                    preferencesHelper.putBoolean("PREF_ENABLE_SOUND_NOTIFICATION", enable)
                }
            }
        binding.itemBackgroundDetectLocation.toggle.setOnClickListener { }
        // The background-detection switch starts from the stored
        // "background_detect_location_enable" value, read through PreferencesHelper.
        binding.itemBackgroundDetectLocation.setToggleEnable(
            PreferencesHelper.isBackgroundLocationEnabled(hostContext)
        )
        // Acts only when the new state differs from the stored one. Enabling either runs the
        // settings check or shows the one-time explanation. Disabling runs
        // checkLocationSettings(false).
        binding.itemBackgroundDetectLocation.setToggleStateChangeListener { v: View?, enable: Boolean ->
            if (!isAdded || !isFragmentVisible) {
                return@setToggleStateChangeListener
            }
            val wasEnabled = PreferencesHelper.isBackgroundLocationEnabled(context)
            if (wasEnabled != enable) {
                // The stored flag changes before any dialog or settings check runs, so it already
                // reflects the new state during those steps.
                PrefsHelper.putBoolean(
                    context,
                    "background_detect_location_enable",
                    enable
                )
                if (enable) {
                    val dialog = backgroundLocationDialog
                    // A second enable while the explanation is still open returns here, after the
                    // preference has already been written.
                    if (dialog != null && dialog.isShowing) {
                        return@setToggleStateChangeListener
                    }
                    PreferencesHelper(hostContext)
                    val userNotified = PrefsHelper.getBoolean(
                        hostContext,
                        "background_detect_location_description_shown",
                        false
                    )
                    // Once the explanation has been shown, later enables go straight to
                    // checkLocationSettings(true).
                    if (userNotified) {
                        checkLocationSettings(true)
                    } else {
                        // Explain the feature once before asking for the permission
                        val builder = MaterialDialog.Builder(hostContext)
                        builder.title(R.string.PermissionToUpdate)
                        builder.content(R.string.PermissionToUpdateDesc)
                        builder.cancelable(false)
                        builder.canceledOnTouchOutside(false)
                        // With autoDismiss(false), tapping a button does not close the dialog by
                        // itself. Closing is left to the button callbacks.
                        builder.autoDismiss(false)
                        builder.positiveText(R.string.turn_on)
                        // The negative button goes to PermissionButtonCallback with 2, and the
                        // positive button to DialogButtonListener with 1. Both receive this
                        // fragment.
                        builder.onNegative(PermissionButtonCallback(this@NavMenuFragment, 2))
                        builder.negativeText(R.string.cancel)
                        builder.onPositive(DialogButtonListener(this@NavMenuFragment, 1))
                        val descriptionDialog = builder.build()
                        backgroundLocationDialog = descriptionDialog
                        descriptionDialog.show()
                        // The explanation is marked as shown as soon as it appears, whatever
                        // button the user picks. It is therefore offered at most once per stored
                        // preference.
                        PrefsHelper.putBoolean(
                            hostContext,
                            "background_detect_location_description_shown",
                            true
                        )
                        val shownDialog = backgroundLocationDialog
                        if (shownDialog != null) {
                            // The dialog is registered with MainActivity only when there is one.
                            mainActivity?.registerDialog(shownDialog)
                        }
                    }
                } else {
                    checkLocationSettings(false)
                }
            }
        }
        // Registers the view model's listeners with the current visible duration and the
        // "navigation" screen name.
        viewModel.registerListeners(visibleDuration, "navigation")
        // replace puts a fresh LocationListFragment in the container each time a view is created.
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the transaction not being restored.
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
            val arguments = Bundle()
            val fragment = LocationListFragment()
            fragment.arguments = arguments
            locationListFragment = fragment
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.containerListLocation,
                locationListFragment!!,
                null
            )
            fragmentTransaction.commitAllowingStateLoss()
        }
        // The radar row is always hidden once setup is done.
        ViewUtils.hide(binding.itemWeatherRadar)
        // Lock-screen and news row visibility is applied last, after the toggles and listeners are
        // in place.
        updateLockScreenNewsItems()
        viewModel.swipeRefreshEnabled.observe(viewLifecycleOwner, Observer { enable: Boolean? ->

        })
    }

    /**
     * The drawer is closed first. The address reset runs 250 ms later on the main thread, unless
     * onDestroyView() clears mainHandler in between.
     */
    override fun onAddressSelected(address: Address) {
        mainActivity?.closeDrawer()
        // AddressActionRunnable gets this fragment, the selected address and 1. It runs through
        // mainHandler, so onDestroyView can cancel it.
        mainHandler.postDelayed(
            AddressActionRunnable(this, address, 1),
            250L
        )
    }

    /**
     * Only request code 1102 continues into the notification-permission handling. Other codes are
     * ignored here.
     */
    override fun onActivityResultReceived(requestCode: Int) {
        if (requestCode == 1102) {
            requestNotificationPermission()
        }
    }

    /**
     * The base class sees every result first. Code 104 goes to requestNotificationPermission. Code
     * 103 goes to MainActivity's permission holder only when that holder exists.
     */
    override fun dispatchRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 104) {
            requestNotificationPermission()
        } else {
            val mainActivity = mainActivity
            if (mainActivity != null) {
                val helper = mainActivity.permissionRequestHolder
                if (helper != null && requestCode == 103) {
                    // On Q and later, background location is its own permission, so its row is
                    // hidden once that permission is granted. Below Q the row is not touched here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (PermissionHelper.hasBackgroundLocationPermission(helper.host)) {
                            ViewUtils.hide(binding.itemBackgroundLocationPermission)
                        }
                    }
                    helper.onPermissionResult()
                }
            }
        }
    }

    /**
     * When the feature is disabled the alert row is hidden and gets no listener. Otherwise the
     * switch starts from the stored alert preference.
     */
    fun initWeatherAlertToggle() {
        if (preferencesHelper.isFeatureEnabled()) {
            ViewUtils.show(binding.itemSerevelWeatherAlert)
            val isWeatherAlertEnabled = preferencesHelper.isWeatherAlertEnabled()
            binding.itemSerevelWeatherAlert.setToggleEnable(isWeatherAlertEnabled)
            binding.itemSerevelWeatherAlert
                .setToggleStateChangeListener(object : ToggleListener {
                    override fun onToggle(v: View, enable: Boolean) {
                        if (!isAdded || !isFragmentVisible) {
                            return
                        }
                        // Only enabling can open the explanation. Disabling goes straight to
                        // setWeatherAlertEnabled(false).
                        if (enable) {
                            val context = requireActivity()
                            val event = visibleDuration
                            if (AppPreferences.instance == null) {
                                AppPreferences.instance = AppPreferences()
                            }
                            val appPreferences = AppPreferences.instance!!
                            // "pref_weather_alert_dialog_explain" defaults to true, so the
                            // explanation appears until something stores false.
                            val shouldShowDialog = appPreferences
                                .getPreferencesHelper(context)
                                .sharedPreferences
                                .getBoolean("pref_weather_alert_dialog_explain", true)
                            if (shouldShowDialog) {
                                // Explain weather alerts before enabling them
                                val alertListener = WeatherAlertExplainPopup(
                                    context, "navigation", event
                                )
                                // The message is the alert title and a description on two lines.
                                val title = StringBuilder()
                                    .append(context.getString(R.string.serverel_weather_alert))
                                    .append("\n")
                                    .append(context.getString(R.string.allow_our_app_to_get_weather_alerts))
                                val builder = AlertDialog.Builder(context)
                                builder.setCancelable(false)
                                val titleView =
                                    CountryDialogTitleWithIcon(
                                        context,
                                        R.string.action_request_notification_permission
                                    )
                                // The close action and the positive button each get a listener
                                // built from this fragment. Here the close listener also receives
                                // alertListener.
                                titleView.closeClickListener =
                                    WeatherAlertCloseListener(this@NavMenuFragment, alertListener)
                                builder.setCustomTitle(titleView)
                                builder.setMessage(title)
                                builder.setPositiveButton(
                                    R.string.ok,
                                    WeatherAlertAllowListener(this@NavMenuFragment, context)
                                )
                                // The dialog is shown, and onDialogShown called, only while the
                                // activity is active. Otherwise it is created but never displayed.
                                alertListener.dialog = builder.create()
                                if (DialogExtensions.isActivityActive(context)) {
                                    alertListener.dialog?.show()
                                    alertListener.onDialogShown()
                                }
                                // This return skips setWeatherAlertEnabled, so the preference
                                // stays unchanged while the explanation is pending.
                                return
                            }
                        }
                        setWeatherAlertEnabled(enable)
                    }
                })
        } else {
            ViewUtils.hide(binding.itemSerevelWeatherAlert)
        }
    }

    /**
     * The running-background item is hidden once the user has agreed.
     */
    fun updateBackgroundPermissionItem() {
        ViewUtils.setVisible(
            binding.itemRunningBackgroundPermission,
            !preferencesHelper.sharedPreferences.getBoolean(
                "PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION",
                false
            )
        )
    }

    /**
     * This is the same "navigation" name that the analytics and view model calls in this class
     * pass.
     */
    override fun getScreenName(): String {
        return "navigation"
    }

    /**
     * Each branch logs its MenuEvent before doing anything else. The last three branches compare
     * against binding view ids, which are the same values as the R.id constants.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        if (id == R.id.itemHome) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_HOME)
            val mainActivity = mainActivity
            if (mainActivity != null) {
                // Home opens no fragment. It asks the home view model to load all addresses with
                // false and then closes the drawer.
                mainActivity.homeFragment?.viewModel?.getAllAddress(false)
                mainActivity.closeDrawer()
            }
        } else if (id == R.id.itemManageLocation) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_MANAGE_LOCATION)
            // pendingNavigation is set even when mainActivity is null and nothing opens.
            pendingNavigation = true
            mainActivity?.openManageLocation()
        } else if (id == R.id.itemWeatherRadar) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_WEATHER_RADAR)
            pendingNavigation = true
            val mainActivity = mainActivity
            if (mainActivity != null) {
                val address: Address? = mainActivity.homeFragment?.selectedAddress
                address?.id
                // The home pager jumps to its first page without animation, and the drawer is then
                // closed.
                mainActivity.homeFragment?.binding?.viewPager?.setCurrentItem(0, false)
                mainActivity.closeDrawer()
            }
        } else if (id == R.id.itemUnitSetting) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_UNIT_SETTING)
            val mainActivity = mainActivity
            if (mainActivity != null) {
                // The unit dialog is shown with an empty completion callback.
                UnitSettingsDialog(mainActivity).showDialog { }
            }
        } else if (id == R.id.itemBackgroundLocationPermission) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_BACKGROUND_LOCATION_PERMISSION)
            val mainActivity = mainActivity
            if (mainActivity != null) {
                val helper = mainActivity.permissionRequestHolder
                if (helper != null) {
                    // The request goes through MainActivity's permission holder, which is skipped
                    // when absent. isBackgroundLocationPending is set only after the request has
                    // been made.
                    helper.requestLocationPermission(true, false, true)
                    mainActivity.isBackgroundLocationPending = true
                }
            }
        } else if (id == R.id.itemRunningBackgroundPermission) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_RUNNING_BACKGROUND_PERMISSION)
            // The dialog's dismiss callback re-evaluates the item, so it is hidden after the user
            // agrees.
            if (!preferencesHelper.sharedPreferences.getBoolean(
                    "PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION",
                    false
                )
            ) {
                // show may return null, and only a non-null dialog is registered with
                // MainActivity.
                val dialog = RunningBackgroundDialog.show(
                    hostContext,
                    { updateBackgroundPermissionItem() },
                    ActionRunnable(this, 0),
                    "navigation",
                    visibleDuration,
                    null
                )
                if (dialog != null) {
                    mainActivity?.registerDialog(dialog)
                }
            }
        } else if (id == R.id.itemMiuiPermission) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_MIUS_OS_PERMISSION)
            val context = v.context
            val visibleDuration = visibleDuration
            val onPermissionToggle = PermissionToggleCallback(context, this, false)
            val dialogButtonCallback = DialogButtonCallback()
            var dialog: AlertDialog? = null
            // The dialog is built only when the manufacturer check passes and getMiuiPermission
            // returns a non-empty string. Otherwise dialog stays null and the tap has no effect
            // beyond logging.
            val xiaomiPermission = MiuiPermissionHelper.getMiuiPermission()
            if (Build.MANUFACTURER == "Xiaomi" &&
                !TextUtils.isEmpty(xiaomiPermission)
            ) {
                val popupEvent = PopupViewEvent("navigation", "miusOsPermission")
                val builder = AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.desmi)
                    .setPositiveButton(
                        R.string.allow,
                        MiuiSettingsClickListener(context, onPermissionToggle)
                    )
                val titleView = CountryDialogTitleWithIcon(context, R.string.permissionsettings)
                titleView.closeClickListener = MiuiCloseClickListener(dialogButtonCallback)
                val miuiDialog = builder.setCustomTitle(titleView)
                    .setOnDismissListener(
                        PopupDismissListener(
                            context, popupEvent, visibleDuration
                        )
                    )
                    .create()
                // The dialog is kept in the static MiuiPermissionHelper.dialog and read back from
                // there for registration.
                MiuiPermissionHelper.dialog = miuiDialog
                miuiDialog.show()
                Analytics.logScreenView("navigation", "miusOsPermission")
                // The popup event is registered only when the view's context is a BaseActivity2.
                val baseActivity: BaseActivity2? = if (context is BaseActivity2) context else null
                baseActivity?.registerPopup(popupEvent, null)
                dialog = MiuiPermissionHelper.dialog
            }
            if (dialog != null) {
                mainActivity?.registerDialog(dialog)
            }
        } else if (id == R.id.itemReportProblem) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_REPORT_PROBLEM)
            val context = v.context
            AppSupportUtils.sendDeviceInfoEmail(context)
        } else if (id == R.id.itemRate) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_RATE)
            val context = v.context
            // The store app is tried first through the market scheme. When no app handles it, the
            // web store page is tried, and any failure there is silently ignored.
            val intent = Intent("android.intent.action.VIEW")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                intent.setData(
                    Uri.parse(
                        "market://details?id=com.meteo.weather.forecast.radar.v2"
                    )
                )
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    intent.data =
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.meteo.weather.forecast.radar.v2"
                        )
                    context.startActivity(intent)
                } catch (e1: Exception) {
                }
            }
        } else if (id == R.id.itemMoreApp) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_MORE_APP)
            val context = v.context
            val compositeDisposable = disposables
            // A known developer id opens the store directly. Otherwise the app list is fetched
            // behind a loading dialog.
            if (!TextUtils.isEmpty(AppSupportUtils.developerId)) {
                AppSupportUtils.openPlayStore(context)
            } else {
                val message = context.getString(R.string.dm_loading)
                // The loading dialog lives in the static WeatherUtils.dialog. Any earlier one is
                // dismissed and cleared first, so only one is left showing.
                val previousDialog = WeatherUtils.dialog
                if (previousDialog != null) {
                    if (previousDialog.isShowing) {
                        WeatherUtils.dialog!!.dismiss()
                    }
                    WeatherUtils.dialog = null
                }
                val messageDialogBuilder = MaterialDialog.Builder(context)
                messageDialogBuilder.content(
                    if (message.isEmpty()) context.getString(R.string.dm_loading) else message
                )
                messageDialogBuilder.progress(true, 0)
                WeatherUtils.dialog = messageDialogBuilder.show()
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val appPreferences = AppPreferences.instance!!
                val apiHelper = appPreferences.apiHelper
                // The request is built only when apiHelper exists.
                if (apiHelper != null) {
                    val body = HashMap<String, String>()
                    body["app_id"] = "com.meteo.weather.forecast.radar.v2"
                    val request = apiHelper.service.getMoreApps(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // ConsumerSingleObserver is also a Disposable. Adding it to the fragment's
                    // disposables lets the request be cancelled with them. The work runs on the io
                    // scheduler and the result is delivered on the main thread.
                    val observer = ConsumerSingleObserver<Any>(
                        Consumer<Any> { response -> AppSupportUtils.onMoreAppsLoaded(context, response) },
                        Consumer<Throwable> { error -> AppSupportUtils.onMoreAppsFailed(context, error) }
                    )
                    request.subscribe(observer)
                    compositeDisposable.add(observer)
                }
            }
        } else if (id == R.id.itemShare) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_SHARE)
            val context = v.getContext()
            if (context != null) {
                // Uses an ACTION_SEND chooser with a subject string and the store link as the
                // text. No check is made for apps able to handle it.
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/*"
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.lbl_title_share)
                )
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "http://play.google.com/store/apps/details?id=com.meteo.weather.forecast.radar.v2"
                )
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)))
            }
        } else if (id == R.id.itemLanguage) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_LANGUAGE)
            // One LanguagePickerController is created lazily and reused. MainActivity receives the same
            // instance.
            if (languageHelper == null) {
                languageHelper = LanguagePickerController(hostContext, DialogActionsHelper(this))
            }
            val helper = languageHelper
            if (helper != null) {
                mainActivity?.settingsHelper = helper
            }
            val changeLanguageHelper = languageHelper!!
            // A tap while the language dialog is already showing does nothing.
            val currentDialog = changeLanguageHelper.dialog
            if (currentDialog != null && currentDialog.isShowing) {
                return
            }
            val helperContext = changeLanguageHelper.context
            // Without a cached "country_code_by_ip", pending tasks are cancelled and a progress
            // dialog is stored in the controller. That is the dialog onDestroyView dismisses.
            val countryCode = PrefsHelper.getString(helperContext, "country_code_by_ip", "")
            if (TextUtils.isEmpty(countryCode)) {
                // Without a cached country the lookup takes a while, so show progress
                changeLanguageHelper.cancelTasks()
                val builder = MaterialDialog.Builder(helperContext)
                builder.progress(true, 100)
                builder.content(R.string.dm_loading)
                val loadingDialog = builder.build()
                changeLanguageHelper.dialog = loadingDialog
                loadingDialog.show()
            }
            // concat subscribes to the country source first and reaches the lookup source only if
            // the first completes without emitting. first("") then takes the first item, or ""
            // when both sources complete empty.
            val countrySource = ObservableCreate(CountryCodeObserver(changeLanguageHelper))
            val languageSource = ObservableCreate(CountryLookupCallback(changeLanguageHelper, 0))
            val combined = Observable.concat(countrySource, languageSource)
            val request = combined.first("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The result goes to onLanguagesLoaded on the main thread and errors go to
            // onLoadFailed. This subscription is not added to disposables.
            request.subscribe(
                ConsumerSingleObserver<Any>(
                    Consumer<Any> { result -> changeLanguageHelper.onLanguagesLoaded(result) },
                    Consumer<Throwable> { error -> changeLanguageHelper.onLoadFailed(error) }
                )
            )
        } else if (id == R.id.itemWidget) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_WEATHER_WIDGET)
            pendingNavigation = true
            val mainActivity = mainActivity
            // Ignore taps that follow the previous one within 300 ms
            if (mainActivity != null && SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                // WeatherUtils.lastClickTime is one static shared by the widget and premium rows,
                // so a tap on one blocks the other too. For example, a widget tap at 1000 ms
                // followed by a premium tap at 1200 ms gives 200 < 300, and the second tap is
                // ignored.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                val actionData = Bundle()
                val widgetsFragment = WeatherWidgetsFragment()
                widgetsFragment.arguments = actionData
                mainActivity.openFragment(widgetsFragment, null)
                mainActivity.closeDrawer()
            }
        } else if (id == R.id.layoutUpgradePremium) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_UPDATE_PREMIUM)
            pendingNavigation = true
            val mainActivity = mainActivity
            if (mainActivity != null && SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                mainActivity.openFragment(PremiumFragment(), null)
                mainActivity.closeDrawer()
            }
        } else if (id == R.id.itemWeatherNews) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_DAILY_WEATHER_NEW)
            // This and the following screen branches go through openFragment, which sets
            // pendingNavigation and closes the drawer.
            openFragment(NewsPresenter())
        } else if (id == R.id.itemStyle) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_STYLE)
            val from = StyleFragment.FromScreen.NAVIGATION
            val bundleHomeTheme = Bundle()
            // FROM_SCREEN passes NAVIGATION so that StyleFragment knows it was opened from this
            // menu.
            bundleHomeTheme.putSerializable("FROM_SCREEN", from)
            val homeThemeFragment = StyleFragment()
            homeThemeFragment.arguments = bundleHomeTheme
            openFragment(homeThemeFragment)
        } else if (id == R.id.itemNotification) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_NOTIFICATION)
            val bundleNoti = Bundle()
            val fragment = NotificationFragment()
            fragment.arguments = bundleNoti
            openFragment(fragment)
        } else if (id == R.id.itemWeatherSite) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_WEATHER_SIDE)
            val context = v.context
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val remoteConfigManager: RemoteConfigManager = RemoteConfigManager.instance!!
            val remoteConfig = remoteConfigManager.remoteConfig
            // The URL is read again at click time and is empty when remote config is missing.
            // Nothing starts when resolveActivity finds no handler, and only SecurityException is
            // caught.
            var URLWeb = ""
            if (remoteConfig != null) URLWeb = remoteConfig.getString("weather_web_url")
            try {
                val uri = Uri.parse(URLWeb)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } catch (e: SecurityException) {
                AppLogger.e(e)
                AndroidUtils.showToast(
                    context,
                    R.string.toast_no_app_to_execute_this_action,
                    Toast.LENGTH_LONG
                )
            }
        } else if (id == R.id.itemPrivacyPolicy) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_PRIVACY_POLICY)
            // Unlike the other external links, this one uses hostContext rather than the clicked
            // view's context.
            val context = hostContext
            try {
                val data = Uri.parse("https://weather-app.example/apps/weather/privacy-policy")
                val intent = Intent(Intent.ACTION_VIEW, data)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } catch (e: SecurityException) {
                AppLogger.e(e)
                AndroidUtils.showToast(
                    context,
                    R.string.toast_no_app_to_execute_this_action,
                    Toast.LENGTH_LONG
                )
            }
        } else if (id == binding.itemCustomLayout.id) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_CUSTOM_LAYOUT)
            val fragment = CustomizeHomeFragment()
            fragment.arguments = Bundle()
            openFragment(fragment)
        } else if (id == binding.itemBadWeatherWarning.id) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_NOTIFICATION_BAD_WEATHER_WARNING)
            val notificationBadWeatherNotiBundle = Bundle()
            val notificationBadWeatherNoti = NotificationBadWeatherWarningFragment()
            notificationBadWeatherNoti.arguments = notificationBadWeatherNotiBundle
            openFragment(notificationBadWeatherNoti)
        } else if (id == binding.itemRealtimeNotification.id) {
            ButtonClickTracker.logButtonClick(MenuEvent.NAVIGATION_NOTIFICATION_REALTIME_NOTIFICATION)
            val realtimeNotificationBundle = Bundle()
            val realtimeNotification = RealtimeNotificationFragment()
            realtimeNotification.arguments = realtimeNotificationBundle
            openFragment(realtimeNotification)
        }
    }

    /**
     * Marks the navigation as pending, asks MainActivity to open the screen with no extra
     * arguments, and closes the drawer. Both calls are skipped when mainActivity is null.
     */
    fun openFragment(fragmentNext: BaseScreenFragment) {
        pendingNavigation = true
        mainActivity?.openFragment(fragmentNext, null)
        mainActivity?.closeDrawer()
    }

    /**
     * Both background-location rows are hidden unless the remote flag and the local feature flag
     * are both on. When they are, detection is shown, and the permission row appears only on Q or
     * later, with the permission not yet granted and detection turned on.
     */
    fun refreshLocationPermissionItems() {
        val btnBgLocation = binding.itemBackgroundDetectLocation
        val btnRequestBgLocPermission = binding.itemBackgroundLocationPermission
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        val remoteConfigManager = RemoteConfigManager.instance!!
        // For example, on Q with detection on but no background permission, both rows show.
        // Granting the permission and resuming hides the permission row again.
        if (remoteConfigManager.isBackgroundLocationEnabled && preferencesHelper.isFeatureEnabled()) {
            ViewUtils.show(btnBgLocation)
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(hostContext)
            // The permission item is only offered while background detection is on but not yet granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !PermissionHelper.hasBackgroundLocationPermission(hostContext) &&
                PreferencesHelper.isBackgroundLocationEnabled(context)
            ) {
                ViewUtils.show(btnRequestBgLocPermission)
                return
            }
            ViewUtils.hide(btnRequestBgLocPermission)
            return
        }
        ViewUtils.hide(btnBgLocation)
        ViewUtils.hide(btnRequestBgLocPermission)
    }

    /**
     * Does nothing when the fragment is not attached. The flag travels through
     * PermissionToggleCallback into the settings-check callback.
     */
    fun checkLocationSettings(enableBackgroundLocationDetection: Boolean) {
        val context = context ?: return
        val callback = PermissionToggleCallback(
            context, this, enableBackgroundLocationDetection
        )
        FusedLocationHelper.checkLocationSettings(
            context,
            PermissionCallbackHolder(context, callback)
        )
    }

    /**
     * Returns at once if notification permission has already been requested. Otherwise it ensures
     * the channel exists, logs whether permission is held, and then reacts to the grant or the
     * denial.
     */
    fun requestNotificationPermission() {
        if (preferencesHelper.isNotificationRequested()) {
            return
        }
        NotificationUtils.createNotificationChannel(hostContext)
        val hostContext = hostContext
        val granted = PermissionHelper.hasNotificationPermission(hostContext)
        Analytics.logAllowPermission(AllowPermission.POST_NOTIFICATION, granted)
        // Returning here, when the fragment has no context, happens after the analytics event has
        // already been logged.
        val context = context ?: return
        // A denial shows a toast, closes MainActivity's progress dialog and turns the weather
        // alert off.
        if (!PermissionHelper.hasNotificationPermission(context)) {
            mainActivity?.dismissProgressDialog()
            AndroidUtils.showToast(
                this.context,
                R.string.toast_got_no_permission,
                Toast.LENGTH_LONG
            )
            resetWeatherAlertToggle()
        } else {
            // A pending "must request" flag turns the ongoing notification on once, and is then
            // cleared so that this happens only once.
            if (preferencesHelper.sharedPreferences.getBoolean("pref_must_request_notification_permission", false)) {
                preferencesHelper.setOngoingNotificationEnabled(true)
                preferencesHelper.putBoolean("pref_must_request_notification_permission", false)
            }
            val mainActivity = mainActivity
            if (mainActivity != null) {
                if (preferencesHelper.isOngoingNotificationEnabled()) {
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = AppPreferences()
                    }
                    // The ongoing setting is read again through the singleton helper for the
                    // activity. The service starts when that reads true; otherwise a local stop
                    // broadcast is sent.
                    if (AppPreferences.instance!!.getPreferencesHelper(mainActivity)
                            .isOngoingNotificationEnabled()
                    ) {
                        OngoingNotificationService.start(mainActivity)
                    } else {
                        val actionStopOngoingNotification =
                            Intent("ACTION_STOP_ONGOING_NOTIFICATION")
                        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(actionStopOngoingNotification)
                    }
                } else {
                    // When the fragment's own helper reports ongoing as disabled,
                    // NotificationUtils.startOngoing runs instead.
                    NotificationUtils.startOngoing(mainActivity)
                }
                this.mainActivity?.dismissProgressDialog()
            }
        }
    }

    fun updateLockScreenNewsItems() {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPreferences = AppPreferences.instance!!
        // Remote values are read from preferences stored under RemoteConfigManager's application
        // context.
        appPreferences.getPreferencesHelper(hostContext)
        val canCheckRmForLockScreenAndNews = PrefsHelper.getBoolean(
            hostContext,
            "can_check_rm_for_lock_screen_and_news",
            false
        )
        // Remote flags apply only after "can_check_rm_for_lock_screen_and_news" is set. Both flags
        // default to true, so missing keys leave the items shown.
        if (canCheckRmForLockScreenAndNews) {
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val enableDailyNews = PrefsHelper.getBoolean(
                RemoteConfigManager.instance!!.appContext,
                "enable_daily_news",
                true
            )
            // When the gate is off, neither row's visibility is changed here, so each keeps
            // whatever it already had.
            ViewUtils.setVisible(binding.itemWeatherNews, enableDailyNews)

            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val lockScreenEnable = PrefsHelper.getBoolean(
                RemoteConfigManager.instance!!.appContext,
                "enable_lockscreen",
                true
            )
            ViewUtils.setVisible(binding.itemLockScreen, lockScreenEnable)
        }
    }

    /**
     * Acts only when location permission is missing. The toast and the two switches change first;
     * the view model updates follow only if a context is still available.
     */
    fun disableLocationToggles() {
        if (!PermissionHelper.hasLocationPermission(hostContext)) {
            AndroidUtils.showToast(
                context,
                R.string.this_feature_cant_work_without_location_permission,
                Toast.LENGTH_LONG
            )
            binding.itemWeatherNews.setToggleEnable(false)
            binding.itemLockScreen.setToggleEnable(false)
            val context = context ?: return
            val visibleDuration = visibleDuration
            // Both view model calls pass null callbacks, so their outcome does not reach the
            // switches already set off above.
            viewModel.setWeatherNewsEnabled(
                context,
                false,
                "navigation",
                visibleDuration,
                null,
                null
            )
            viewModel.toggleNotifyEnabled(
                context,
                false,
                "navigation",
                visibleDuration,
                null,
                null
            )
        }
    }

    /**
     * Clears the stored alert preference before switching the row off. It is used after a
     * notification denial and as the NotificationPermissionDialog callback.
     */
    fun resetWeatherAlertToggle() {
        preferencesHelper.setWeatherAlertEnabled(false)
        binding.itemSerevelWeatherAlert.setToggleEnable(false)
    }

    // Reloads the locations whose cached weather is in another language than the current one
    fun refreshStaleLocations() {
        val fragment = locationListFragment
        if (fragment != null) {
            // Nothing is reloaded when the list is null or empty.
            val listData: List<WeatherData>? = fragment.mBinding.viewListLocation.getListData()
            if (listData != null && !listData.isEmpty()) {
                val language = CityUtils.getLanguageCode(fragment.hostContext)
                val addressList = ArrayList<Address>()
                for (data in listData) {
                    // Entries with no cached weather are skipped. For example, with the current
                    // code "en", cached "fr" and "en" entries lead to reloading only the "fr"
                    // address.
                    if (data.weatherEntity != null && !TextUtils.equals(data.weatherEntity.language, language)) {
                        addressList.add(data.address)
                    }
                }
                if (!addressList.isEmpty()) {
                    val locationViewModel = fragment.mLocationViewModel
                    // The reload flag is set and pending addresses are cleared before the launch.
                    // viewModelScope cancels the job when that view model is cleared.
                    locationViewModel.isReloading = true
                    locationViewModel.pendingAddresses.clear()
                    locationViewModel.viewModelScope.launch(locationViewModel.ioDispatcher) {
                        locationViewModel.reloadWeather(addressList)
                    }
                }
            }
        }
        // This final action runs with true whether or not any reload was started.
        ActionFunction(this, 1).invoke(true)
    }

    fun setWeatherAlertEnabled(enable: Boolean) {
        // Returns without changes when the fragment has no activity. The view model's preferences
        // object is used, not the fragment's field.
        val activity = activity ?: return
        val preferencesHelper = viewModel.preferences
        // Acts only on a real change, so enabling while alerts are already on neither syncs nor
        // shows the dialog.
        if (preferencesHelper.isWeatherAlertEnabled() != enable) {
            preferencesHelper.setWeatherAlertEnabled(enable)
            if (enable) {
                // The sync runs in GlobalScope on the IO dispatcher, so leaving this screen does
                // not cancel it. It is skipped when RemoteConfigManager.instance is null.
                GlobalScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                    RemoteConfigManager.instance?.startSync(activity)
                }
            }
            if (enable && activity is AppCompatActivity) {
                // After enabling, the permission dialog gets the view model's two launchers. Its
                // callback turns the alert back off through resetWeatherAlertToggle.
                NotificationPermissionDialog.show(
                    activity,
                    viewModel.alertPermissionLauncher,
                    viewModel.alertSettingsLauncher,
                    { resetWeatherAlertToggle() }
                )
            }
        }
    }
}
