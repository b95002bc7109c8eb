package com.obralix.weather.ui.main

import ads.AdManager
import ads.AdManager2
import ads.ConsentManager
import ads.ConsentStatus
import ads.nativewrapper.AdHolder
import ads.nativewrapper.NoOpCallbacks
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.analytics.isActivityActive
import app.clicks.CallbackAdapter
import app.clicks.PermissionCheckAction
import app.clicks.PermissionHelper
import app.clicks.PermissionRequestHolder
import app.clicks.TaskRunnable
import app.daily.DailyFragment
import app.debug.NavMenuFragment
import app.dialogs.MultiCallback
import app.dialogs.SettingsResultHandler
import app.dialogs.WidgetDialog
import app.debug.Starter
import app.home.BundleResultHandler
import app.home.HomeFragment
import app.home.pager.WeatherPageFragment
import app.locations.ManageLocationsFragment
import app.main.callbacks.AdsConsentCallback
import app.main.callbacks.BackStackListener
import app.main.callbacks.ConsentCallback
import app.main.callbacks.ConsentStep
import app.main.callbacks.DialogStep
import app.main.callbacks.DrawerStateListener
import app.main.callbacks.GpsStep
import app.main.callbacks.LocationPermissionStep
import app.main.callbacks.PermissionResultHandler
import app.main.callbacks.PostResumeRunnable
import app.main.callbacks.ReminderStep
import app.main.callbacks.SoftInputListener
import app.opa.ads.startCounter
import app.prefs.AppPreferences
import app.search.SearchFragment
import app.splash.SplashScreenController
import app.toasts.AppLogger
import app.ui.base.BaseScreenFragment
import app.ui.base.DrawerActivity
import app.ui.binding.ActivityMainBinding
import app.ui.listeners.WeatherWarningDialog
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gartevia.weatherforecast3.models.OPAStatus
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * The app's launcher screen. It shows the home screen in the content frame and the drawer menu
 * beside it; other screens open over the home screen on the back stack. At start it asks for
 * ads consent, starts the ads and the open-app ad (OPA) and then runs the permission steps; it
 * also checks for an app update.
 */
class MainActivity : DrawerActivity() {

    lateinit var mBinding: ActivityMainBinding

    @JvmField
    var homeFragment: HomeFragment? = null

    @JvmField
    var navMenuFragment: NavMenuFragment? = null

    /**
     * Progress of the consent flow; null until the first request.
     */
    @JvmField
    var consentStatus: ConsentStatus? = null

    /**
     * NONE until the open-app ad runs, LOADING while it runs, COMPLETED once it is over or
     * skipped.
     */
    @JvmField
    var opaStatus = OPAStatus.NONE

    /**
     * Back stack depth seen by the last back stack change.
     */
    @JvmField
    var lastBackStackCount = 0

    /**
     * Set while a screen is open over the home screen.
     */
    @JvmField
    var subScreenShown = false

    /**
     * The permission steps that run once the open-app ad is over.
     */
    @JvmField
    var permissionRequestHolder: PermissionRequestHolder? = null

    /**
     * The permission request sent to a settings screen, checked when its result comes back.
     */
    @JvmField
    var permissionRequest: PermissionRequestHolder.Request? = null

    /**
     * Set when the permission steps were due but could not run yet.
     */
    @JvmField
    var pendingPermissionCheck = false

    /**
     * Set when the overlay settings were opened, cleared when their result comes back.
     */
    @JvmField
    var isOverlayPending = false

    /**
     * Set when the background location permission was asked for, cleared when the result comes
     * back.
     */
    @JvmField
    var isBackgroundLocationPending = false

