/*
 * Runs one pass of the daily weather notification each time its alarm fires. onStartCommand sets
 * the next alarm, then initData launches InitDataCoroutine on serviceScope to start each address's
 * work. Loaded, error and timeout results all go through onWeatherResult. That method reads the
 * stored weather and posts it through onWeatherUpdated, and every finished address id ends up in
 * completedAddresses. finishIfDone stops the service once every non-null id in addresses is in
 * that set, and does nothing while isInitializingData is true.
 */
package com.obralix.weather.services

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.ServiceCompat
import app.clicks.NotificationScheduler
import app.notification.DailyNotificationWrapper
import app.services.tasks.InitDataCoroutine
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather2.DetectLocationHelper
import base.BaseWeatherDataService
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Posts the daily weather notification (one per address picked in the notification settings) when
 * its alarm fires at the morning or afternoon time: each address's stored weather is shown first,
 * then its fresh forecast. The service stops once every address got its fresh notification.
 */
open class DailyNotificationService : BaseWeatherDataService() {

    /**
     * Runs the notification work. It is not tied to the service's own job, so a notification on
     * its way is still posted after the service has stopped.
     */
    val serviceScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The addresses of this run, in the stored order. */
    val addresses = ArrayList<Address?>()

    /** Ids of the addresses whose fresh notification was posted in this run. */
    val completedAddresses = HashSet<Long>()

    /** True while InitDataCoroutine is still starting the addresses' work. */
    @Volatile
    var isInitializingData = false

    var weatherRepository: WeatherDataStore? = null
    var locationHelper: DetectLocationHelper? = null

    private val initTasks = ArrayList<Deferred<Unit>>()

    /** Builds and posts this service's notification. */
    open val notificationWrapper: DailyNotificationWrapper by lazy { DailyNotificationWrapper(this) }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log(javaClass.simpleName + " - onStartCommand")
        // The alarm that started this run is used up: the next one is set.
        rescheduleAlarm()
        initData()
        // If the process is killed, the system does not restart this service; the rescheduled
        // alarm is what starts the next run.
        return START_NOT_STICKY
    }

    /** Sets the alarm of the next run. */
    open fun rescheduleAlarm() {
        NotificationScheduler.rescheduleDailyNotifications(this)
    }

    override fun initData() {
        // The repository and location helper are looked up only when unset, so values assigned
        // before initData are kept.
        initDependencies()
        if (weatherRepository == null) {
            weatherRepository = WeatherManager.getInstance().getDataStore(this)
        }
        if (locationHelper == null) {
            locationHelper = DetectLocationHelper.getInstance(this)
        }
        serviceScope.launch {
            // The check below runs after run returns. With no non-null address the service stops
            // at once; otherwise finishIfDone handles the case where every address already
            // finished during init.
            InitDataCoroutine(this@DailyNotificationService, initTasks).run(this)
            if (addresses.none { it != null }) {
                onNoAddressAvailable()
            } else {
                finishIfDone()
            }
        }
    }

    public override fun getAddressList(): List<Address?>? = loadAddressesForService(this)

    fun loadWeatherData(address: Address, isSilent: Boolean) {
        requestWeatherUpdate(address, isSilent)
    }

    /**
     * Uses the same id 1003 and channel as OngoingNotificationService's foreground notification.
     */
    override fun createForegroundNotification(): ForegroundNotification = ForegroundNotification(
        1003,
        "Weather Ongoing Notification",
        "ongoing_notification_channel_id",
        NotificationManager.IMPORTANCE_DEFAULT,
        getString(R.string.notification_weather_title),
        getString(R.string.msg_loading_weather)
    )

    override fun onNoAddressAvailable() {
        AppLogger.log(javaClass.simpleName + " - no address to notify")
        finishService()
    }

    /**
     * Address changes need no action here; only weather results count toward finishing the run.
     */
    override fun onAddressUpdated(address: Address) {
    }

    /**
     * The fresh forecast of [address] arrived (or the fetch failed and the stored one is used).
     */
    override fun onWeatherUpdated(address: Address, weatherEntity: WeatherEntity) {
        // The notification is posted before the id is recorded, so finishIfDone cannot stop the
        // service before this post.
        notificationWrapper.showNotification(address, weatherEntity, null)
        // completedAddresses is a HashSet that IO coroutines and callbacks both touch, so every
        // access locks on it.
        synchronized(completedAddresses) {
            completedAddresses.add(address.id)
        }
        finishIfDone()
    }

    override fun onWeatherLoaded(addressId: Long, data: String) {
        // Loaded, error and timeout all end the same way: whatever weather is stored for the
        // address is what gets shown.
        onWeatherResult(addressId)
    }

    override fun onWeatherError(addressId: Long, data: String) {
        onWeatherResult(addressId)
    }

    override fun onWeatherTimeout(addressId: Long) {
        onWeatherResult(addressId)
    }

    /**
     * The current location was detected (or not): the current address's forecast is fetched.
     */
    override fun onDone() {
        // Only current-location entries are fetched here. The repository's current address is used
        // when there is one; otherwise the entry from addresses is used.
        addresses.filterNotNull().filter { it.isCurrentAddress }.forEach { address ->
            val current = weatherRepository?.getCurrentAddress() ?: address
            loadWeatherData(current, true)
        }
    }

    override fun onElapsed(elapsed: Long) {
        // When the wait runs out, it is handled like a finished detection, so the current address
        // is still fetched.
        onDone()
    }

    private fun onWeatherResult(addressId: Long) {
        serviceScope.launch {
            // The address is looked up in this run's list, then in the database. An id found in
            // neither is dropped and is never marked done.
            val address = addresses.firstOrNull { it?.id == addressId }
                ?: weatherRepository?.getAddressById(addressId)
                ?: return@launch
            val weatherEntity = weatherRepository?.getWeatherEntityByAddressId(addressId)
            if (weatherEntity != null) {
                onWeatherUpdated(address, weatherEntity)
            } else {
                // With no stored weather nothing is shown, but the address still counts as done so
                // the run can end.
                synchronized(completedAddresses) {
                    completedAddresses.add(addressId)
                }
                finishIfDone()
            }
        }
    }

    /**
     * Stops the service once every address of this run has its fresh notification.
     */
    private fun finishIfDone() {
        // While init is still running, addresses may not yet hold every address, so checking now
        // could stop the run too early.
        if (isInitializingData) return
        val ids = addresses.filterNotNull().map { it.id }
        val done = synchronized(completedAddresses) { completedAddresses.containsAll(ids) }
        // containsAll on an empty id list is true, so isNotEmpty keeps an empty run from ending
        // here; onNoAddressAvailable handles that case.
        if (ids.isNotEmpty() && done) {
            finishService()
        }
    }

    fun stopForegroundCompat() {
        // STOP_FOREGROUND_REMOVE also takes the foreground notification down.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    fun finishService() {
        stopForegroundCompat()
        stopSelf()
    }
}
