/*
 * Gives notification services an unbindable base with a per-instance HandlerThread and
 * ServiceHandler, plus IO and main coroutine scopes that share one Job so that onDestroy cancels
 * both together. Subclasses call broadcastRefreshAndStop to ask listeners to refresh and then stop
 * themselves. loadAddressesForService and foregroundType both branch on the concrete subclass at
 * run time.
 */
package base

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.app.ServiceCompat
import com.obralix.weather.BaseApplication
import com.obralix.weather.services.DailyNotificationService
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.services.TomorrowNotificationService
import com.obralix.weather.services.WeatherNewsService
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.language.LanguageHelper
import app.toasts.AppLogger as Logger
import app.prefs.AppPreferences
import app.clicks.WeatherUtils

abstract class BaseNotificationService : Service() {
    /**
     * Parent of both scopes below, so cancelling it stops every coroutine launched from either
     * one.
     */
    private val job = Job()
    protected val ioScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + job + BaseApplication.appCoroutineContext())
    protected val mainScope =
        CoroutineScope(Dispatchers.Main + job + BaseApplication.appCoroutineContext())
    private lateinit var mServiceHandlerThread: HandlerThread
    lateinit var mServiceHandler: ServiceHandler

    override fun attachBaseContext(newBase: Context) {
        // The language is applied to the incoming context before super stores it, so resources
        // resolved through this service use the chosen language.
        LanguageHelper.applyLanguage(newBase)
        super.attachBaseContext(newBase)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("\n-----\n${javaClass.simpleName} - onCreate\n-----")
        // The thread is named after the concrete subclass and is started before its looper is
        // read. mServiceHandler is lateinit and usable only after this point.
        mServiceHandlerThread = HandlerThread(javaClass.simpleName).also { it.start() }
        mServiceHandler = ServiceHandler(this, mServiceHandlerThread.looper)
    }

    override fun onDestroy() {
        job.cancel()
        // A null token removes every pending callback and message, so none of them run after the
        // thread is asked to quit.
        mServiceHandler.removeCallbacksAndMessages(null)
        mServiceHandlerThread.quitSafely()

        Logger.log("\n-----\n${javaClass.simpleName} - onDestroy\n-----")
        super.onDestroy()
    }

    fun broadcastRefreshAndStop() {
        val intent = Intent("ACTION_REFRESH_NOTIFICATION")
        // False asks receivers to refresh without forcing a clear and re-init of their data.
        intent.putExtra("extra_force_clear_and_init_data", false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        // From API 24 the flag form removes the notification. Older releases use the boolean
        // overload, where true does the same.
        if (Build.VERSION.SDK_INT >= 24) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }

        stopSelf()
    }

    /**
     * Loads the relevant address(es) for this service's purpose.
     */
    fun loadAddressesForService(service: BaseNotificationService): List<Address?> {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(this)
        // The ids are chosen by the subclass type of service, while preferences and lookups use
        // this instance. The single-id services fall back to -1L when no id is stored, as does any
        // subclass not listed.
        return WeatherUtils.getAddressesByIds(
            this,
            when (service) {
                is TomorrowNotificationService -> preferencesHelper.tomorrowNotificationAddressIds
                is OngoingNotificationService -> listOf(
                    preferencesHelper.sharedPreferences.getLong("pref_address_id_for_on_going_notification", -1L)
                )

                is DailyNotificationService -> preferencesHelper.dailyNotificationAddressIds
                is WeatherNewsService -> listOf(
                    preferencesHelper.sharedPreferences.getLong("pref_address_id_for_weather_news", -1L)
                )
                else -> listOf(-1L)
            }
        )
    }

    /**
     * Whether notification views built with this service as their context use the landscape
     * wrapper; no service asks for it, so they keep the portrait one.
     */
    open val useLandscapeLayout: Boolean
        get() = false

    /**
     * The foreground service type the manifest declares for this service, passed to
     * startForeground from Android 10 on.
     */
    open val foregroundType: Int
        get() = if (Build.VERSION.SDK_INT >= 29) {
            try {
                // The type comes from the manifest entry of this concrete class. It is 0 if that
                // component is not found, and 0 below API 29.
                packageManager.getServiceInfo(ComponentName(this, javaClass), 0).foregroundServiceType
            } catch (e: PackageManager.NameNotFoundException) {
                0
            }
        } else {
            0
        }
}
