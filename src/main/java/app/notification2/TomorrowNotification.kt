/*
 * Fills a notification with tomorrow's forecast by letting the shared notification code run first
 * and then overwriting its rain, wind and summary texts with the second entry of the daily
 * forecast list. It then hides the air-quality label and both warning views, shows the tomorrow
 * label, and wires the speech button, which the base class leaves unset for this subclass.
 */
package app.notification2

import android.content.Context
import android.view.View
import app.clicks.WeatherFormatter
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.detail.AQIDetail

class TomorrowNotification(
    val context3: Context,
    notificationId: Int,
    address: Address,
    weatherEntity: WeatherEntity?, aqiDetail: AQIDetail?, listWeatherWarning: ArrayList<WarningMessage>,
    isExpandView: Boolean, pref: PreferencesHelper, utcOffsets: Int, updateFormat: String,
    isDarkMode: Boolean
) : WeatherNotification(context3, notificationId, address, weatherEntity, aqiDetail, listWeatherWarning, isExpandView, pref, utcOffsets,
    updateFormat, false, isDarkMode
) {

    override fun fillExtras() {
        // Must run first, because everything below overwrites or hides views the base method has
        // already set.
        super.fillExtras()
        weatherEntity?.let { weatherData ->
            val daily = weatherData.daily ?: weatherData.getDaily()
            val listData = daily.data ?: daily.getData()
            // Index 1 is tomorrow, so at least two daily entries are needed; with one entry or
            // none these three texts are not set here, and precipProbability is converted to
            // Double before formatting.
            if (daily.getData().size > 1) {
                val tomorrowWeatherData = listData[1]
                if (tomorrowWeatherData != null) {
                    remoteViews.setTextViewText(R.id.percent, WeatherFormatter.formatPercent(tomorrowWeatherData.precipProbability.toDouble()))
                    remoteViews.setTextViewText(R.id.wind_addr, WeatherFormatter.formatWindSpeed(context, tomorrowWeatherData.windSpeed))
                    remoteViews.setTextViewText(R.id.value_weather, WeatherFormatter.translateSummary(context, tomorrowWeatherData.summary))
                }
            }
        }
        remoteViews.setViewVisibility(R.id.tv_air_quality, View.GONE)
        remoteViews.setViewVisibility(R.id.warning_info_main_container, View.GONE)
        remoteViews.setViewVisibility(R.id.iv_warning, View.GONE)
        remoteViews.setViewVisibility(R.id.tv_tomorrow, View.VISIBLE)
        remoteViews.setTextViewText(R.id.tv_tomorrow, context3.getString(R.string.tomorrow_text))
        remoteViews.setOnClickPendingIntent(R.id.ln_speech, createSpeechIntent())
    }

}
