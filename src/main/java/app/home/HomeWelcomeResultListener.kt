/*
 * Handles the result sent when the welcome screen closes and ignores every other request key. It
 * reloads the address list through the view model, then decides whether the warning service starts
 * now or is only marked for a restart. It may start current-location detection. With a main
 * activity present, it runs the ads, consent or permission flow, counts this app open in
 * preferences and clears the activity's welcome state.
 */
package app.home

import android.os.Bundle
import android.util.Log
import app.clicks.PermissionHelper
import app.main.callbacks.MainFormCallback
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import ads.AdManager
import ads.ConsentManager
import ads.ConsentStatus

class HomeWelcomeResultListener(private val homeFragment: HomeFragment) : Function2<Any?, Any?, Any> {

    override operator fun invoke(requestKey: Any?, result: Any?): Any {
        val fragment = homeFragment
        // Both casts happen before the key check, so a non-String key or non-Bundle result throws
        // even for other requests.
        val key = requestKey as String
        val bundle = result as Bundle

        if (key != "FRAGMENT_WELCOME_RESULT") return Unit

        val fromManualSearch = bundle.getBoolean("EXTRA_FROM_MANUAL_SEARCH")
        val startDetectLocation = bundle.getBoolean("start_detect_location", false)

        // When fragment.activity is null nothing below runs, including the welcome cleanup on
        // mainActivity at the end.
        if (fragment.activity == null) return Unit

        val viewModel = fragment.viewModel
        if (viewModel != null) {
            Log.e(viewModel.logTag, "addressListChanged")
            viewModel.pendingAddressId = -1L
            val canRefresh = viewModel.preferencesHelper.isCurrentLocationEnabled()
            val fetchStatus = viewModel.fetchStatusLiveData
            // The fetch status is 1 when current location is enabled and 0 otherwise. postValue
            // delivers it later on the main thread, so observers may see it after getAllAddress
            // has started.
            if (canRefresh) {
                fetchStatus.postValue(1)
            } else {
                fetchStatus.postValue(0)
            }
            viewModel.getAllAddress(false)
        }

        val hasNotification = PermissionHelper.hasNotificationPermission(fragment.requireContext())

        // The service starts now only for a manual search with notification permission and no
        // location detection. Otherwise needsWarningRestart records whether either notification
        // setting is on, and it is left unchanged when preferencesHelper is null.
        if (hasNotification && fromManualSearch && !startDetectLocation) {
            fragment.viewModel?.startWarningService()
        } else {
            val prefs = fragment.preferencesHelper
            if (prefs != null) {
                fragment.viewModel?.needsWarningRestart =
                    prefs.isBadWeatherWarningEnabled || prefs.isOngoingNotificationEnabled
            }
        }

        if (startDetectLocation) {
            // With GPS off, detection is not started and isRefreshing becomes true. With GPS on,
            // isRefreshing is false and detection starts.
            if (AndroidUtils.isGpsEnabled(fragment.activity)) {
                fragment.isRefreshing = false
                fragment.viewModel?.startDetectCurrentLocation(true, false)
            } else {
                fragment.isRefreshing = true
            }
        }

        fragment.isWeatherLoaded = true

        val mainActivity = fragment.mainActivity
        if (mainActivity != null) {
            AppLogger.log("onWelcomeFragmentClosed")

            // Checked in order, so enabled ads skip the consent check. A consent form that is
            // shown sets SHOWING and defers processPermissions, while one that is not shown runs
            // it at once.
            when {
                AdManager.getInstance().isAdsEnabled -> {
                    mainActivity.processPermissions()
                    mainActivity.updateViews()
                }

                ConsentManager.getInstance(mainActivity).isConsentRequired -> {
                    val form = ConsentManager.getInstance(mainActivity)
                        .showConsentForm(mainActivity, MainFormCallback(mainActivity))

                    if (form) {
                        mainActivity.consentStatus = ConsentStatus.SHOWING
                    } else {
                        mainActivity.processPermissions()
                    }
                }

                else -> {
                    mainActivity.processPermissions()
                }
            }

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            val prefs = appPreferences.getPreferencesHelper(mainActivity.applicationContext)
            // The counter is read, incremented and written back, so a stored 4 becomes 5. A
            // missing key starts from 0 and writes 1.
            var timesOpenApp = prefs.sharedPreferences.getInt("PREF_TIMES_OPEN_APP_SHOW_DIALOG_ADD_WIDGET", 0)
            timesOpenApp++
            prefs.putInt(timesOpenApp, "PREF_TIMES_OPEN_APP_SHOW_DIALOG_ADD_WIDGET")

            mainActivity.welcomeVisible = false
            mainActivity.welcomeFragment = null
        }
        return Unit
    }
}
