/*
 * Builds the title and body text of weather notifications sent to a wearable, plus the data for
 * deleting one. createWeatherNotification formats a day's forecast into a bulleted message, using
 * current conditions for types other than tomorrow. The title joins a weather emoji, the current
 * temperature and the address name. With no day data the body is a loading string and the title is
 * just the address name. The local hour, the date and the wording depend on the given context and
 * on the address's offset.
 */
package app.wear

import android.content.Context
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.icons.IconMapper
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import java.util.TimeZone

object WearWeatherNotifications {

    fun createWeatherNotification(
        context: Context,
        address: Address,
        weatherDay: DataDay?,
        allData: AqiAllData?,
        weatherEntity: WeatherEntity?,
        notificationType: WearNotificationType,
        warningMessages: List<WarningMessage>?,
    ): Pair<String, String> {
        val airPollutionLabel = context.getString(R.string.air_pollution)
        val humidityLabel = context.getString(R.string.humidity)
        val windLabel = context.getString(R.string.wind)
        val precipitationLabel = context.getString(R.string.precipitation)
        val feelText = context.getString(R.string.feel)
        val expected = context.getString(R.string.expected)

        val message: String
        val header: String?

        if (weatherDay != null) {
            // An offset from the weather entity wins. Otherwise the current offset of the
            // address's time zone is used, daylight saving included.
            val timeOffsetMillis = weatherEntity?.offsetMillis
                ?: TimeZone.getTimeZone(address.timezone).getOffset(System.currentTimeMillis())
            // The day's time is in seconds, hence the factor 1000; the local hour, for example
            // "07" parsed to 7, feeds the icon choice.
            val hour = DateFormats.formatWithPattern(timeOffsetMillis, weatherDay.time * 1000L, "HH").toInt()
            val currentlyIcon =
                IconMapper.toIconCode(hour, weatherEntity?.currently?.icon, true)

            // Pick the weather emoji for the icon code
            header = when (currentlyIcon) {
                -1 -> "🌙"
                // Codes not listed here, including 3 and 7, fall back to the cloud emoji.
                1 -> "☀️"
                2 -> "💨"
                4 -> "⛅"
                5 -> "🌧️"
                6 -> "🌫️"
                8 -> "🌩️"
                9 -> "❄️"
                10, 11 -> "🌨️"
                12 -> "🌪️"
                else -> "☁️"
            }

            // Generate weather info string
            val temperatureMin = WeatherFormatter.formatTemperatureOptionalUnit(context, weatherDay.temperatureMin, false)
            val temperatureMax = WeatherFormatter.formatTemperatureOptionalUnit(context, weatherDay.temperatureMax, false)
            val precipProbability = WeatherFormatter.formatPercent(weatherDay.precipProbability.toDouble())
            // For TOMORROW, wind and humidity come from the day; for other types the current
            // values win and the day's values are used only when currently is missing.
            val windSpeed = WeatherFormatter.formatWindSpeed(context, if (notificationType == WearNotificationType.TOMORROW) weatherDay.windSpeed else weatherEntity?.currently?.windSpeed ?: weatherDay.windSpeed)
            val humidity = WeatherFormatter.formatProbability(context, if (notificationType == WearNotificationType.TOMORROW) weatherDay.humidity else weatherEntity?.currently?.humidity ?: weatherDay.humidity, false)

            val builder = StringBuilder()

            // Header line for tomorrow and daily news notifications
            if (notificationType == WearNotificationType.TOMORROW) {
                builder.append(context.getString(R.string.tomorrow)).append("\n")
            }else if(notificationType == WearNotificationType.DAILY_WEATHER_NEWS) {
                // Daily news gets a header made of the today label, a bullet and today's date in
                // the address offset; tomorrow gets only its label.
                val todayText = context.getString(R.string.today)
                builder.append(todayText)
                    .append(" • ")
                    .append(
                        DateFormats.formatDateWithOffset(
                            context, System.currentTimeMillis(), timeOffsetMillis
                        )
                    )
                    .append("\n")
            }

            // Add weather info
            val summary = if (notificationType == WearNotificationType.TOMORROW) weatherDay.summary else weatherEntity?.currently?.summary ?: weatherDay.summary
            // summary must be non-null at this point. The max temperature follows the expected
            // label, and the min follows the feel label.
            builder.append("• ${WeatherFormatter.translateSummary(context, summary!!)}\n")
            builder.append("• $expected: $temperatureMax / $feelText: $temperatureMin\n")
            builder.append("• $precipitationLabel: $precipProbability\n")
            builder.append("• $windLabel: $windSpeed\n")
            builder.append("• $humidityLabel: $humidity\n")

            // Show Air Quality Index (AQI)
            if (allData?.aqiDetail != null) {
                // AQI is shown as its integer value tagged AQI-US, and only when aqiDetail is
                // present.
                val aqiValue = allData.aqiDetail.reallyAqiIntValue
                val aqiLabel = "AQI-US"
                builder.append("• $airPollutionLabel: $aqiValue ($aqiLabel)\n")
            }

            if(notificationType == WearNotificationType.DAILY && !warningMessages.isNullOrEmpty()) {
                // Warnings appear only on DAILY. With three warnings the line is the first title
                // followed by (3); with one it is just that title.
                val messageTitle = if(warningMessages.size > 1) {
                    warningMessages.first().title + " (${warningMessages.size})"
                } else {
                    warningMessages.first().title
                }
                builder.append("\n⚠️ $messageTitle")
            }

            message = builder.toString()
        } else {
            header = null
            message = context.getString(R.string.loading)
        }

        // Non-tomorrow titles include the current temperature with its unit and a trailing space,
        // so a title reads as emoji, temperature, a bullet and the address name; TOMORROW drops
        // the temperature.
        val currently = if(notificationType != WearNotificationType.TOMORROW) weatherEntity?.currently?.let {
            return@let WeatherFormatter.formatTemperatureOptionalUnit(context, it.temperature, true) + " "
        } ?: "" else ""
        return Pair(
            (if (header.isNullOrEmpty()) "" else "$header $currently• ") + address.addressName,
            message
        )
    }

    /**
     * Delete notification data
     */
    fun createDeleteNotificationData(notificationId: Int, notificationType: WearNotificationType): WearDeleteNotificationData {
        // Only the id and the type identify the notification here; the third argument is passed as
        // null.
        return WearDeleteNotificationData(notificationId, notificationType, null)
    }
}
