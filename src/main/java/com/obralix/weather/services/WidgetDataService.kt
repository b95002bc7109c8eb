/*
 * Requests come in through update. It posts a ForegroundServiceStarter to the main thread, which
 * starts this service with the widget id, the address id and the force flag. onStartCommand files
 * the widget under its address in waitingWidgets and launches a WidgetFetchWeatherJob on the IO
 * scope. Results arrive through two helpers: DetectLocationHelper calls onDone or onElapsed, and
 * WeatherDataHelper calls onWeatherLoaded or onWeatherError. Success, error and a failed job all
 * end in finishAddress, which releases every widget waiting on that address and stops the service
 * once none is left. waitingWidgets is touched from IO coroutines and from the helpers' callbacks,
 * so every access takes its lock. address is a single field that the job and onElapsed both set,
 * and fetchWeatherData reads it.
 */
package com.obralix.weather.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import api.callback.WeatherCallback
import app.services.tasks.ForegroundServiceStarter
import app.services.tasks.WidgetFetchWeatherJob
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather2.DetectLocationHelper
import app.weather2.ResultListener
import app.weather4.WeatherDataHelper
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Fetches the weather of one home screen widget's address, then has that widget redrawn from the
 * stored data. Each request names the widget and its address; when the fetch for an address
 * ends, every widget waiting on it leaves WidgetHelper.pendingUpdates, the address's fetch time is
 * kept in WidgetHelper.addressIdCache (the 2 minute throttle of AbstractWidgetProvider.updateWidget)
 * and the widget gets an update broadcast. The service stops once no widget is waiting.
 */
class WidgetDataService : Service(), WeatherCallback, ResultListener {

    /**
     * Only one address is held, so with fetches for several addresses under way, the one set last
     * is the one fetchWeatherData uses.
     */
    var address: Address? = null
    var addressRepository: WeatherDataStore? = null
    var locationHelper: DetectLocationHelper? = null
    private var weatherHelper: WeatherDataHelper? = null

    /** Address id to the widget ids waiting for its weather. */
    private val waitingWidgets = HashMap<Long, MutableSet<Int>>()
    /**
     * The SupervisorJob keeps one failing fetch from cancelling the others. The jobs run on the IO
     * dispatcher.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Entered in onCreate and again on every start, because the service is started with
        // startForegroundService and must call startForeground promptly.
        startInForeground()
        addressRepository = WeatherManager.getInstance().getDataStore(this)
        locationHelper = DetectLocationHelper.getInstance(this)
        weatherHelper = WeatherDataHelper(this, this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        // Missing extras fall back to widget -1, address -1 and no force.
        val appWidgetId = intent?.getIntExtra(EXTRA_WIDGET_ID, -1) ?: -1
        val addressId = intent?.getLongExtra(EXTRA_ADDRESS_ID, -1L) ?: -1L
        val canLoadCurrentLocation = intent?.getBooleanExtra(EXTRA_FORCE, false) ?: false
        // A negative address id means there is nothing to fetch. The widget is released at once,
        // and it is redrawn only if its own id is valid.
        if (addressId < 0L) {
            finishWidget(appWidgetId)
            stopIfIdle()
            return START_NOT_STICKY
        }
        synchronized(waitingWidgets) {
            // Widgets on the same address share one set, so a single result finishes all of them;
            // a repeated widget id is stored once.
            waitingWidgets.getOrPut(addressId) { HashSet() }.add(appWidgetId)
        }
        // Every start launches its own job, even when the same address is already being fetched.
        serviceScope.launch {
            try {
                WidgetFetchWeatherJob(this@WidgetDataService, addressId, canLoadCurrentLocation).fetch()
            } catch (e: Exception) {
                AppLogger.logError(e)
                // Any failure of the job is handled like a missing address, so the waiting widgets
                // are still released and redrawn.
                onAddressNotFound(addressId)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks are detached before the scope is cancelled, so no helper calls into a
        // destroyed service.
        locationHelper?.removeCallback(this)
        weatherHelper?.detachCallback()
        serviceScope.cancel()
    }

    /** Fetches the weather of the address loaded by WidgetFetchWeatherJob. */
    fun fetchWeatherData() {
        // With no address loaded yet, nothing is fetched and the widgets stay waiting.
        val current = address ?: return
        weatherHelper?.getWeatherData(current.latitude, current.longitude, current.id, false)
    }

    /** The address was deleted: its widgets are redrawn with whatever resolves for them now. */
    fun onAddressNotFound(addressId: Long) {
        // Releases the address's widgets exactly as a finished fetch does.
        finishAddress(addressId)
    }