    /**
     * Opens settings screens whose result PermissionResultHandler checks.
     */
    @JvmField
    val overlayPermissionRequest: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(PermissionResultHandler(this), 0)
    )

    /**
     * The medium banner of the dialogs, taken once ads may be requested.
     */
    @JvmField
    var adHolder: AdHolder? = null

    /**
     * Posted after each resume and again once the ads SDK has started.
     */
    @JvmField
    val adsReadyRunnable = PostResumeRunnable(this)

    /**
     * Work that waits for the first resume, run by [runDeferredTasks].
     */
    val deferredTasks = ArrayList<Runnable>()

    @JvmField
    var widgetDialog: WidgetDialog? = null

    /**
     * Set when the widget suggestion is due; it is shown once the open-app ad is over.
     */
    @JvmField
    var showSuggestAddWidget = false

    /**
     * The full-screen notification explanation, made on its first show.
     */
    var fullscreenDialog: Dialog? = null

    /**
     * Set while the full-screen notification explanation waits to be shown.
     */
    var mustShowFullscreenExplain = false

    /**
     * The dialog on screen that the permission steps wait for.
     */
    var currentDialog: Dialog? = null

    /**
     * Set while this screen waits for the result of a permission it asked for.
     */
    var isWaitingForResult = false

    var isIconAnimationStarted = false

    /**
     * Repeats the header icon animation where animation callbacks are missing.
     */
    var iconAnimationRunnable: Runnable? = null

    override val bannerContainer: ViewGroup
        get() = mBinding.contentView.bannerContainer

    /**
     * True while this screen is neither finishing nor destroyed and is started.
     */
    val isActive: Boolean
        get() = isActivityActive()

    /**
     * The permission holder, under the name the home screen uses for it.
     */
    val locationPermissions: PermissionRequestHolder?
        get() = permissionRequestHolder

    /**
     * The screen on whose behalf a permission result is logged.
     */
    val permissionString: String
        get() = getCurrentScreenName()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenController(this).applySplashScreen()
        }
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        updateDrawerWidth(resources.configuration.orientation)
        val preferences = AppPreferences.getInstance().getPreferencesHelper(this)
        mustShowFullscreenExplain = preferences.sharedPreferences
            .getBoolean("pref_must_show_fullscreen_notification_explain", false)

        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        mBinding.contentView.navigationLayout.menuView.addDrawerListener(DrawerStateListener(this))
        KeyboardUtils.registerSoftInputChangedListener(this, SoftInputListener(this))

        // The home screen and the drawer menu; after a restart the fragment manager has them back.
        if (savedInstanceState == null) {
            // Notifications and widgets open the app on their address.
            val home = HomeFragment().apply {
                arguments = Bundle().apply { putLong("address_id", intent.getLongExtra("address_id", -1L)) }
            }
            val menu = NavMenuFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, home, "HomeFragment")
                .replace(R.id.nav_menu_frame, menu, "NavMenuFragment")
                .commitNow()
        }
        homeFragment = supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?
        navMenuFragment = supportFragmentManager.findFragmentByTag("NavMenuFragment") as NavMenuFragment?
        // Until the welcome screen is finished once, the app starts on it, over the home screen.
        if (savedInstanceState == null && preferences.sharedPreferences.getBoolean("pref_must_show_welcome_screen", true)) {
            Starter.startWelcome(this, false)
            supportFragmentManager.executePendingTransactions()
            welcomeFragment = supportFragmentManager.findFragmentByTag("WelcomeFragment")
            welcomeVisible = true
        }

        permissionRequestHolder = PermissionRequestHolder(
            this,
            listOf(
                ConsentStep(this),
                GpsStep(this, preferences),
                LocationPermissionStep(this),
                DialogStep(this),
                ReminderStep(this)
            )
        )
        deferredTasks.add(Runnable { checkAppUpdate() })
        requestConsent()
    }

    override fun onResume() {
        super.onResume()
        // A consent request that timed out offline is made again once the network is back.
        if (consentStatus == ConsentStatus.TIMEOUT && NetworkUtils.isConnected()) {
            ConsentManager.getInstance(this).requestConsent(this, AdsConsentCallback(this))
        }
        resumeUpdate()
    }

    override fun onPostResume() {
        super.onPostResume()
        mainHandler.post(adsReadyRunnable)
    }

    override fun onDestroy() {
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    @Deprecated("The drawer closes first; otherwise the back stack or the activity goes back")
    override fun onBackPressed() {
        if (mBinding.contentView.navigationLayout.menuView.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }
        super.onBackPressed()
    }

    fun openMenu() {
        mBinding.contentView.navigationLayout.menuView.openDrawer(GravityCompat.START)
    }

    fun closeDrawer() {
        mBinding.contentView.navigationLayout.menuView.closeDrawer(GravityCompat.START)
    }

    /**
     * Opens the screen over the home screen, with args as its arguments when given.
     */
    @JvmOverloads
    fun openFragment(fragment: Fragment, args: Bundle? = null) {
        if (args != null) {
            fragment.arguments = args
        }
        showFragment(fragment, null)
    }

    /**
     * Adds the screen over the content frame and onto the back stack, under tag.
     */
    fun showFragment(fragment: Fragment, tag: String?) {
        if (isFinishing || isDestroyed) return
        subScreenShown = true
        supportFragmentManager.beginTransaction()
            .add(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * The same as [showFragment], under the name some screens use.
     */
    fun addFragment(fragment: Fragment, tag: String?) {
        showFragment(fragment, tag)
    }

    /**
     * Shows the radar, the home pager's first page, with no screen or drawer over it.
     */
    fun openRadar() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        homeFragment?.binding?.viewPager?.setCurrentItem(0, false)
        closeDrawer()
    }

    fun openManageLocation() {
        openFragment(ManageLocationsFragment(), Bundle())
        closeDrawer()
    }

    /**
     * Back at the home screen: the navigation the drawer menu marked is done.
     */
    fun applyPendingNavigation() {
        navMenuFragment?.pendingNavigation = false
        closeDrawer()
    }

    /**
     * The drawer opens only while the home screen is on top.
     */
    fun setHomeScreenActive(active: Boolean) {
        mBinding.contentView.navigationLayout.menuView.setDrawerLockMode(
            if (active) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    /**
     * The name of the screen on top: the top screen of the back stack, else the home screen.
     */
    fun getCurrentScreenName(): String {
        val top = FragmentUtils.getTopInStack(supportFragmentManager)
        if (top is BaseScreenFragment && supportFragmentManager.backStackEntryCount > 0) {
            return top.getScreenName()
        }
        return homeFragment?.getScreenName() ?: ""
    }

    /**
     * How long the screen on top has been visible, as its screen tracking counts it.
     */
    fun getCurrentScreenTime(): Long {
        val top = FragmentUtils.getTopInStack(supportFragmentManager)
        if (top is BaseScreenFragment && supportFragmentManager.backStackEntryCount > 0) {
            return top.visibleDuration
        }
        return homeFragment?.visibleDuration ?: 0L
    }

    fun isPaused(): Boolean = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * True while the prompt to turn on location is still due: location permission is granted,
     * location is off and the user has not chosen not to be asked again.
     */
    fun isRequestingGps(): Boolean =
        PermissionHelper.shouldShowEnableGpsDialog(this) &&
            GpsStep(this, AppPreferences.getInstance().getPreferencesHelper(this)).isAvailable()

    /**
     * Goes on with the permission steps after a permission changed.
     */
    fun refresh() {
        processPermissions()
    }

    //region consent and ads

    /**
     * Asks for the consent information; ConsentCallback takes it from there.
     */
    fun requestConsent() {
        consentStatus = ConsentStatus.REQUESTING
        ConsentManager.getInstance(this).requestConsent(this, ConsentCallback(this, false))
    }

    /**
     * Loads the consent form; once loaded it is shown without a new request.
     */
    fun requestConsentForm() {
        ConsentManager.getInstance(this).loadConsentForm(this, ConsentCallback(this, true))
    }

    /**
     * The consent form may be shown now: no open-app ad is running and this screen is active.
     */
    val isAllowed: Boolean
        get() = opaStatus != OPAStatus.LOADING && isActive

    /**
     * The consent form is due: the consent information is known, the form was not shown yet and
     * consent is required.
     */
    fun shouldShowConsentForm(): Boolean =
        consentStatus == ConsentStatus.UPDATED && ConsentManager.getInstance(this).isConsentRequired

    fun canRequestAds(): Boolean = ConsentManager.getInstance(this).consentInformation.canRequestAds()

    /**
     * Starts the ads SDK (AdsInitListener posts [adsReadyRunnable] once it has started) and goes
     * on with the start.
     */
    fun initAds(reload: Boolean) {
        AdManager2.getInstance().loadAds(CallbackAdapter(this, 0))
        if (!reload) {
            continueAfterConsent()
        }
    }

    /**
     * The start goes on after the consent flow: the open-app ad runs once when it may show, else
     * the start counts it as over.
     */
    fun continueAfterConsent() {
        if (opaStatus != OPAStatus.NONE) return
        val interstitial = if (AdManager.getInstance().canShowOpa()) {
            AdManager2.getInstance().obtainInterstitial(this, this)
        } else null
        if (interstitial == null) {
            onAdOpaCompleted()
            return
        }
        opaStatus = OPAStatus.LOADING
        startCounter(interstitial, this, this, object : NoOpCallbacks() {
            override fun onHidden() {
                onAdOpaCompleted()
            }
        })
    }

    /**
     * The open-app ad is over: what waited for it is shown, then the permission steps run.
     */
    fun onAdOpaCompleted() {
        opaStatus = OPAStatus.COMPLETED
        if (mustShowFullscreenExplain) {
            TaskRunnable(this, 3).run()
        }
        PermissionCheckAction(this, 2).invoke()
        processPermissions()
    }

    fun onAppOpenAdFinished() {
        onAdOpaCompleted()
    }

    /**
     * Runs and clears the work that waited for the first resume.
     */
    fun runDeferredTasks() {
        val tasks = ArrayList(deferredTasks)
        deferredTasks.clear()
        for (task in tasks) {
            task.run()
        }
    }

    //endregion

    //region permission steps

    /**
     * The permission steps may run: the open-app ad is over, this screen is active and no dialog
     * waits.
     */
    fun canProcessPermissions(): Boolean =
        opaStatus == OPAStatus.COMPLETED && isActive && !isDialogShowing() && currentDialog?.isShowing != true

    fun processPermissions() {
        if (canProcessPermissions()) {
            pendingPermissionCheck = false
            permissionRequestHolder?.showNext()
        } else {
            pendingPermissionCheck = true
        }
    }

    /**
     * A dialog shown over this screen changed what the drawer menu shows: its permission and
     * feature rows are read again.
     */
    fun updateViews() {
        val menu = navMenuFragment ?: return
        if (menu.view == null) return
        menu.refreshLocationPermissionItems()
        menu.updateBackgroundPermissionItem()
        menu.updateLockScreenNewsItems()
    }

    fun onDialogDismissed() {
        currentDialog = null
        if (pendingPermissionCheck) {
            processPermissions()
        }
    }

    //endregion

    //region app update

    /**
     * Asks Play for an available update; MultiCallback starts or resumes its flow.
     */
    fun checkAppUpdate() {
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { MultiCallback(1, this, appUpdateManager).invoke(it) }
                .addOnFailureListener { AppLogger.log("Failed to check for app update: ${it.message}") }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * On each resume an update flow already started is resumed, or a downloaded update is
     * installed.
     */
    fun resumeUpdate() {
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { SettingsResultHandler(1, this, appUpdateManager).invoke(it) }
                .addOnFailureListener { AppLogger.log("Failed to resume app update check: ${it.message}") }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * A downloaded update waits: the dialog asks to restart into it.
     */
    fun completeUpdate() {
        showUpdateDialog()
    }

    //endregion

    //region home screen

    /**
     * The id of the address the home screen shows; null until one is chosen.
     */
    val currentAddressId: Long?
        get() = homeFragment?.selectedAddress?.id

    /**
     * The address a notification opened this screen for; the home screen shows it and then runs
     * [pendingAction].
     */
    var showingAddressId: Long? = null

    /**
     * The address id and the action (such as "VIEW_HOURLY") a notification tap asked for; the page
     * of that address runs it and clears it.
     */
    var pendingAction: Pair<Long, String>? = null

    /**
     * The warning a notification opened this screen with; the warning dialog opens at it once the
     * home screen has the warnings of its address.
     */
    var pendingWarning: WarningMessage? = null

    /**
     * Set while the welcome screen is shown over the home screen.
     */
    var welcomeVisible = false

    var welcomeFragment: Fragment? = null

    /**
     * Opens the search screen, where a location is added.
     */
    fun openAddLocation() {
        // The place added there changes the home screen's address list.
        supportFragmentManager.setFragmentResultListener("search_location_result", this) { key, bundle ->
            homeFragment?.let { BundleResultHandler(it, 0).invoke(key, bundle.apply { putBoolean("address_list_changed", true) }) }
        }
        openFragment(SearchFragment.Factory())
        closeDrawer()
    }

    /**
     * The 30-day forecast (the daily screen) of an address, its dates in timeZoneOffset.
     */
    fun openThirtyDaysForecast(addressId: Long, timeZoneOffset: Int) {
        val args = Bundle()
        args.putLong("address_id", addressId)
        args.putInt("offset_time", timeZoneOffset)
        args.putBoolean("show_as_sub_view", false)
        openFragment(DailyFragment(), args)
    }

    /**
     * The "more" button under the home screen's daily timeline: the 30-day forecast of the shown
     * address opens.
     */
    fun updateTimeline(selectedTime: Long, timeZoneOffset: Int) {
        val addressId = currentAddressId ?: return
        openThirtyDaysForecast(addressId, timeZoneOffset)
    }

    /**
     * A page's weather came with its address, read again from the database: the home screen
     * takes its name when it is the address shown.
     */
    fun updateAddressName(page: WeatherPageFragment, address: Address?, weatherEntity: WeatherEntity) {
        val home = homeFragment ?: return
        if (address == null || address.id != home.selectedAddress?.id) return
        home.selectedAddress = address
        page.address = address
        home.refreshToolbarTitle()
    }

    /**
     * The warning dialog: the warnings of an address, the selected one open. onDismiss is told
     * when it closes. A pending warning from a notification is done with.
     */
    fun openWeatherWarnings(
        addressId: Long,
        warnings: List<WarningMessage>,
        selected: WarningMessage,
        onDismiss: (Boolean) -> Any?
    ) {
        if (!isActive) return
        pendingWarning = null
        val warningDialog = WeatherWarningDialog(this, getCurrentScreenName(), SystemClock.elapsedRealtime())
        warningDialog.showWarnings(warnings, selected, onDismiss)
        currentDialog = warningDialog.dialog
    }

    //endregion

    companion object {
        @JvmField
        var staticState = 0

        /**
         * The consent form is dismissed or not needed: the start goes on, with ads when they may
         * be requested.
         */
        @JvmStatic
        fun afterGdprConsent(activity: MainActivity) {
            if (activity.canRequestAds()) {
                activity.initAds(false)
            } else {
                activity.continueAfterConsent()
            }
        }
    }
}
