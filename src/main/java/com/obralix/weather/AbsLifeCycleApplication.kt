/*
 * Tracks activity and process lifecycle events to decide when an app session starts and ends, and
 * passes that state on to the ad manager and analytics. onCreate registers this object for
 * activity callbacks and process events and loads analytics settings from the "firebase_prefs"
 * store. Activity callbacks keep the last resumed and stopped activity as (simple class name,
 * hashCode) pairs, a started count and pause/resume maps. Creating MainActivity while no session
 * timestamp is set opens a session. A process stop with no activities left, or a destroy that
 * leaves neither pair set, leads to the session ending.
 */
package com.obralix.weather

import ads.AdManager
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BaseApp
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdActivity
import com.google.gson.Gson
import com.gartevia.webhook.WebhookApi
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models.TimeOpenAppEv
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.Dispatchers
import app.analytics2.Analytics
import app.analytics2.AnalyticsHelper
import app.analytics2.ConfigHolder
import app.analytics2.TestLogMode
import app.common.callbacks.DrawableAndAppSupplier
import formatting.PropertyValueFormatter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.clicks.PermissionHelper as PermissionUtils
import app.prefs.AppPreferences
import app.lifecycle.session.delayCheckEndSession
import app.ui.base.BaseActivity
import app.toasts.AndroidUtils

/**
 * Only the started counter is atomic; the other state fields are plain and are written from the
 * lifecycle callbacks.
 */
