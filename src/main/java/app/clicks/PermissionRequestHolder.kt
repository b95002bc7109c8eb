/*
 * Drives the main screen's setup steps one after another and tracks the single system request
 * whose answer the main screen is waiting for. showNext ends the current step and walks forward
 * until a step reports that it must wait for the user. proceed, updateUi and complete move or end
 * that walk, and the index current and the flag finished are the state they share. request,
 * checkPermissions and requestLocationPermission launch system prompts or settings pages. A
 * launched request is parked in host.permissionRequest, its proceed clears it and resumes the
 * steps, and isHandled combines both states so nothing new starts while either is busy.
 */
package app.clicks

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity

/**
 * The permission and setup steps the main screen walks through once it is free to (consent, GPS,
 * location permission, dialogs, reminders), one at a time in the given order, and the permission
 * requests the screens send to the system, whose results come back to the main screen as
 * [Request]s.
 */
class PermissionRequestHolder(
    @JvmField val host: MainActivity,
    private val steps: List<PermissionStep>
) {

    /**
     * One step: offered only when available; requestPermission shows what the step asks for and
     * tells whether the step now waits for the user (false: nothing to wait for, the next step
     * follows at once).
     */
    interface PermissionStep {
        fun isAvailable(): Boolean
        fun requestPermission(): Boolean
        fun onActivated()
        fun onDeactivated()
    }

    /**
     * Something to run once the user has answered.
     */
    fun interface Action {
        fun perform()
    }

    enum class PermissionType {
        ENABLE_GPS,
        POST_NOTIFICATION,
        FULL_SCREEN_NOTIFICATION_PERMISSION,
        EXTRACT_ALARM,
        IGNORE_BATTERY_OPTIMIZE
    }

    /**
     * A request sent to the system; the main screen keeps it until its result comes back.
     */
    inner class Request(@JvmField val type: PermissionType, @JvmField val requestCode: Int) {

        /**
         * The answer came back: the request is done and the steps go on.
         */
        fun proceed() {
            // Clears before resuming, so isHandled no longer sees this request while showNext
            // picks the next step.
            clear()
            showNext()
        }

        fun clear() {
            // Only clears the slot if it still holds this request; a newer request stored by
            // request since then is left in place.
            if (host.permissionRequest === this) {
                host.permissionRequest = null
            }
        }
    }

    /**
     * Read once at construction; onPermissionResult writes the refusal count through these
     * preferences.
     */
    @JvmField
    val preferences: PreferencesHelper = AppPreferences.getInstance().getPreferencesHelper(host)

    /**
     * True once every step has run or the steps were stopped.
     */
    @JvmField
    var finished = false

    /**
     * The last permission answer the main screen was told of.
     */
    @JvmField
    var permissionGranted = false

    /**
     * The enable-GPS prompt while one is shown.
     */
    @JvmField
    var gpsDialog: Dialog? = null

    /**
     * Index into steps of the running step: -1 before the first showNext and steps.size once they
     * are over, so current in steps.indices means a step is active.
     */
    private var current = -1

    /**
     * True while a step runs or a request waits for its answer, so no other request is started.
     */
    val isHandled: Boolean
        get() = host.permissionRequest != null || (!finished && current in steps.indices)

    /**
     * Ends the current step and starts the next available one; a step with nothing to wait for is
     * passed at once. After the last step the holder is finished.
     */
    fun showNext() {
        // In this class finished only ever becomes true, so once the steps end or are stopped this
        // call does nothing.
        if (finished) return
        if (current in steps.indices) {
            steps[current].onDeactivated()
        }
        // Pre-increment moves past the step just ended. Example with steps A (unavailable), B
        // (available, requestPermission false) and C (available, true): from -1, A is skipped, B
        // is activated and deactivated again, and C is activated, so the loop returns with current
        // 2. The next call deactivates C, reaches 3 and sets finished.
        while (++current < steps.size) {
            val step = steps[current]
            if (step.isAvailable()) {
                step.onActivated()
                if (step.requestPermission()) return
                // Every onActivated is paired with an onDeactivated, also for a step that had
                // nothing to wait for.
                step.onDeactivated()
            }
        }
        finished = true
    }

    /**
     * The current step's answer is in; the next step follows.
     */
    fun proceed() {
        showNext()
    }

    /**
     * The current step is checked again: one that is no longer available is passed.
     */
    fun updateUi() {
        // Only a running step that has become unavailable is ended; a finished holder or an index
        // outside the steps is left alone.
        if (!finished && current in steps.indices && !steps[current].isAvailable()) {
            showNext()
        }
    }

    /**
     * Stops the steps, e.g. when the user leaves them.
     */
    fun complete() {
        if (current in steps.indices) {
            steps[current].onDeactivated()
        }
        // With the index past the end, isHandled depends only on whether a request is still
        // pending.
        current = steps.size
        finished = true
    }

    /**
     * Whether each asked permission is granted: location, background location, notifications.
     */
    fun hasAll(location: Boolean, backgroundLocation: Boolean, notification: Boolean): Boolean {
        // A false flag means that permission is not required. Example: hasAll(true, false, true)
        // with location granted but notifications refused returns false.
        return (!location || PermissionHelper.hasLocationPermission(host)) &&
            (!backgroundLocation || PermissionHelper.hasBackgroundLocationPermission(host)) &&
            (!notification || PermissionHelper.hasNotificationPermission(host))
    }

    /**
     * Asks for the first missing one of the given permissions; false when all are granted, true
     * when the request was made.
     */
    fun checkPermissions(location: Boolean, backgroundLocation: Boolean, notification: Boolean): Boolean {
        if (hasAll(location, backgroundLocation, notification)) return false
        // Notification permission is asked before location, and only one prompt goes out per call,
        // so a second missing permission needs another call.
        if (notification && !PermissionHelper.hasNotificationPermission(host)) {
            request(PermissionType.POST_NOTIFICATION, 104)
        } else {
            // Location goes through the plain system prompt with no refusal counting; with
            // background set but foreground missing, the foreground permission is asked first.
            requestLocationPermission(backgroundLocation, false, false)
        }
        return true
    }

    /**
     * Asks for location permission.
     */
    fun requestPermission() {
        PermissionHelper.requestLocationPermission(host, null)
    }

    /**
     * Sends a request to the system; the main screen checks it when the answer comes back.
     */
    fun request(type: PermissionType, requestCode: Int) {
        val request = Request(type, requestCode)
        // Stored before launching, so a result that comes back, or the catch below, finds this
        // request in the host.
        host.permissionRequest = request
        try {
            when (type) {
                PermissionType.POST_NOTIFICATION -> PermissionHelper.requestNotificationPermission(host, requestCode)
                PermissionType.FULL_SCREEN_NOTIFICATION_PERMISSION -> PermissionHelper.openFullScreenIntentSettings(host, null)
                // The location settings page is opened for a result under the given code, so its
                // return reaches the host.
                PermissionType.ENABLE_GPS ->
                    host.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
                // The exact-alarm settings page exists only from Android 12 (API 31); on earlier
                // versions the request is cleared at once, as there is nothing to wait for.
                PermissionType.EXTRACT_ALARM -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    host.startActivityForResult(
                        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${host.packageName}")),
                        requestCode
                    )
                } else {
                    request.clear()
                }
                PermissionType.IGNORE_BATTERY_OPTIMIZE -> host.startActivityForResult(
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${host.packageName}")),
                    requestCode
                )
            }
        } catch (e: Exception) {
            // No screen for the request: it is dropped, so the next one can be made.
            AppLogger.logException(e)
            request.clear()
        }
    }

    /**
     * Set by [requestLocationPermission]: a refused background request is counted when its
     * answer comes back.
     */
    private var countRefusal = false

    /**
     * Asks for location permission. With background, once the foreground permission is granted
     * and from Android 10 (API 29) on, for the background permission (request 103); otherwise for
     * the foreground one (102). With openSettings the app's settings page is opened instead of the
     * system prompt. With countRefusal a refused background request is counted in
     * "pref_do_not_allow_location_permission", which keeps the automatic request from asking again.
     */
    fun requestLocationPermission(background: Boolean, openSettings: Boolean, countRefusal: Boolean) {
        // Remembered for onPermissionResult, which reads it and then resets it.
        this.countRefusal = countRefusal
        // Background location is a separate permission only from Android 10, and it is asked for
        // only once foreground location is granted. In every other case the foreground request
        // goes out, even when background was asked for.
        if (background && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionHelper.hasLocationPermission(host)) {
            if (openSettings) {
                PermissionHelper.openAppDetailsSettings(host, null, 103)
            } else {
                ActivityCompat.requestPermissions(host, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 103)
            }
        } else if (openSettings) {
            PermissionHelper.openAppDetailsSettings(host, null, 102)
        } else {
            requestPermission()
        }
    }

    /**
     * The answer to the background location request (103) is in: a refusal is counted when the
     * request asked for it, and no request is pending any more.
     */
    fun onPermissionResult() {
        // Counts only when counting was asked for and background location is still missing.
        // Example: a stored count of 1 becomes 2 after one more refusal.
        if (countRefusal && !PermissionHelper.hasBackgroundLocationPermission(host)) {
            val sharedPreferences = preferences.sharedPreferences
            val refusals = sharedPreferences.getInt("pref_do_not_allow_location_permission", 0)
            sharedPreferences.edit().putInt("pref_do_not_allow_location_permission", refusals + 1).apply()
        }
        // Reset here so that a later request that did not ask for counting is not counted.
        countRefusal = false
        host.isBackgroundLocationPending = false
    }
}
