/*
 * Binds the data that WeatherLoadTask placed in the shared refs. Current conditions fill
 * viewCurrently and set the background status, and the hourly list fills viewHourly. Each part is
 * skipped when its ref is null.
 */
package app.ui.detail

import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.icons.IconMapper
import app.ui.binding.HomeBinding
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.DataHour
import kotlin.jvm.internal.Ref

class WeatherViewUpdateTask(
    private val currentlyRef: Ref.ObjectRef<Currently?>,
    private val hourlyRef: Ref.ObjectRef<List<DataHour>?>,
    private val binding: HomeBinding,
    private val fragment: WeatherDetailFragment,
) : Runnable {

    override fun run() {
        currentlyRef.element?.let { currently ->
            binding.viewCurrently.apply {
                ViewUtils.hide(weatherWarningView)
                ViewUtils.show(this)

                // Relies on WeatherLoadTask having set weatherEntity; the !! throws if it is still
                // null.
                val dailyData = fragment.weatherEntity!!.getDataDay()
                bindCurrently(currently, dailyData)
                val weatherIcon = currently.icon
                val timeZoneOffset = fragment.weatherEntity!!.offsetMillis
                // The hour of the current moment in the address's offset (0 to 23), together with
                // the current icon, chooses the background status.
                fragment.binding?.let { b ->
                    val hour = DateFormats.formatWithPattern(
                        timeZoneOffset,
                        System.currentTimeMillis(),
                        "HH"
                    ).toInt()
                    val newStatus = IconMapper.getWeatherStatus(hour, weatherIcon, false)
                    b.viewBackground.setWeatherStatus(newStatus)
                }
            }
            ViewUtils.show(binding.viewHourly)
        }


        // The hourly view also gets the host activity's lifecycle along with the entity's offset.
        hourlyRef.element?.apply {
            binding.viewHourly.bindData(
                this,
                fragment.weatherEntity!!.offsetMillis,
                fragment.hostActivity!!.lifecycle
            )
        }

    }
}