@SuppressLint("LogNotTimber")
abstract class AbsLifeCycleApplication : BaseApp(),
	Application.ActivityLifecycleCallbacks,
	LifecycleEventObserver {
	companion object {
		const val DEFAULT_VALUE = 0
	}

	/**
	 * Pending delayCheckEndSession coroutine; it is cancelled and replaced each time a destroy
	 * leaves both tracked pairs null, so only the latest such destroy drives the check.
	 */
	var sessionCleanupJob: Job? = null
	/**
	 * Set on every start and resume, so it names the last activity to reach either state;
	 * onActivityDestroyed clears it only for a MainActivity with the same hash.
	 */
	var resumedActivity: Pair<String, Int>? = null
	/**
	 * Null means no activity has stopped yet or the stopped one was destroyed; onActivityCreated
	 * treats null as a fresh launch.
	 */
	var stoppedActivity: Pair<String, Int>? = null
	/**
	 * Set when a session opens and cleared by the next onActivityStarted, so that first start does
	 * not count as a return from background.
	 */
	var sessionJustStarted = false
	var inBackground = false
	/**
	 * Zero means no open session; setAppOpenedTimestamp writes it to both this field and
	 * preferences.
	 */
	@JvmField var appOpenedTimestamp = 0L
	val logTag = "AbsLifeCycleApplication"

	/**
	 * Incremented on each start and decremented on each stop; hasNoStartedActivities reads it.
	 */
	val startedActivityCount = AtomicInteger()
	/**
	 * Both maps are keyed by activity hashCode; an entry moves between them on pause and resume
	 * and leaves both on destroy.
	 */
	val pausedActivities = HashMap<Int, String>()
	val resumedActivities = HashMap<Int, String>()

	// ---- Helpers ----------------------------------------------------------
	fun endSession() {
		inBackground = true
		// Zeroing the timestamp lets the next MainActivity creation open a new session.
		setAppOpenedTimestamp(0L)
		NotificationFullScreenActivity.shownNotifications.clear()
		Log.e(logTag, "END_SESSION!")
	}

	// Tell the ad manager whether a full-screen notification is in the foreground
	fun updateFullScreenState(force: Boolean) {
		// With force false, the flag becomes true only if an activity is started, the last resumed
		// one is NotificationFullScreenActivity and its hash is absent from pausedActivities; a
		// notification screen that was resumed and then paused therefore gives false.
		var isFullScreen = force
		if (!isFullScreen && !hasNoStartedActivities()) {
			if (resumedActivity?.first == "NotificationFullScreenActivity") {
				if (!pausedActivities.containsKey(resumedActivity?.second)) {
					isFullScreen = true
				}
			}
		}
		AdManager.getInstance().setFullScreenNotificationShowing(isFullScreen)
	}

	fun initFirebaseConfig() {
		// This must run first, because the blocks below call chronology to get the Context; if
		// that yields null, the webhook mode is not saved and the event config is skipped.
		ConfigHolder.chronology = DrawableAndAppSupplier(this, 1)
		val group = getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).getString("webhook_group_name", null)
		val user = getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).getString("webhook_user_name", null)
		val key = getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).getString("webhook_password", null)
		// When all three webhook credentials are stored, the webhook is set up and WEBHOOK is
		// saved as the log mode, so the read below picks it up; otherwise the previously saved
		// mode, or NONE, applies.
		if (group != null && user != null && key != null) {
			WebhookApi.initialize(group, user, key)
			val mode = TestLogMode.WEBHOOK
			(ConfigHolder.chronology?.invoke() as Context?)?.let { context ->
				context
					.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
					.edit()
					.putString("test_log_mode", mode.name)
					.apply()
			}
		}
		val savedMode = getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).getString("test_log_mode", TestLogMode.NONE.name)
		// The stored name must match a TestLogMode constant for valueOf to accept it.
		val mode = TestLogMode.valueOf(savedMode ?: TestLogMode.NONE.name)
		AnalyticsHelper.testLogMode = mode
		(ConfigHolder.chronology?.invoke() as Context?)?.let { context ->
			val eventConfigJson = context
				.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
				.getString("event_config", null)
			eventConfigJson?.let {
				// If the JSON fails to parse, the trace is printed and
				// AnalyticsHelper.eventConfigs keeps its earlier value.
				try {
					val eventConfigs = Gson().fromJson(it, EventConfigs::class.java)
					AnalyticsHelper.eventConfigs = eventConfigs
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}

	}

	fun hasNoStartedActivities(): Boolean = startedActivityCount.get() <= 0

	fun reportDaysSinceInstall() {
		// The install time comes from package info, using the flags overload on Tiramisu and
		// later; if the lookup fails it falls back to now, which gives 0 days.
		val firstInstallTime = try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				packageManager.getPackageInfo(
					packageName,
					PackageManager.PackageInfoFlags.of(0)
				)
			} else {
				packageManager.getPackageInfo(packageName, 0)
			}.firstInstallTime
		} catch (e: PackageManager.NameNotFoundException) {
			System.currentTimeMillis()
		}

		val oneDayInMs = TimeUnit.DAYS.toMillis(1)
		val diffMs = System.currentTimeMillis() - firstInstallTime
		// Whole days, rounded down: an install 36 hours ago gives 129600000 / 86400000 = 1, sent
		// as the number formatted with the "day_" prefix; a zero or negative difference gives 0.
		val daysSinceInstall = if (diffMs > 0) (diffMs / oneDayInMs).toInt() else 0
		Analytics.setUserProperty(UserPropertyEv(
			"days_since_install",
			PropertyValueFormatter.format(daysSinceInstall, "day_")
		))
	}

	/**
	 * Logs the current hour together with the hour of the previous open and the minutes since it,
	 * then stores now, so each call measures the gap from the previous call.
	 */
	fun reportTimeOpenApp() {
		val now = System.currentTimeMillis()
		val prefs = applicationContext.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
		val lastTs = prefs.getLong("last_time_open_app", 0L)

		val hourNow = AndroidUtils.formatDate(now, "HH").toIntOrNull() ?: 0
		val lastHour = if (lastTs != 0L) AndroidUtils.formatDate(lastTs, "HH").toIntOrNull() else null
		// On the first call the stored value is 0, so both of these are null and are sent as empty
		// strings; opens at 08:10 and then 09:40 give "9", "8" and "90".
		val minutesSinceLast = if (lastTs != 0L) ((now - lastTs) / (60 * 1000)) else null

		val timeOpenAppEv = TimeOpenAppEv(hourNow.toString(), lastHour?.toString() ?: "", minutesSinceLast?.toString() ?: "")
		AnalyticsHelper.logEvent("time_open_app_ev", timeOpenAppEv.toBundle(), AnalyticsHelper.eventConfigs.timeOpenAppEvEnable)

		applicationContext.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
			.edit()
			.putLong("last_time_open_app", now)
			.apply()
	}

	fun updateSessionForActivity(activity: BaseActivity, inStopMethod: Boolean) {
		// The stopped flag becomes true on the stop path and false only when this activity is the
		// tracked resumed one; any other call leaves it unchanged.
		if (resumedActivity != null && resumedActivity?.second == activity.hashCode() && !inStopMethod) {
			AdManager.getInstance().setActivityStopped(false)
		} else if (inStopMethod) {
			AdManager.getInstance().setActivityStopped(true)
		}
	}

	fun markActivityPaused(activity: Activity) {
		// This is used on both pause and stop, so a stopped activity also appears as paused.
		pausedActivities[activity.hashCode()] = activity::class.java.simpleName
		resumedActivities.remove(activity.hashCode())
	}

	fun setAppOpenedTimestamp(value: Long) {
		appOpenedTimestamp = value
		// The preference write uses apply, so it finishes asynchronously after the field is
		// already set.
		applicationContext
			.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
			.edit()
			.putLong("app_opened_timestamp", value)
			.apply()
	}


	// ---- Lifecycle & ActivityLifecycleCallbacks --------------------------
	override fun onCreate() {
		super.onCreate()
		registerActivityLifecycleCallbacks(this)
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
		// The config is loaded once at startup; onActivityCreated loads it again when a session
		// opens, to pick up preferences changed since then.
		initFirebaseConfig()

	}

	/**
	 * This handles ProcessLifecycleOwner events, which describe the whole app and not a single
	 * activity.
	 */
	final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		// Check background vs foreground by activity stack count
		val activityList = ActivityUtils.getActivityList()
		val size = activityList.size
		Log.e(logTag, "onStateChanged, event = $event, activities = $size")
		when (event) {
			Lifecycle.Event.ON_START -> {
				// A time-open event is reported here only while a session is open.
				if (appOpenedTimestamp > 0L) {
					reportTimeOpenApp()
				}
				inBackground = false
				// The broadcast is sent only when the last stopped and last resumed activities
				// share a class name and that name is MainActivity, meaning the user came back to
				// the main screen.
				if (stoppedActivity?.first == resumedActivity?.first) {
					if (resumedActivity?.first == "MainActivity") {
						val intent = Intent("ACTION_ON_USER_RETURN_APP")
						LocalBroadcastManager
							.getInstance(this)
							.sendBroadcast(intent)
					}
				}
			}
			Lifecycle.Event.ON_STOP -> {
				inBackground = true
				AnalyticsHelper.onAppBackground()
				// The session ends here only if no activities remain; otherwise the destroy path
				// checks again later.
				if (activityList.isEmpty()) {
					endSession()
				}
			}
			else -> {}
		}
	}

	final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		// True when the last stopped activity was one of the two full-screen notification screens.
		val hasModulesMain = stoppedActivity?.first == "NotificationFullScreenActivity" ||
				stoppedActivity?.first == "TomorrowNotificationFullScreenActivity"
		// A session opens only for MainActivity on a fresh launch or after a notification screen,
		// and only while no timestamp is set.
		if (activity is MainActivity && (stoppedActivity == null || hasModulesMain)) {
			if (appOpenedTimestamp == 0L) {
				initFirebaseConfig()
				setAppOpenedTimestamp(System.currentTimeMillis())

				if (AppPreferences.instance == null) {
					AppPreferences.instance = AppPreferences()
				}
				val pref: PreferencesHelper = AppPreferences.instance!!.getPreferencesHelper(this)
				// The default of -1 makes the first session number 0, then 1, 2 and so on.
				val numOpen = pref.sharedPreferences.getInt("pref_session_number", -1) + 1
				pref.putInt(numOpen, "pref_session_number")

				sessionJustStarted = true

				Log.e(logTag, "START_SESSION! -> Set appOpenedTimestamp = $appOpenedTimestamp")

				// The rest runs on the IO dispatcher, away from the main thread, and reads the
				// session number back from preferences.
				GlobalScope.launch(Dispatchers.IO) {
					reportDaysSinceInstall()
					if (AppPreferences.instance == null) {
						AppPreferences.instance = AppPreferences()
					}
					val numOpen = AppPreferences.instance!!
						.getPreferencesHelper(this@AbsLifeCycleApplication)
						.sharedPreferences
						.getInt("pref_session_number", -1)
					Analytics.setUserProperty(UserPropertyEv(
						"user_open_app_in_session_n",
						PropertyValueFormatter.format(numOpen, "session_")
					))

					val context = this@AbsLifeCycleApplication
					val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
					val appContext = BaseApplication.instance?.applicationContext
					// This is false only when both hold: there is no app context or battery
					// optimizations are not ignored, and the device is on API 31 or later and
					// cannot schedule exact alarms; so on API 30 it is always true.
					val scheduleExact =
						!((appContext == null || !PermissionUtils.isIgnoringBatteryOptimizations(appContext))
								&& (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()))

					Analytics.logAllowPermission(AllowPermission.ALARM, scheduleExact)

					val ignoringBattery = PermissionUtils.isIgnoringBatteryOptimizations(context)
					Analytics.logAllowPermission(AllowPermission.BATTERY_OPTIMIZATION, ignoringBattery)

					val postNotification = PermissionUtils.hasNotificationPermission(context)
					Analytics.logAllowPermission(AllowPermission.POST_NOTIFICATION, postNotification)
					val fullScreenNotification = PermissionUtils.canUseFullScreenIntent(context)
					Analytics.logAllowPermission(AllowPermission.FULL_SCREEN_NOTIFICATION, fullScreenNotification)
					val overlayPermission = PermissionUtils.canDrawOverlays(context)
					Analytics.logAllowPermission(AllowPermission.OVERLAY_PERMISSION, overlayPermission)
					val locationPermission = PermissionUtils.hasLocationPermission(context)
					Analytics.logAllowPermission(AllowPermission.LOCATION, locationPermission)
					val locationBackgroundPermission = PermissionUtils.hasBackgroundLocationPermission(context)
					Analytics.logAllowPermission(AllowPermission.LOCATION_BACKGROUND, locationBackgroundPermission)

					// A session that opens after a notification screen also reports a time-open
					// event.
					if (hasModulesMain) {
						reportTimeOpenApp()
					}
				}
			}
		}
		// Finish any other MainActivity instances
		if (activity is MainActivity && resumedActivity != null) {
			val mainActivities = ActivityUtils
				.getActivityList()
				.filterIsInstance<MainActivity>()
			mainActivities.forEach { act ->
				if (act.hashCode() != activity.hashCode()) {
					Log.e(logTag, "Finish MainActivity instance " + act.hashCode())
					act.finish()
				}
			}
		}
	}

	final override fun onActivityDestroyed(activity: Activity) {
		Log.d(logTag, "onActivityDestroyed: ${activity.javaClass.simpleName}, instance: ${activity.hashCode()}")

		pausedActivities.remove(activity.hashCode())
		resumedActivities.remove(activity.hashCode())

		// resumedActivity is cleared only for MainActivity, while stoppedActivity is cleared for
		// any matching class and hash.
		if (activity.javaClass.simpleName == "MainActivity" &&
			resumedActivity?.second == activity.hashCode()
		) {
			resumedActivity = null
		}
		if (stoppedActivity?.first == activity.javaClass.simpleName &&
			stoppedActivity?.second == activity.hashCode()
		) {
			stoppedActivity = null
		}

		if (resumedActivity == null && stoppedActivity == null) {
			sessionCleanupJob?.cancel()
			sessionCleanupJob = GlobalScope.launch(
				block = { delayCheckEndSession(this@AbsLifeCycleApplication) }
			)
		}
	}

	final override fun onActivityPaused(activity: Activity) {
		Log.d(logTag, "onActivityPaused: ${activity.javaClass.simpleName}, instance: ${activity.hashCode()}")
		markActivityPaused(activity)
	}

	final override fun onActivityResumed(activity: Activity) {
		resumedActivity = Pair(activity.javaClass.simpleName, activity.hashCode())
		resumedActivities[activity.hashCode()] = activity.javaClass.simpleName
		pausedActivities.remove(activity.hashCode())

		// sendBroadcast sends a global broadcast, unlike the local one used for the user-return
		// action.
		if ("AdActivity" == resumedActivity?.first) {
			sendBroadcast(Intent("ACTION_ON_INTER_AD_OVERLAY"))
		}
		// Resuming any activity other than the notification screen clears the ad manager's
		// full-screen flag.
		if (resumedActivity?.first != "NotificationFullScreenActivity") {
			AdManager.getInstance().setFullScreenNotificationShowing(false)
		}
		Log.i(logTag, "onActivityResumed: ${activity.javaClass.simpleName}, instance: ${activity.hashCode()}")
	}

	final override fun onActivityStarted(activity: Activity) {
		startedActivityCount.getAndIncrement()
		resumedActivity = Pair(activity.javaClass.simpleName, activity.hashCode())
		Log.d(logTag, "onActivityStarted: ${activity.javaClass.simpleName}, instance: ${activity.hashCode()}")

		// inBackground still holds the value from the last process event, so a start after a
		// process stop counts as a return, unless the session just opened or the activity is an ad
		// or notification screen.
		val isShowAppOpenAd =
			inBackground
					&& !sessionJustStarted
					&& activity !is AdActivity
					&& activity !is NotificationFullScreenActivity

		if (isShowAppOpenAd) {
			reportDaysSinceInstall()
		}
		// This is cleared on every start, so only the first start after a session opens is exempt.
		sessionJustStarted = false
	}

	final override fun onActivityStopped(activity: Activity) {
		startedActivityCount.getAndDecrement()
		// Each stop replaces the pair, so only the most recently stopped activity is kept.
		stoppedActivity = Pair(activity.javaClass.simpleName, activity.hashCode())
		markActivityPaused(activity)
		Log.d(logTag, "onActivityStopped: ${activity.javaClass.simpleName}, instance: ${activity.hashCode()}")
	}

	final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		// No-op
	}
}