    // ---------- location detection (ResultListener) ----------

    /** Detection failed: the stored coordinates of the address are fetched. */
    override fun onDone() {
        fetchWeatherData()
    }

    /** Detection succeeded: the current address was updated, so it is read again and fetched. */
    override fun onElapsed(value: Long) {
        // The row is read on the IO scope because it comes from the data store.
        serviceScope.launch {
            val detected = addressRepository?.getAddressById(value)
            if (detected != null) {
                val previousId = address?.id
                address = detected
                // The widgets waited on the address they were given, which may be the same row.
                if (previousId != null && previousId != detected.id) {
                    synchronized(waitingWidgets) {
                        // The waiting set moves to the detected row's id, so the result for that
                        // id finishes these widgets. For example, widgets filed under 5 move under
                        // 9 when detection returns row 9.
                        waitingWidgets.remove(previousId)?.let {
                            waitingWidgets.getOrPut(detected.id) { HashSet() }.addAll(it)
                        }
                    }
                }
            }
            // Runs even when the row was not found, fetching whichever address is already held.
            fetchWeatherData()
        }
    }

    // ---------- weather fetch (WeatherCallback) ----------

    override fun onWeatherLoaded(addressId: Long, data: String?) {
        // A loaded result and an error both release the address's widgets.
        finishAddress(addressId)
    }

    override fun onWeatherError(addressId: Long, data: String?) {
        finishAddress(addressId)
    }

    /** A new fetch has started for the address; the result follows. */
    override fun onWeatherTimeout(addressId: Long) {
    }

    private fun finishAddress(addressId: Long) {
        // The time is recorded on errors too, so the throttle also applies after a failed fetch.
        // elapsedRealtime is not affected by changes to the wall clock.
        WidgetHelper.addressIdCache[addressId] = SystemClock.elapsedRealtime()
        // The set is removed under the lock and walked outside it. An address nobody waits on
        // yields an empty set, so only the idle check runs.
        val widgetIds = synchronized(waitingWidgets) { waitingWidgets.remove(addressId) } ?: HashSet()
        for (widgetId in widgetIds) {
            finishWidget(widgetId)
        }
        stopIfIdle()
    }

    private fun finishWidget(appWidgetId: Int) {
        // Pending marks are keyed by the widget id as a string, and the mark is cleared even for a
        // negative id.
        WidgetHelper.pendingUpdates.remove(appWidgetId.toString())
        // Only a real widget id is redrawn; -1 from a missing extra is skipped.
        if (appWidgetId >= 0) {
            WidgetUtils.refreshWidgetId(applicationContext, appWidgetId)
        }
    }

    private fun stopIfIdle() {
        val idle = synchronized(waitingWidgets) { waitingWidgets.isEmpty() }
        if (idle) {
            // Stops only when no address has widgets waiting.
            stopSelf()
        }
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from API 26 onward, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.widgets_update_channel), NotificationManager.IMPORTANCE_MIN)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_weather_notif)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.widgets_updating_weather))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        // Uses the same id every time, so repeated calls update one notification rather than
        // adding new ones.
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        /**
         * Shares its channel with WidgetsControllerService, but its notification id differs (1104
         * against 1105), so both services can be in the foreground at once.
         */
        private const val CHANNEL_ID = "widget_data_update"
        private const val NOTIFICATION_ID = 1104
        private const val EXTRA_WIDGET_ID = "extra_widget_id"
        private const val EXTRA_ADDRESS_ID = "extra_address_id"
        private const val EXTRA_FORCE = "extra_force_update"

        /**
         * Starts a fetch for the widget's address. force also lets a current-location address be
         * detected again. ForegroundServiceStarter runs on the main thread and, when the start
         * fails, clears the widget's pending mark and redraws it.
         */
        @JvmStatic
        fun update(appWidgetId: Int, addressId: Long, context: Context, force: Boolean) {
            val intent = Intent(context, WidgetDataService::class.java).apply {
                putExtra(EXTRA_WIDGET_ID, appWidgetId)
                putExtra(EXTRA_ADDRESS_ID, addressId)
                putExtra(EXTRA_FORCE, force)
            }
            // Uses the application context so the start does not hold on to the caller. The start
            // always happens on the main thread, whichever thread update was called from.
            Handler(Looper.getMainLooper()).post(ForegroundServiceStarter(context.applicationContext, intent, appWidgetId))
        }
    }
}
