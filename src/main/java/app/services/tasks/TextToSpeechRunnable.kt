/*
 * Handles an action intent from the daily or tomorrow notification. A speak action builds a spoken
 * weather sentence from notification data saved in preferences and passes it to the service's
 * text-to-speech helper. A close action stops speech if this notification is speaking and then
 * cancels the notification. Both branches take the notification id from intent's extra and write
 * it to service.currentNotificationId. Playback changes are reported through
 * PlaybackStateCallback, which saves the speaking id that the close branch later reads.
 */
package app.services.tasks

import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.analytics.ButtonClickTracker
import app.clicks.WeatherFormatter
import app.events.NotificationAction
import app.events.TomorrowAction
import app.home.pager.HomeCallbackAdapter
import app.prefs.AppPreferences
import numbers.TemperatureConverter
import com.blankj.utilcode.util.GsonUtils
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.obralix.weather.R
import com.obralix.weather.services.TextToSpeechService
/**
 * Handles the text-to-speech and close actions of the daily and tomorrow notifications.
 */
class TextToSpeechRunnable(
        private val intent: Intent,
        private val actionIntent: Intent,
        private val service: TextToSpeechService
) : Runnable {

    override fun run() {
        // -1 is used when the extra is missing.
        val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)

        // The branch is picked by actionIntent's action; any other action does nothing beyond
        // reading the id.
        if ((actionIntent.action == "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH") || (actionIntent.action == "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH")) {

            // log event
            if ((intent.action == "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH")) {
                // The daily log is chosen by intent's action and the tomorrow log by
                // actionIntent's action, so which event is logged depends on both intents.
                ButtonClickTracker.logButtonClick(NotificationAction.TEXT_TO_SPEECH)


            } else if (actionIntent.action == "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH") {
                ButtonClickTracker.logButtonClick(TomorrowAction.TEXT_TO_SPEECH)

            }

            // isToday comes from intent, not actionIntent; any other value of intent's action
            // selects the tomorrow wording.
            val isToday = intent.action == "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH"
            var message = ""

            // No new message is built while this notification is still being spoken
            if (!(service.currentNotificationId == notificationId && service.textToSpeechHelper!!.tts?.isSpeaking == true)) {

                // When this notification is already speaking, message stays empty and is still
                // passed to speak below. A missing entry leaves every value null, so every part
                // stays an empty string.
                val data = appPreferences().getPreferencesHelper(service).getNotificationData(notificationId)
                val currentAddress = data?.address
                val weatherEntityByAddressId = data?.weatherEntity
                val aqiData = data?.aqiData
                val listWeatherWarning = data?.listWeatherWarning
                val dataDay = data?.dataDay

                // Stored temperatures are treated as Fahrenheit; this flag decides whether they
                // are converted.
                val isCelsius = appPreferences().getPreferencesHelper(service).isTemperatureCelsius()

                // Summary, rain probability, wind and warning (weatherEntityByAddressId or dataDay)
                var summaryStr = ""
                var percent = ""
                var wind = ""
                var weatherWarningWholeSummary = ""
                // Today uses the weather entity's current conditions and the first warning's
                // title; tomorrow uses dataDay and never sets a warning.
                if (isToday) {
                    if (weatherEntityByAddressId != null) {
                        summaryStr = WeatherFormatter.translateSummary(service, weatherEntityByAddressId.currently.summary)
                        percent = WeatherFormatter.formatPercent(weatherEntityByAddressId.currently.precipProbability)
                        wind = WeatherFormatter.formatWindSpeed(service, weatherEntityByAddressId.currently.windSpeed)
                        if (listWeatherWarning != null && listWeatherWarning.isNotEmpty()) {
                            weatherWarningWholeSummary = listWeatherWarning.first().title
                        }
                    }
                } else if (dataDay != null) {
                    summaryStr = WeatherFormatter.translateSummary(service, dataDay.summary)
                    percent = WeatherFormatter.formatPercent(dataDay.precipProbability.toDouble())
                    wind = WeatherFormatter.formatWindSpeed(service, dataDay.windSpeed)
                }

                // AQI
                var aqi = ""
                if (aqiData != null) {
                    // The value is kept only when isBlank returns false for its text.
                    if (aqiData.aqiDetail?.reallyAqiIntValue != null && !aqiData.aqiDetail.reallyAqiIntValue.toString().isBlank()) {
                        aqi = aqiData.aqiDetail.reallyAqiIntValue.toString()
                    }
                }

                // DEGREE (weatherEntityByAddressId or dataDay)

                var currentTempLabel = ""
                var degree = ""
                var degreeMin = ""
                var degreeMax = ""


                if (isCelsius) {

                    // Data is in Fahrenheit and is converted to Celsius
                    if (isToday && weatherEntityByAddressId != null) {
                        // For example, 77 °F gives (77 - 32) / 1.8 = 25, so the label is "25"
                        // after TemperatureConverter rounds it.
                        currentTempLabel = TemperatureConverter.roundToLong((weatherEntityByAddressId.currently.temperature - 32) / 1.8).toString()
                    }

                    if (dataDay != null) {
                        // Min and max are built whenever dataDay exists, for today as well.
                        // Celsius gets R.string.c with no space, while Fahrenheit gets a space
                        // before R.string.f.
                        degreeMin = TemperatureConverter.roundToLong((dataDay.temperatureMin - 32) / 1.8).toString() + service.getString(R.string.c)
                        degreeMax = TemperatureConverter.roundToLong((dataDay.temperatureMax - 32) / 1.8).toString() + service.getString(R.string.c)
                    }

                } else {

                    // FAHRENHEIT
                    if (isToday && weatherEntityByAddressId != null) {
                        currentTempLabel = TemperatureConverter.roundToLong(weatherEntityByAddressId.currently.temperature).toString()
                    }

                    if (dataDay != null) {
                        degreeMin = TemperatureConverter.roundToLong(dataDay.temperatureMin).toString() + " " + service.getString(R.string.f)
                        degreeMax = TemperatureConverter.roundToLong(dataDay.temperatureMax).toString() + " " + service.getString(R.string.f)
                    }
                }

                if (isToday) {
                    // The unit is added for today even when currentTempLabel is empty, so without
                    // a weather entity degree is just the unit text.
                    degree = currentTempLabel + service.getString(if (isCelsius) R.string.c else R.string.f)
                }

                // MESSAGE ( VOICE DESC)
                message = (currentAddress?.addressName ?: "") + "." + if (isToday) {
                    service.getString(R.string.voice_weather_now)
                } else {
                    service.getString(R.string.voice_weather_tomorrow)
                }

                // Parts follow a fixed order: address name and day phrase, summary, then today's
                // current temperature, high, low, warning, wind, rain and air quality, each ending
                // in a period.
                message += " $summaryStr."
                if (isToday) message += service.getString(R.string.voice_weather_now_temperature) + " " + degree + "."
                message += service.getString(R.string.voice_weather_temperature_high) + " " + degreeMax + "."
                message += service.getString(R.string.voice_weather_temperature_low) + " " + degreeMin + "."
                if (weatherWarningWholeSummary.isNotEmpty()) message += "$weatherWarningWholeSummary."
                // Wind, rain and air quality are spoken only when isBlank returns false for their
                // text.
                if (!wind.isBlank()) message += service.getString(R.string.wind_capsone) + " " + wind + "."
                if (!percent.isBlank()) message += service.getString(R.string.rain) + " " + percent + "."
                if (!aqi.isBlank()) message += service.getString(R.string.air_quality_capsone) + " $aqi."
            }

            // This is set after the message is built, so the skip check above compares against the
            // id from the previous speak or close.
            service.currentNotificationId = notificationId

            Log.d("JaneDoe", "(TextToSpeechService.kt:) onStartCommand : $message")
            // Each speak call gets a new PlaybackStateCallback, which updates the saved speaking
            // id and the icons as playback starts and stops.
            service.textToSpeechHelper?.speak(service, message, service.currentNotificationId, HomeCallbackAdapter(service, 1), PlaybackStateCallback(service))

        } else if (actionIntent.action == "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE" ||
                actionIntent.action == "ACTION_CLICK_TOMORROW_NOTIFICATION_CLOSE") {

            // log event
            ButtonClickTracker.logButtonClick(
                    if (actionIntent.action == "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE") NotificationAction.CLOSE else TomorrowAction.CLOSE)
            // This is assigned before the comparison below so that it holds the notification being
            // closed.
            service.currentNotificationId = notificationId

            // Stop speaking if this notification is the one being spoken
            val currentNotificationIdTTS = appPreferences().getPreferencesHelper(service).getNotificationIdPlayingTextToSpeech()
            // PlaybackStateCallback writes this preference and resets it to -1 after a stop, so
            // speech stops only when the closed notification is the one speaking.
            if (service.currentNotificationId == currentNotificationIdTTS) service.textToSpeechHelper?.stopSpeech(service)


            val data = intent.getStringExtra("extra_notification_delete_data")
            // A null extra skips parsing; otherwise GsonUtils parses it into
            // WearDeleteNotificationData.
            if (data != null && GsonUtils.fromJson(data, WearDeleteNotificationData::class.java) != null) {
                // Only makes sure the preferences instance exists
                appPreferences()
            }

            // close notification
            NotificationManagerCompat.from(service).cancel(null, service.currentNotificationId)
        }
    }

    /**
     * Creates AppPreferences.instance on first use and then returns the shared instance.
     */
    private fun appPreferences(): AppPreferences {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        return AppPreferences.instance!!
    }
}
