/*
 * Decides whether daily weather news should show now, and records today's date with a random
 * minute offset. shouldShowNews requires news to be enabled, a stored date flag, the current time
 * inside the saved start–end window, and that flag differing from today. saveNewsFlag writes
 * today's date and the offset.
 */
package app.news

import android.content.Context
import app.clicks.NotificationScheduler
import app.dates.DateFormatFactory
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import com.obralix.weather.data.models.TimeModel
import java.util.Calendar
import java.util.Locale
import java.util.Random

fun shouldShowNews(context: Context): Boolean {
    if (AppPreferences.instance == null) {
        AppPreferences.instance = AppPreferences()
    }
    val preferences = AppPreferences.instance!!.getPreferencesHelper(context)
    // When this switch is on, the remote enable_daily_news value must also be true; otherwise only
    // the local setting counts.
    val show = if (PrefsHelper.getBoolean(context, "can_check_rm_for_lock_screen_and_news", false)) {
        if (preferences.isWeatherNewsEnabled) {
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val remoteConfig = RemoteConfigManager.instance!!
            PrefsHelper.getBoolean(remoteConfig.appContext, "enable_daily_news", true)
        } else {
            false
        }
    } else {
        preferences.isWeatherNewsEnabled
    }
    if (show) {
        val flagStored = PrefsHelper.getString(context, "FLAG_SHOW_WEATHER_NEWS", "")
        // On the first run there is no flag, so today's date is stored and the check returns
        // false; news cannot appear on the day it is first checked.
        if (flagStored.isEmpty()) {
            saveNewsFlag(context)
            return false
        }
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = preferences.sharedPreferences.getLong("pref_daily_news_start_time", NotificationScheduler.defaultTime(5))
        val startAt = TimeModel(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0)
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = preferences.sharedPreferences.getLong("pref_daily_news_end_time", NotificationScheduler.defaultTime(9))
        val endAt = TimeModel(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), 0)
        val currentHour = AndroidUtils.formatDate(System.currentTimeMillis(), "HH").toInt()
        val currentMinute = AndroidUtils.formatDate(System.currentTimeMillis(), "mm").toInt()

        // Both ends are inclusive to the minute: with a 05:30 to 09:00 window, 05:29 and 09:01
        // return false while 05:30 and 09:00 pass.
        if (currentHour < startAt.hours || currentHour == startAt.hours && currentMinute < startAt.minutes
            || currentHour > endAt.hours || currentHour == endAt.hours && currentMinute > endAt.minutes) return false

        // An English-locale dd/MM/yyyy string matches the format written by saveNewsFlag, so a
        // plain string comparison detects a new day.
        val flagToday = DateFormatFactory.create("dd/MM/yyyy").apply {
            locale = Locale.ENGLISH
        }.format(System.currentTimeMillis())
        AppLogger.log("\n---\nflagToday: $flagToday\nflagStored: $flagStored\n---")
        if (flagStored != flagToday) return true
    }
    return false
}

fun saveNewsFlag(context: Context) {
    val nowString = DateFormatFactory.create("dd/MM/yyyy").apply {
        locale = Locale.ENGLISH
    }.format(System.currentTimeMillis())
    PrefsHelper.putString(context, "FLAG_SHOW_WEATHER_NEWS", nowString)
    // 6 * 4 * 60 / 30 = 48, so the stored offset ranges from 0 to 235 minutes.
    val perWindow = (60 / 10) * 4 * 60 / 30
    // random offset in 5-minute steps
    val randomInWindow = Random().nextInt(perWindow) * 5
    PrefsHelper.putInt(context, "RANDOM_MINUTES", randomInWindow)
    AppLogger.log("randomMinutes: $randomInWindow")
}
