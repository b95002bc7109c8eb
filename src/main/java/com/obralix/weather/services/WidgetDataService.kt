package com.obralix.weather.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.services.tasks.ForegroundServiceStarter
import app.services.tasks.WidgetFetchWeatherJob
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather2.DetectLocationHelper
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import base.BaseWeatherDataService
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch

/**
 * Fetches the weather of a widget's address (detecting the current location first when the
 * address is the current one) and redraws the widget when it arrives. The service stops when no
 * widget waits any more.
 */
class WidgetDataService : BaseWeatherDataService() {

    /** The address of the last widget request. */
    var address: Address? = null
    var addressRepository: WeatherDataStore? = null
    var locationHelper: DetectLocationHelper? = null

    /** Widgets waiting for their address's weather, by address id. */
    private val waitingWidgets = HashMap<Long, MutableSet<Int>>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val widgetId = intent?.getIntExtra(EXTRA_WIDGET_ID, -1) ?: -1
        val addressId = intent?.getLongExtra(EXTRA_ADDRESS_ID, -1L) ?: -1L
        val canLoadCurrentLocation = intent?.getBooleanExtra(EXTRA_LOAD_CURRENT_LOCATION, false) ?: false
        initDependencies()
        if (addressRepository == null) {
            addressRepository = WeatherManager.getInstance().getDataStore(this)
        }
        if (locationHelper == null) {
            locationHelper = DetectLocationHelper.getInstance(this)
        }
        synchronized(waitingWidgets) {
            waitingWidgets.getOrPut(addressId) { HashSet() }.add(widgetId)
        }
        ioScope.launch {
            WidgetFetchWeatherJob(this@WidgetDataService, addressId, canLoadCurrentLocation).fetch()
        }
        return START_NOT_STICKY
    }

    fun fetchWeatherData() {
        address?.let { requestWeatherUpdate(it, false) }
    }

    /**
     * The widget's address was deleted: its widgets are redrawn (with whatever they show now).
     */
    fun onAddressNotFound(addressId: Long) {
        AppLogger.log("WidgetDataService - address $addressId not found")
        onWidgetsDone(addressId)
    }

    /**
     * The current location was detected: the current address's weather is fetched.
     */
    override fun onDone() {
        addressRepository?.getCurrentAddress()?.let { current ->
            address?.let { requested ->
                if (requested.id != current.id) {
                    synchronized(waitingWidgets) {
                        waitingWidgets.remove(requested.id)?.let { ids ->
                            waitingWidgets.getOrPut(current.id) { HashSet() }.addAll(ids)
                        }
                    }
                }
            }
            address = current
        }
        fetchWeatherData()
    }

    override fun onElapsed(elapsed: Long) {
        onDone()
    }

    override fun onWeatherLoaded(addressId: Long, data: String) {
        onWidgetsDone(addressId)
    }

    override fun onWeatherError(addressId: Long, data: String) {
        onWidgetsDone(addressId)
    }

    override fun onWeatherTimeout(addressId: Long) {
        onWidgetsDone(addressId)
    }

    private fun onWidgetsDone(addressId: Long) {
        val widgetIds = synchronized(waitingWidgets) { waitingWidgets.remove(addressId) } ?: emptySet()
        for (widgetId in widgetIds) {
            WidgetHelper.pendingUpdates.remove(widgetId.toString())
            if (widgetId != -1) {
                WidgetUtils.refreshWidgetId(this, widgetId)
            }
        }
        val nothingLeft = synchronized(waitingWidgets) { waitingWidgets.isEmpty() }
        if (nothingLeft) {
            broadcastRefreshAndStop()
        }
    }

    override fun createForegroundNotification(): ForegroundNotification = ForegroundNotification(
        1003,
        "Weather Ongoing Notification",
        "ongoing_notification_channel_id",
        NotificationManager.IMPORTANCE_DEFAULT,
        getString(R.string.app_name),
        getString(R.string.service_notification_desc)
    )

    override fun getAddressList(): List<Address?>? = listOfNotNull(address)

    override fun onNoAddressAvailable() {
        broadcastRefreshAndStop()
    }

    override fun onAddressUpdated(address: Address) {
        this.address = address
    }

    override fun onWeatherUpdated(address: Address, weatherEntity: WeatherEntity) {
    }

    companion object {
        private const val EXTRA_WIDGET_ID = "EXTRA_WIDGET_ID"
        private const val EXTRA_ADDRESS_ID = "address_id"
        private const val EXTRA_LOAD_CURRENT_LOCATION = "EXTRA_CAN_LOAD_CURRENT_LOCATION"

        /**
         * Fetches the weather of [addressId] for the widget [appWidgetId] and redraws it.
         */
        @JvmStatic
        fun update(appWidgetId: Int, addressId: Long, context: Context, canLoadCurrentLocation: Boolean) {
            val intent = Intent(context, WidgetDataService::class.java)
            intent.putExtra(EXTRA_WIDGET_ID, appWidgetId)
            intent.putExtra(EXTRA_ADDRESS_ID, addressId)
            intent.putExtra(EXTRA_LOAD_CURRENT_LOCATION, canLoadCurrentLocation)
            ForegroundServiceStarter(context, intent, appWidgetId).run()
        }

        /**
         * Same as [update]; the widgets of the address are redrawn when its weather arrives.
         */
        @JvmStatic
        fun updateAllWidgets(appWidgetId: Int, addressId: Long, context: Context, canLoadCurrentLocation: Boolean) {
            update(appWidgetId, addressId, context, canLoadCurrentLocation)
        }
    }
}
