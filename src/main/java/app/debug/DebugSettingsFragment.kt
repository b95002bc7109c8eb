/*
 * Builds a debug settings screen that mirrors stored flags into switches and writes each toggle
 * straight back through PrefsHelper, with three of the toggles also scheduling a process restart.
 * Buttons navigate to other debug destinations, and each of those navigations removes this screen
 * from the back stack. The webhook section reads three strings from the "firebase_prefs"
 * SharedPreferences, shows them in a label and edits them through a dialog. The frequency-cap and
 * waiting labels are filled from prefs when the view is created and are refreshed after the
 * interval picker stores a value. mBinding must be set in onCreateView before onViewCreated or any
 * label refresher runs, and mainHandler holds any pending restart.
 */
package app.debug

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import app.R
import app.analytics.hide
import app.analytics.show
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.toasts.PrefsHelper
import app.ui.base.BaseFragment
import app.ui.binding.DebugSettingsBinding
import app.ui.binding.DialogEdittextWebhookBinding
import kotlin.system.exitProcess

class DebugSettingsFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView, so reading it before then, for example from a refresher
     * called too early, throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DebugSettingsBinding
    /**
     * Main-looper handler for the delayed restart; restartAppDelayed clears it before posting, so
     * at most one restart is pending at a time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, and the root becomes the fragment's view.
        mBinding = DebugSettingsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These three rows are hidden on every view creation, even though listeners are still
        // attached to some of them further down.
        mBinding.llFunctionsDefaultState.hide()
        mBinding.llEnableLogDetectLocationFailed.hide()
        mBinding.llEnableTestAirQuality.hide()

        // --- Toolbar go back ---
        mBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // ---- Test Notification ----
        val isTestNotificationEnabled = PrefsHelper.getBoolean(
            context,
            "test_notification_enable", false
        )
        // isChecked is set before the listener is attached, so loading the stored value does not
        // trigger a write back to prefs.
        mBinding.switchTestNotification.isChecked = isTestNotificationEnabled
        // Every change is persisted immediately; requireContext is safe here because the callback
        // only fires while the view, and so the fragment, is attached.
        mBinding.switchTestNotification.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "test_notification_enable", b)
        }

        // ---- Cache OPA ----
        val isCacheOpaEnabled = PrefsHelper.getBoolean(
            context,
            "test_cache_opa", false
        )
        mBinding.switchCacheOpa.isChecked = isCacheOpaEnabled
        mBinding.switchCacheOpa.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "test_cache_opa", b)
        }

        // ---- Background Location (test) ----
        val isTestBackgroundLocationEnabled = PrefsHelper.getBoolean(
            context,
            "test_enable_background_location", false
        )
        mBinding.switchBackgroundLocation.isChecked = isTestBackgroundLocationEnabled
        // Besides saving the flag, this schedules a restart; toggling again within two seconds
        // replaces the pending restart rather than adding a second one.
        mBinding.switchBackgroundLocation.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "test_enable_background_location", b)
            // Restart app để config mới có hiệu lực
            restartAppDelayed()
        }

        // ---- Enable Test Air Quality ----
        val isTestAirQualityEnabled =
            PrefsHelper.getBoolean(
                context,
                "ENABLE_TEST_AIR_QUALITY",
                false
            )
        mBinding.switchTestAirQuality.isChecked = isTestAirQualityEnabled
        mBinding.switchTestAirQuality.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(
                requireContext(),
                "ENABLE_TEST_AIR_QUALITY",
                b
            )
        }

        // ---- Enable Daily News ----
        val isDailyNewsEnabled =
            PrefsHelper.getBoolean(
                context,
                "test_enable_daily_news",
                true
            )
        // Defaults to true, unlike most flags here, so a key that was never written shows the
        // switch as on.
        mBinding.switchDailyNews.isChecked = isDailyNewsEnabled
        mBinding.switchDailyNews.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "test_enable_daily_news", b)
        }

        // --- ENABLE LOCKSCREEN ---
        val isLockscreenEnabled = PrefsHelper.getBoolean(
            context,
            "test_enable_lockscreen",
            true
        )
        // Also defaults to true when the key is absent.
        mBinding.switchLockscreen.isChecked = isLockscreenEnabled
        mBinding.switchLockscreen.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "test_enable_lockscreen", b)
        }

        // ---- Enable Weather Warning Test Mode ----
        val isWeatherWarningTestModeEnabled = PrefsHelper.getBoolean(
            context,
            "enable_weather_warning_test_mode",
            false
        )
        mBinding.switchWeatherWarningTestMode.isChecked = isWeatherWarningTestModeEnabled
        mBinding.switchWeatherWarningTestMode.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(
                requireContext(),
                "enable_weather_warning_test_mode",
                b
            )
            // Saving happens before the restart is scheduled, so the new value is already handed
            // to PrefsHelper when the delayed restart runs.
            restartAppDelayed()
        }

        // ---- Daily Notify Full Screen Enable ----
        val dailyFullScreen =
            PrefsHelper.getBoolean(
                context,
                "test_daily_notify_full_screen_enable",
                false
            )
        mBinding.switchDailyFullScreen.isChecked = dailyFullScreen
        mBinding.switchDailyFullScreen.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(
                requireContext(),
                "test_daily_notify_full_screen_enable",
                b
            )
        }

        // ---- Tomorrow Notify Full Screen Enable ----
        val tomorrowFullScreen =
            PrefsHelper.getBoolean(
                context,
                "test_tomorrow_notify_full_screen_enable",
                false
            )
        mBinding.switchTomorrowFullScreen.isChecked = tomorrowFullScreen
        mBinding.switchTomorrowFullScreen.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(
                requireContext(),
                "test_tomorrow_notify_full_screen_enable",
                b
            )
        }

        // ---- Widget Background Test Mode ----
        val widgetBgTestModeEnabled =
            PrefsHelper.getBoolean(
                context,
                "ENABLE_WIDGET_BACKGROUND_TEST_MODE",
                false
            )
        mBinding.switchWidgetBackground.isChecked = widgetBgTestModeEnabled
        mBinding.switchWidgetBackground.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "ENABLE_WIDGET_BACKGROUND_TEST_MODE", b)
        }

        // ---- Custom Orientation Layout ----
        val customOrientationEnabled =
            PrefsHelper.getBoolean(
                context,
                "enable_custom_orientation_layout",
                false
            )
        mBinding.switchCustomOrientation.isChecked = customOrientationEnabled
        mBinding.switchCustomOrientation.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(requireContext(), "enable_custom_orientation_layout", b)
            // This is the third toggle that restarts the app, alongside background location and
            // weather-warning test mode.
            restartAppDelayed()
        }

        // ---- Log Detect Location Failed ----
        val logDetectLocationFailedEnabled =
            PrefsHelper.getBoolean(
                context,
                "test_log_event_detect_location_failed",
                false
            )
        mBinding.switchLogDetectLocationFailed.isChecked = logDetectLocationFailedEnabled
        mBinding.switchLogDetectLocationFailed.setOnCheckedChangeListener { _, b ->
            PrefsHelper.putBoolean(
                requireContext(),
                "test_log_event_detect_location_failed",
                b
            )
        }

        // --- Go to Detect Location Error Screen ---
        mBinding.btnDetectLocationError.setOnClickListener {
            // setPopUpTo with inclusive true pops this screen along with the navigation, so
            // pressing back on the destination skips the debug settings; every navigation button
            // below uses the same options.
            findNavController().navigate(
                R.id.detectLocationErrorFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // ---- Go to Theme Preview Screen ----
        mBinding.btnThemePreview.setOnClickListener {
            findNavController().navigate(
                R.id.themePreviewFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // Xử lý button Weather Warning
        mBinding.btnWeatherWarning.setOnClickListener {
            findNavController().navigate(
                R.id.weatherWarningGraphFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // ---- ConsentDebugGeography ----
        val debugGeoFlag = PrefsHelper.getInt(
            context,
            "ConsentDebugGeography",
            1
        )
        // Only the value 1, which is also the default for a missing key, maps to the EEA label;
        // any other stored int, such as 0 or 2, shows NOT_EEA. Nothing is written here, so the
        // label is display only.
        val geoName = if (debugGeoFlag == 1) {
            "GEOGRAPHY_EEA"
        } else {
            "GEOGRAPHY_NOT_EEA"
        }
        mBinding.tvGeography.text = geoName

        mBinding.btnWelcome.setOnClickListener {
            // Passes the host activity and false to Starter.startWelcome.
            Starter.startWelcome(requireActivity(), false)
        }

        // The three labels are filled once from prefs here; afterwards only showIntervalPicker
        // refreshes the frequency-cap labels.
        refreshOpaWaitingLabel()
        refreshOpaFreqCapLabel()
        refreshInterFreqCapLabel()

        mBinding.btnAction.setOnClickListener {
            findNavController().navigate(
                R.id.actionsFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        mBinding.btnDialog.setOnClickListener {
            findNavController().navigate(
                R.id.dialogFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // Navigate to Home Widgets config screen
        mBinding.btnWidgets.setOnClickListener {
            findNavController().navigate(
                R.id.homeWidgetsConfigFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // Xử lý click button Default Functions
        mBinding.llFunctionsDefaultState.setOnClickListener {
            findNavController().navigate(
                R.id.defaultFunctionsFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // Navigate to Hourly screen-test
        mBinding.btnHourly.setOnClickListener {
            findNavController().navigate(
                R.id.hourlyFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        mBinding.btnFirebase.setOnClickListener {
            findNavController().navigate(
                R.id.firebaseEventsFragment,
                null,
                androidx.navigation.NavOptions.Builder()
                    .setPopUpTo(R.id.debugSettingsFragment, true)
                    .build()
            )
        }

        // UPSIDE_DOWN_CAKE is API 34, so the full-screen config row is shown and given a click
        // handler only on API 34 and above; on older versions it keeps its layout visibility and
        // has no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mBinding.llOpenFullScreenConfigScreen.show()
            mBinding.llOpenFullScreenConfigScreen.setOnClickListener {
                findNavController().navigate(
                    R.id.dailyFullScreenSettingsFragment,
                    null,
                    androidx.navigation.NavOptions.Builder()
                        .setPopUpTo(R.id.debugSettingsFragment, true)
                        .build()
                )
            }
        }

        // ---- Webhook Info ----
        val groupName = requireContext()
            .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            .getString("webhook_group_name", null)
            .takeIf { !it.isNullOrEmpty() } ?: "Not set"

        // Like the group name, a null or empty stored value is displayed as "Not set".
        val apiName = requireContext()
            .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            .getString("webhook_user_name", null)
            .takeIf { !it.isNullOrEmpty() } ?: "Not set"

        val pass = requireContext()
            .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            .getString("webhook_password", null)
            .takeIf { !it.isNullOrEmpty() } ?: "Not set"

        // The text is built once per view creation, so saving new values in the dialog below does
        // not update it until the view is created again.
        mBinding.tvWebhookInfo.text = "GroupName: $groupName\nUserName: $apiName\nPassword: $pass"

        // The dialog falls back to placeholder text only when a key is absent (null); a stored
        // empty string is shown as an empty field, whereas the info label shows it as "Not set".
        mBinding.btnWebhook.setOnClickListener {
            // Đọc SharedPreferences hiện tại
            val currentGroupName = requireContext()
                .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                .getString("webhook_group_name", null) ?: "YOUR_WEBHOOK_GROUP_NAME"

            val currentApiName = requireContext()
                .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                .getString("webhook_user_name", null) ?: "YOUR_WEBHOOK_USER_NAME"

            val currentApiKey = requireContext()
                .getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                .getString("webhook_password", null) ?: "YOUR_WEBHOOK_PASSWORD"

            // A fresh binding is inflated on every click, so each dialog gets a custom view that
            // has no parent yet.
            val dialogBinding = DialogEdittextWebhookBinding.inflate(layoutInflater)
            val rlCoo = dialogBinding.root
            val etGroupName = dialogBinding.etGroupName
            val etApiName = dialogBinding.etApiName
            val etApiKey = dialogBinding.etApiKey

            // Not cancelable by back press or outside touch, so the dialog closes only through
            // Cancel or Save.
            MaterialDialog.Builder(requireActivity())
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .title("Webhook Configuration")
                .negativeText("Cancel")
                .positiveText("Save")
                .customView(rlCoo, true)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // onAny is called for both buttons; only POSITIVE writes, and all three
                        // keys are written in one editor and applied asynchronously.
                        if (which == DialogAction.POSITIVE) {
                            // A null Editable becomes an empty string, so Save can store empty
                            // values, which the info label later reports as "Not set".
                            val newGroupName = etGroupName.text?.toString() ?: ""
                            val newApiName = etApiName.text?.toString() ?: ""
                            val newApiKey = etApiKey.text?.toString() ?: ""

                            requireContext().getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                                .edit()
                                .putString("webhook_group_name", newGroupName)
                                .putString("webhook_user_name", newApiName)
                                .putString("webhook_password", newApiKey)
                                .apply()

                            // The toast confirms that the write was queued with apply; it does not
                            // wait for the disk write.
                            ToastUtils.showLong("Saved new webhook configuration!")
                        }
                    }
                })
                .show()

            // Điền giá trị hiện tại vào các ô nhập
            etGroupName.setText(currentGroupName)
            // The fields are filled after show() through the view references captured earlier,
            // which are the same views placed inside the dialog.
            etApiName.setText(currentApiName)
            etApiKey.setText(currentApiKey)
        }
    }

    /**
     * Hiển thị bộ chọn thời lượng cho OPA hoặc Inter in-app
     */
    fun showIntervalPicker(isOpa: Boolean) {
        // Returns without showing anything when the fragment is not attached to an activity.
        val activity = activity ?: return
        // Choices are in seconds; the list holds nine values, from 0 up to 10000.
        val values = arrayOf(0, 1, 2, 5, 10, 15, 30, 60, 10000).asList()
        val freqCapSecs = if (isOpa) {
            // Stored milliseconds become whole seconds by integer division, so 15000 ms gives 15.
            OpaTimingPrefs.getOpaFreqCapMs(context) / 1000
        } else {
            PrefsHelper.getLong(context, "test_freq_cap_inter_in_ms", 0L) / 1000
        }
        // indexOf gives -1 when the stored seconds are not among the choices, for example 7000 ms
        // becomes 7, and -1 is then passed as the preselected index.
        val selectedPos = values.indexOf(freqCapSecs.toInt())

        MaterialDialog.Builder(activity)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .title("Giới hạn thời gian giữa 2 lần hiển thị ${if (isOpa) "OPA" else "Inter in-app"} (seconds)")
            .items(values)
            .negativeText("Cancel")
            .positiveText("Apply")
            .itemsCallbackSingleChoice(selectedPos) { _, _, pos, _ ->
                val selected = values[pos]
                // The chosen seconds are stored as milliseconds, so picking 30 writes 30000, and
                // the matching label is refreshed right away.
                if (isOpa) {
                    PrefsHelper.putLong(requireContext(), "test_freq_cap_opa_in_ms", selected.toLong() * 1000L)
                    refreshOpaFreqCapLabel()
                } else {
                    PrefsHelper.putLong(requireContext(), "test_freq_cap_inter_in_ms", selected.toLong() * 1000L)
                    refreshInterFreqCapLabel()
                }
                // Returning true lets the chosen item stay selected in the single-choice list.
                true
            }
            .show()
    }

    /**
     * Shows a toast, then after 2000 ms starts the app's launch activity from the application
     * context and ends the current process.
     */
    fun restartAppDelayed() {
        ToastUtils.showLong("App sẽ khởi động lại sau 2s để apply config mới")
        // Passing null removes every pending callback and message on this handler, which drops any
        // restart scheduled by an earlier toggle.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            val app = com.blankj.utilcode.util.Utils.getApp()
            // If the package has no launch intent, the chain yields null, nothing is started, and
            // the process still exits.
            app.packageManager
                .getLaunchIntentForPackage(app.packageName)
                ?.apply {
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    addFlags(
                        android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                }
                ?.let { app.startActivity(it) }
            // Terminates the process with status 0 right after the start request, so the launched
            // activity comes up in a new process with freshly loaded settings.
            exitProcess(0)
        }, 2000)
    }

    fun refreshInterFreqCapLabel() {
        // Integer division truncates, so a stored 1500 ms is shown as "1 seconds".
        val freqCapSec =
            PrefsHelper.getLong(context, "test_freq_cap_inter_in_ms", 0L)
                .toLong() / 1000
        mBinding.tvInterFreqCap.text = "$freqCapSec seconds"
    }

    /**
     * Reads the same key that showIntervalPicker writes for the OPA choice, through
     * OpaTimingPrefs.
     */
    fun refreshOpaFreqCapLabel() {
        val freqCapSec =
            OpaTimingPrefs.getOpaFreqCapMs(context) / 1000
        mBinding.tvOpaFreqCap.text = "$freqCapSec seconds"
    }

    /**
     * With no stored value, OpaTimingPrefs returns 10000 ms, which is shown as "10 seconds".
     */
    fun refreshOpaWaitingLabel() {
        val wait =
            OpaTimingPrefs.getOpaWaitingLoadMs(context) / 1000
        mBinding.tvOpaWaiting.text = "$wait seconds"
    }

    /**
     * The context of the host, for the dialog listeners; the fragment must be attached.
     */
    fun getFragmentContext(): Context = requireContext()
}
