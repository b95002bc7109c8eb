/*
 * Keeps one ongoing weather notification showing for a single address. Each start runs initData,
 * and the overridden hooks below receive the chosen address and its weather. Each of these hooks
 * stores the address, and the weather hooks also redraw through mNotificationWrapper. The stored
 * address lets a style change arriving on the EventBus redraw from stored weather without a new
 * fetch. When no address can be found, a default notification is shown instead.
 */
package com.obralix.weather.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.events.DialogEvent
import app.toasts.AppLogger
import app.weather.WeatherManager
import base.BaseWeatherDataService
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Keeps the ongoing weather notification (id 1003) in the status bar for the address picked in
 * the notification settings (pref_address_id_for_on_going_notification), else the one home
 * shows: the stored weather is shown at once, then replaced by a fresh fetch. The notification's
 * refresh button restarts the service; ACTION_STOP_ONGOING_NOTIFICATION (local broadcast)
 * removes it.
 */
class OngoingNotificationService : BaseWeatherDataService() {

    /** The address shown, null until one is loaded. */
    var address: Address? = null

    override fun onCreate() {
        super.onCreate()
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate, so a destroyed service gets no more DialogEvents.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log("OngoingNotificationService - onStartCommand " + intent?.action)
        initData()
        // After a kill, START_STICKY brings the service back with a null intent, which is why the
        // log reads intent?.action, and initData runs again.
        return START_STICKY
    }

    /**
     * A new style was picked in the style screen: the shown address is drawn again in it.
     */
    @Subscribe
    fun onEvent(event: DialogEvent) {
        if (event == DialogEvent.CHANGE_STYLE_LAYOUT_ONGOING_NOTIFICATION) {
            // Before any address has been loaded, a style change redraws nothing.
            address?.let { updateNotification(it) }
        }
    }

    override fun getRefreshAction(): String = "ACTION_STOP_ONGOING_NOTIFICATION"

    /**
     * Id 1003 and the channel match DailyNotificationService's foreground notification.
     */
    override fun createForegroundNotification(): ForegroundNotification = ForegroundNotification(
        1003,
        "Weather Ongoing Notification",
        "ongoing_notification_channel_id",
        NotificationManager.IMPORTANCE_DEFAULT,
        getString(R.string.notification_weather_title),
        getString(R.string.msg_loading_weather)
    )

    /**
     * The picked place; until one is picked (or once it is gone), the place home opens on: the one
     * saved as shown there, else the first.
     */
    override fun getAddressList(): List<Address?>? = loadAddressesForService(this).ifEmpty {
        // The fallback looks through the stored addresses for the one whose id equals
        // homeAddressId, else takes the first. An empty store gives an empty list, and
        // listOfNotNull drops the null.
        val addresses = WeatherManager.getInstance().getDataStore(this).getAddresses(false)
        listOfNotNull(addresses.find { it.id == mPreferencesHelper.homeAddressId } ?: addresses.firstOrNull())
    }

    override fun onNoAddressAvailable() {
        // With no address, the default notification is shown in place of weather.
        mainScope.launch {
            mNotificationWrapper.showDefaultNotification()
        }
    }

    override fun onAddressReady(address: Address) {
        // Stored so a later style change can redraw this address.
        this.address = address
    }

    /**
     * Draws on the calling thread, unlike onWeatherUpdated, which switches to mainScope before
     * drawing.
     */
    override fun onWeatherReady(address: Address, weatherEntity: WeatherEntity) {
        mNotificationWrapper.showOngoingNotification(address, weatherEntity)
    }

    override fun onAddressUpdated(address: Address) {
        this.address = address
    }

    override fun onWeatherUpdated(address: Address, weatherEntity: WeatherEntity) {
        // Both the field update and the redraw happen on mainScope, in that order.
        mainScope.launch {
            this@OngoingNotificationService.address = address
            mNotificationWrapper.showOngoingNotification(address, weatherEntity)
        }
    }

    /**
     * Draws the notification again for [address] with its stored weather.
     */
    fun updateNotification(address: Address) {
        ioScope.launch {
            // Weather is read from the store rather than fetched, so a restyle shows the last
            // stored values.
            val weatherEntity = WeatherManager.getInstance().getDataStore(this@OngoingNotificationService)
                .getWeatherEntityByAddressId(address.id)
            mainScope.launch {
                mNotificationWrapper.showOngoingNotification(address, weatherEntity)
            }
        }
    }

    companion object Starter {
        /**
         * Starts (or refreshes) the ongoing notification.
         */
        @JvmStatic
        fun start(context: Context) {
            // startForegroundService can throw, for instance when a foreground service may not be
            // started from the background. The error is logged and the start is skipped.
            try {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, OngoingNotificationService::class.java)
                )
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }
}
