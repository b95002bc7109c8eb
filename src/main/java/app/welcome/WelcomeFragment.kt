/*
 * Drives the first-run screen where the user picks a location source: detecting the current
 * location, granting location permission, or searching a city by hand. The view model is created
 * in onCreateView and initialised in onViewCreated. onViewCreated also registers this fragment
 * with PermissionHelper, and onDestroyView removes it. Location button taps and granted location
 * permission answers lead into startLocationDetection. That method may ask for notification
 * permission (code 104) before the screen is finished. loadJob holds the single pending coroutine
 * for these steps.
 */
package app.welcome

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.StringExtensions
import app.analytics2.AnalyticsHelper
import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import app.search.SearchFragment
import app.toasts.AndroidUtils
import app.ui.base.BaseScreenFragment
import app.ui.binding.WelcomeBinding
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.R
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelcomeFragment : BaseScreenFragment(), PermissionHelper.PermissionListener {

    var viewModel: WelcomeViewModel? = null
    private var binding: WelcomeBinding? = null
    internal var screenName = "welcome"

    /**
     * Only one step is pending at a time: each launcher cancels the previous job before storing
     * its own, and onDestroyView cancels it too.
     */
    var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelcomeBinding.inflate(inflater, container, false)
        val context = requireContext()

        val factory = WelcomeViewModelFactory(context)
        // The provider is scoped to this fragment, so the factory builds a WelcomeViewModel only
        // when the fragment has none yet; later calls return the same instance.
        viewModel = ViewModelProvider(this, factory)[WelcomeViewModel::class.java]

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // lifecycleScope follows the fragment, not its view, so the pending step is cancelled here
        // to keep it from running after the view is gone.
        loadJob?.cancel()
        // Pairs with the add in onViewCreated; without it the static listener list would keep
        // calling this fragment after its view is destroyed.
        PermissionHelper.listeners.remove(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupUi()

        // init works in the background, starting location detection or a weather fetch; it also
        // subscribes the view model to EventBus.
        viewModel?.init()

        PermissionHelper.listeners.add(this)

        // Flag that the notification permission has to be requested
        activity?.let { a ->
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val prefs = AppPreferences.instance!!.getPreferencesHelper(a)
            // The flag is set only on Android 13 (API 33) and later, where posting notifications
            // needs a runtime permission; older versions leave the preference untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                prefs.putBoolean("pref_must_request_notification_permission", true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.root?.removeAllViews()
        // binding!!.root is read before the assignment, so the new layout is inflated into the old
        // root that was just emptied; setupUi then rewires the new views.
        binding = WelcomeBinding.inflate(layoutInflater, binding!!.root, true)
        setupUi()
    }

    private fun setupUi() {
        binding?.let { b ->
            b.textView.apply {
                text = StringExtensions.toUnderlined(getString(R.string.welcome_choose_city))
                setOnClickListener {
                    val fragment = SearchFragment.Factory(fromWelcomeScreen = true)
                    openFragment(fragment)
                }
            }

            b.firstButton.setOnClickListener {
                startLocationDetection()
            }

            b.secondButton.setOnClickListener {
                // The answer comes back through dispatchRequestPermissionsResult or
                // onActivityResultReceived, where request code 102 is handled as the location
                // request.
                PermissionHelper.requestLocationPermission(requireActivity(), null)
            }
        }

        // Intercept back pressed event
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback consumes every back press while the view exists, so back does nothing
            // on this screen.
            override fun handleOnBackPressed() {
            }
        })

        val supportFragmentManager = activity?.supportFragmentManager
        // A chosen search address switches off current-location mode and activates that address
        // before the bundle goes on to LocationResultListener. Bundle.getLong gives 0 if
        // address_id is absent.
        supportFragmentManager?.setFragmentResultListener("search_location_result", viewLifecycleOwner) { key: String, bundle: Bundle ->
            val addressId = bundle.getLong("address_id")
            viewModel?.let {
                it.preferencesHelper.isCurrentLocationEnabled = false
                it.addressRepository.activateAddress(addressId, true, true)
            }
            LocationResultListener(this).onFragmentResult(key, bundle)
        }
    }

    override fun onActivityResultReceived(requestCode: Int) {
        when (requestCode) {
            // Detection starts only if the location permission is now held; otherwise the result
            // is ignored.
            102 -> {
                activity?.let {
                    if (PermissionHelper.hasLocationPermission(it)) {
                        startLocationDetection()
                    }
                }
            }
        }
    }

    override fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without an attached activity the permission answer is dropped.
        val ctx = activity ?: return
        when (requestCode) {
            102 -> {
                if (PermissionHelper.hasLocationPermission(ctx)) {
                    startLocationDetection()
                }
            }
            104 -> {
                if (PermissionHelper.hasNotificationPermission(ctx)) {
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = AppPreferences()
                    }
                    // This is the same start-or-stop choice as
                    // WelcomeViewModel.refreshNotificationState, but here the widgets are not
                    // refreshed.
                    if (AppPreferences.instance!!.getPreferencesHelper(ctx).isOngoingNotificationEnabled) {
                        OngoingNotificationService.start(ctx)
                    } else {
                        val intent = Intent("ACTION_STOP_ONGOING_NOTIFICATION")
                        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
                    }
                }
                // Asked once current location was chosen: the welcome screen closes whatever the
                // answer, and detection goes on from the home screen.
                loadJob?.cancel()
                loadJob = lifecycleScope.launch { finishWelcomeScreen(true, false) }
            }
            else -> {}
        }
    }


    private fun startLocationDetection() {
        val activity = activity ?: return
        viewModel?.let {
            // Current-location mode is stored before the GPS check, so the choice is kept even
            // when the user is sent to the location settings instead.
            it.preferencesHelper.isCurrentLocationEnabled = true
            it.addressRepository.activateCurrentAddress()
        }

        if (AndroidUtils.isGpsEnabled(activity)) {
            loadJob?.cancel()
            loadJob = lifecycleScope.launch {
                // Without notification permission, the request is made with code 104 and the
                // screen finishes from its answer. With the permission already held, the screen
                // finishes at once.
                if (PermissionHelper.hasNotificationPermission(activity).not()) {
                    PermissionHelper.requestNotificationPermission(activity, 104)
                } else {
                    finishWelcomeScreen(true, false)
                }
            }
        } else {
            loadJob?.cancel()
            loadJob = lifecycleScope.launch {
                // When GPS is off, the location settings are opened and the welcome screen stays
                // open.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    override fun onPermissionResult(screenName: String, permission: AllowPermission, granted: Boolean) {
        if (permission == AllowPermission.LOCATION) {
            // Example: a granted location answer logs onboarding_step with welcome_allow, "1" and
            // perm_loc_granted; a denial logs "0" and perm_loc_denied. Answers for other
            // permissions are not logged.
            val permissionStatus = if (granted) "perm_loc_granted" else "perm_loc_denied"

            val onboardingStep = OnboardingStepEv(
                "welcome_allow",
                (if (granted) 1 else 0).toString(),
                permissionStatus
            )
            AnalyticsHelper.logEvent(
                "onboarding_step",
                onboardingStep.toBundle(),
                AnalyticsHelper.eventConfigs.onboardingStepEvEnable
            )
        }
    }

    override fun getScreenName(): String {
        return "welcome"
    }

    /**
     * The manual search opened from the welcome screen is tracked as its sub-screen until its
     * result comes back (LocationResultListener clears it).
     */
    fun onManualSearchStarted() {
        getTracker().setSubScreen("manualSearch")
    }
}
