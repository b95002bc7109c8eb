/*
 * Reposts a stored weather notification by loading its saved data, rebuilding it with the daily or
 * tomorrow builder depending on the work number, and posting it through the daily helper.
 */
package app.notification

import android.content.Context

import app.prefs.AppPreferences

/**
 * Rebuilds the daily or tomorrow notification stored for [workName] and posts it again.
 */
fun pushIconTextToSpeech(context: Context, workName: Int, hasReadIcon: Boolean) {
    if (AppPreferences.instance == null) {
        AppPreferences.instance = AppPreferences()
    }
    val preferences = AppPreferences.instance!!
    val data = preferences.getPreferencesHelper(context).getNotificationData(workName)
    // Returns without posting if nothing is stored or the address is missing. A null weather
    // entity also ends the call.
    if (data?.address == null) return
    val weatherEntity = data.weatherEntity ?: return
    // Values below 3000 use the exact-time daily builder. For example, 2999 uses the daily builder
    // and 3000 uses the tomorrow builder.
    val isExactTimeWeather = workName < 3000
    val pair = if (isExactTimeWeather) {
        // Throws if the stored warning list is null, because it is force-unwrapped.
        DailyNotificationWrapper.NotificationHelper.buildNotification(
            context,
            weatherEntity,
            data.listWeatherWarning!!, data.aqiData,
            data.address!!,
            true, hasReadIcon
        )
    } else {
        TomorrowNotifier.Builder.buildNotification(
            context, weatherEntity,
            data.listWeatherWarning!!, data.aqiData,
            data.address!!,
            true, hasReadIcon
        )
    }
    // Each builder returns a pair of the notification builder and its header.
    val builderExactWeather = pair.first
    val header = pair.second
    DailyNotificationWrapper.NotificationHelper.postNotification(
        context, builderExactWeather, header, data.address!!, data.aqiData, weatherEntity,
        isExactTimeWeather, true
    )
}
