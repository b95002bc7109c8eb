/*
 * Fills the weather widget's text fields after BaseWeatherWidget's own update: current humidity
 * and precipitation probability, then the first day's maximum and minimum temperatures. A missing
 * address or weather entity shows "--" in all four fields. Temperatures follow the user's Celsius
 * or Fahrenheit preference.
 */
package app.widget3

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weathersdk.models.weather.WeatherEntity
import app.clicks.WeatherFormatter
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import numbers.TemperatureConverter

abstract class AppWidgetRenderer : BaseWeatherWidget() {

    override fun updateWidgetViews(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        // The base update runs first, so the values set here overwrite anything it writes to the
        // same views.
        super.updateWidgetViews(context, widgetData, remoteViews)

        val weatherEntity: WeatherEntity? = widgetData.weatherEntity
        if (widgetData.address != null && weatherEntity != null) {
            // Without current conditions, the humidity and rain fields are left untouched.
            if (weatherEntity.currently != null) {
                val currentWeather = weatherEntity.currently!!
                remoteViews.setTextViewText(
                    R.id.tvHumidity,
                    WeatherFormatter.formatProbability(
                        context,
                        currentWeather.humidity,
                        false
                    )
                )
                remoteViews.setTextViewText(
                    R.id.tvRain,
                    WeatherFormatter.formatPercent(
                        currentWeather.precipProbability
                    )
                )
            }

            val daily = weatherEntity.daily
            val dataDays = daily?.data
            // With no daily forecast the method returns early, so the temperature fields keep
            // whatever they held and are not set to "--".
            if (dataDays == null || AndroidUtils.isCollectionEmpty(dataDays)) {
                return
            }

            val dataDay = dataDays[0]
            if (dataDay != null) {
                remoteViews.setViewVisibility(R.id.tvTempMax, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.tvTempMin, View.VISIBLE)
                val unit = context.getString(R.string.degree_unit)
                // The preferences singleton is created on first use if no instance exists yet.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
                if (preferencesHelper.isTemperatureCelsius) {
                    // Stored temperatures are converted from Fahrenheit: 77 gives (77 - 32) / 1.8
                    // = 25.0 before TemperatureConverter.roundToLong, and then the degree unit is
                    // appended.
                    val tempCMax = (dataDay.temperatureMax.minus(32)).div(1.8)
                    remoteViews.setTextViewText(
                        R.id.tvTempMax,
                        TemperatureConverter.roundToLong(tempCMax).toString() + unit
                    )

                    val tempCMin = (dataDay.temperatureMin.minus(32)).div(1.8)
                    remoteViews.setTextViewText(
                        R.id.tvTempMin,
                        TemperatureConverter.roundToLong(tempCMin).toString() + unit
                    )
                } else {
                    // Fahrenheit values are shown as stored, only passed through roundToLong and
                    // given the unit.
                    remoteViews.setTextViewText(
                        R.id.tvTempMax,
                        TemperatureConverter.roundToLong(dataDay.temperatureMax).toString() + unit
                    )
                    remoteViews.setTextViewText(
                        R.id.tvTempMin, TemperatureConverter.roundToLong(
                            dataDay.temperatureMin
                        ).toString() + unit
                    )
                }
            } else {
                // Visibility is left as it is here; only the day-record branch sets both fields
                // visible.
                remoteViews.setTextViewText(R.id.tvTempMax, "--")
                remoteViews.setTextViewText(R.id.tvTempMin, "--")
            }
        } else {
            // When the address or the weather entity is missing, every field shows the
            // placeholder.
            remoteViews.setTextViewText(R.id.tvTempMax, "--")
            remoteViews.setTextViewText(R.id.tvTempMin, "--")
            remoteViews.setTextViewText(R.id.tvHumidity, "--")
            remoteViews.setTextViewText(R.id.tvRain, "--")
        }
    }
}
