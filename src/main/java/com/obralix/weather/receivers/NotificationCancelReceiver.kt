/*
 * Clears the showing flag of a dismissed notification and stops any speech tied to it. The id
 * comes from the EXTRA_NOTIFICATION_ID extra, else from the JSON delete data.
 */
package com.obralix.weather.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.news.TextToSpeechHelper
import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.google.gson.Gson

/**
 * Told when the user dismisses one of the app's notifications (daily, tomorrow, realtime,
 * warning): the notification no longer counts as showing and is no longer read aloud.
 */
class NotificationCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Malformed delete data is logged and treated as absent, so the receiver still runs with
        // only the plain extra.
        val deleteData = intent.getStringExtra("extra_notification_delete_data")?.let {
            try {
                Gson().fromJson(it, WearDeleteNotificationData::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }
        // The plain extra takes priority, and the parsed delete data only supplies the fallback. A
        // result of -1 means neither source had an id, so nothing is cleared.
        val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", deleteData?.notificationId ?: -1)
        AppLogger.log("Notification dismissed: $notificationId ${deleteData?.type}")
        if (notificationId == -1) return
        val preferencesHelper = AppPreferences.getInstance().getPreferencesHelper(context)
        preferencesHelper.putBoolean("PREF_NOTIFICATION_IS_SHOWING$notificationId", false)
        TextToSpeechHelper.instance.stopSpeechIfMatches(context, notificationId)
    }
}
