/*
 * Holds the settings screen's state as LiveData and applies the toggles for weather news, lock
 * screen and the ongoing notification. Each toggle writes a preference, publishes the new value,
 * refreshes the widget service and may show permission dialogs. registerListeners stores
 * screenName and eventTime, which updateOngoingNotification uses, and registers the preference
 * listener and the EventBus subscription. onCleared undoes both registrations.
 */
package app.debug

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.BaseDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.services.WidgetsControllerService
import app.dialogs.ExactAlarmDialog
import app.dialogs.OverlayPermissionDialog
import app.dialogs.PostNotificationDialog
import app.events.DialogEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.clicks.ActionTask
import permissions.OpenWeatherClickListener
import app.reminders.OverlayPermissionRequester
import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import app.weather.ui.BaseViewModel

class WeatherSettingsViewModel(context: Context) : BaseViewModel() {
    val ongoingNotifyState: MutableLiveData<Boolean> = MutableLiveData()
    val locationState: MutableLiveData<Boolean> = MutableLiveData()
    val weatherWarningState: MutableLiveData<Boolean> = MutableLiveData()
    val defaultFunctionsState: MutableLiveData<OpenWeatherClickListener> = MutableLiveData()
    val fetchSuccessState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Resolved once in init from the shared AppPreferences instance and used by every setter
     * below.
     */
    val preferences: PreferencesHelper
    /**
     * Created in init with this view model, but registered with preferences only in
     * registerListeners.
     */
    val prefListener: RealtimeNotificationType
    var screenName = ""
    var eventTime: Long = 0
    /**
     * The last overlay dialog shown. It is kept so that a second request made while it is still
     * showing is ignored.
     */
    var pendingDialog: OverlayPermissionDialog? = null

    init {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPreferences = AppPreferences.instance
        preferences = appPreferences!!.getPreferencesHelper(context)
        prefListener = RealtimeNotificationType(this)
    }

    override fun onCleared() {
        super.onCleared()
        preferences.unregisterPreferenceListener(prefListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only FIREBASE_FETCH_SUCCESS sets fetchSuccessState to true. Other DialogEvent values are
     * ignored, and the state is not reset here.
     */
    @Subscribe
    fun onEvent(event: DialogEvent) {
        if (event == DialogEvent.FIREBASE_FETCH_SUCCESS) {
            fetchSuccessState.setValue(true)
        }
    }

    fun showPermissionDialog(
        context: Context,
        notify: Boolean,
        enabled: Boolean,
        screenName: String,
        eventTime: Long,
        positiveCallback: (() -> Unit)?,
        negativeCallback: (() -> Unit)?
    ) {
        // The dialog appears only when the feature is being turned on, the context is an
        // AppCompatActivity and overlays are not yet allowed. In every other case the callbacks
        // are never passed on.
        if (enabled && context is AppCompatActivity) {
            if (!PermissionHelper.canDrawOverlays(context)) {
                val dialog = pendingDialog
                if (dialog != null && dialog.isShowing()) {
                    return
                }
                OverlayPermissionDialog(context as FragmentActivity, screenName, eventTime)
                    .apply { pendingDialog = this }
                    .showPermissionDialog(notify, positiveCallback, negativeCallback)
            }
        }
    }

    fun setWeatherNewsEnabled(
        context: Context,
        enabled: Boolean,
        screenName: String,
        eventTime: Long,
        action: (() -> Unit)?,
        task: (() -> Unit)?
    ) {
        val weatherNewsEnabled = preferences.isWeatherNewsEnabled()
        // Acts only on a change: a call with the value already stored writes nothing, refreshes
        // nothing and shows no dialog. The new value is published on ongoingNotifyState, the same
        // LiveData that toggleNotifyEnabled uses.
        if (weatherNewsEnabled != enabled) {
            preferences.putBoolean("pref_weather_news_enable", enabled)
            ongoingNotifyState.setValue(enabled)
            WidgetsControllerService.refresh(context)
            // notify is false here and true in toggleNotifyEnabled, and both values are passed on
            // to OverlayPermissionDialog.showPermissionDialog.
            showPermissionDialog(context, false, enabled, screenName, eventTime, action, task)
        }
    }

    fun toggleNotifyEnabled(
        context: Context,
        enabled: Boolean,
        screenName: String,
        eventTime: Long,
        requester: (() -> Unit)?,
        success: (() -> Unit)?
    ) {
        // Follows the same change-only rule as setWeatherNewsEnabled, but reads and writes the
        // lock-screen preference.
        if (preferences.isLockScreenEnabled() != enabled) {
            preferences.setLockScreenEnabled(enabled)
            ongoingNotifyState.setValue(enabled)
            WidgetsControllerService.refresh(context)
            showPermissionDialog(context, true, enabled, screenName, eventTime, requester, success)
        }
    }

    fun updateOngoingNotification(context: Context, realtime: Boolean, func: ActionTask?) {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPreferences = AppPreferences.instance
        // The service is started, or stopped by broadcast, to match the stored preference,
        // whatever realtime is.
        if (appPreferences!!.getPreferencesHelper(context).isOngoingNotificationEnabled()) {
            OngoingNotificationService.start(context)
        } else {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_STOP_ONGOING_NOTIFICATION"))
        }
        // Uses the screenName and eventTime fields from registerListeners, so before that call
        // they are "" and 0. The ActionTask is wrapped in a Unit lambda, and the exact-alarm
        // dialog is considered only when showDefault returns true.
        if (realtime && context is AppCompatActivity && PostNotificationDialog.Launcher.showDefault(
                context as FragmentActivity,
                screenName,
                eventTime,
                func?.let { task -> { task.invoke(); Unit } }
            )
        ) {
            ExactAlarmDialog.Helper.showPermissionDialogIfNeeded(
                context as AppCompatActivity,
                screenName,
                eventTime,
                null
            )
        }
    }

    fun registerListeners(eventTime: Long, screenName: String) {
        this.screenName = screenName
        this.eventTime = eventTime
        preferences.registerPreferenceListener(prefListener)
        // EventBus rejects registering the same subscriber twice, so this check lets
        // registerListeners be called more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The drawer menu's dialog that asks to turn location on; closed once location permission is
     * held.
     */
    var actionTurnTransparentIos: BaseDialog? = null
    val navigateToEditNoti: MutableLiveData<Boolean> = MutableLiveData()
    val enableBackgroundLocationDetection: MutableLiveData<Boolean> = MutableLiveData()
    val usingLocalWeatherService: MutableLiveData<Boolean> = MutableLiveData()
    val useBackgroundLocationDetecion: MutableLiveData<Boolean> = MutableLiveData()
    val swipeRefreshEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The launchers of the notification permission and of its settings screen, set by the screen
     * that registered them; without them the permission is asked for directly.
     */
    var alertPermissionLauncher: ActivityResultLauncher<String>? = null
    var alertSettingsLauncher: ActivityResultLauncher<Intent>? = null
}
