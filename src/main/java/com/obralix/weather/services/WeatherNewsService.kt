/*
 * On each start, shouldShowNews decides whether there is anything to do: if not, the service stops
 * at once; if so, the base class's initData loads the address and its weather. The base class then
 * calls one of three methods: onNoAddressAvailable, onWeatherReady or onWeatherUpdated. The last
 * two both lead to showNews, which keeps the latest address and weather in pendingData but builds
 * and shows at most one dialog for the life of the service. stopWork and onDestroy both dismiss
 * that dialog; stopWork also broadcasts the refresh and stops the service.
 */
package com.obralix.weather.services

import android.app.NotificationManager
import android.content.Intent
import app.clicks.NotificationPermissionAction
import app.dialogs.DailyWeatherNewsDialog
import app.news.saveNewsFlag
import app.news.shouldShowNews
import app.toasts.AppLogger
import base.BaseWeatherDataService
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch

/**
 * Offers the daily weather news (once a day, inside the chosen time window) for the address
 * picked for it: its weather is loaded and handed to DailyWeatherNewsDialog. Closing the news
 * stops the service (NotificationPermissionAction kind 3).
 */
class WeatherNewsService : BaseWeatherDataService() {

    /** Shows the news once the weather of the address is there. */
    var pendingWork: Runnable? = null

    /** The address and weather the news is about. */
    var pendingData: Pair<Address, WeatherEntity>? = null

    var newsDialog: DailyWeatherNewsDialog? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the news is not due, the service stops before any address or weather is loaded.
        if (!shouldShowNews(this)) {
            stopWork()
            return START_NOT_STICKY
        }
        // The base class's loading ends in one of the callbacks below.
        initData()
        return START_NOT_STICKY
    }

    override fun getRefreshAction(): String = "ACTION_STOP_WEATHER_NEWS"

    override fun getAddressList(): List<Address?>? = loadAddressesForService(this)

    override fun onNoAddressAvailable() {
        // Launched on mainScope, so the dialog is dismissed from the main thread.
        mainScope.launch { stopWork() }
    }

    /**
     * The news waits for weather, so an address change alone does nothing here.
     */
    override fun onAddressUpdated(address: Address) {
    }

    override fun onWeatherReady(address: Address, weatherEntity: WeatherEntity) {
        showNews(address, weatherEntity)
    }

    override fun onWeatherUpdated(address: Address, weatherEntity: WeatherEntity) {
        // Updates are moved onto mainScope before the dialog is touched. Ready weather calls
        // showNews directly.
        mainScope.launch { showNews(address, weatherEntity) }
    }

    private fun showNews(address: Address, weatherEntity: WeatherEntity) {
        // Recorded even when a dialog already exists, so pendingData always holds the newest pair,
        // although the open dialog keeps what it was shown with.
        pendingData = Pair(address, weatherEntity)
        // Only the first result builds a dialog; later weather updates do not show the news again.
        if (newsDialog != null) return
        AppLogger.log("WeatherNewsService - news for " + address.addressName)
        // The flag is saved before the dialog is built and shown, so it is set even if showing
        // fails.
        saveNewsFlag(this)
        val dialog = DailyWeatherNewsDialog(this, NotificationPermissionAction(this, 3))
        newsDialog = dialog
        pendingWork = Runnable { dialog.showDialog(address, weatherEntity) }
        // Runs at once on the current thread.
        pendingWork?.run()
    }

    /**
     * Closes the news and stops the service.
     */
    fun stopWork() {
        newsDialog?.dismissDialog()
        // Cleared so that onDestroy does not dismiss the same dialog a second time.
        newsDialog = null
        broadcastRefreshAndStop()
    }

    /** A stopped service (the news switch turned off) takes its card with it. */
    override fun onDestroy() {
        // Covers a stop that did not go through stopWork.
        newsDialog?.dismissDialog()
        super.onDestroy()
    }

    /**
     * The foreground notification, with id 1004 on the ongoing notification channel.
     */
    override fun createForegroundNotification(): ForegroundNotification = ForegroundNotification(
        1004,
        "Weather Ongoing Notification",
        "ongoing_notification_channel_id",
        NotificationManager.IMPORTANCE_DEFAULT,
        getString(R.string.app_name),
        getString(R.string.service_notification_desc)
    )
}
