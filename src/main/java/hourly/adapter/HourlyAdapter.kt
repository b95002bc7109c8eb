/*
 * Shows a location's hourly forecast in a RecyclerView whose first row is a header holding a given
 * HourlyView, and each later row renders one DataHour. The caller fills hours and sets utcOffset
 * and useCelsius; the adapter reads them only when a row binds. A one-row offset maps adapter
 * positions to list indices. Each hour row formats its time with the user's 12/24-hour and date
 * preferences, converts the temperature when Celsius is chosen, picks an icon and fills a details
 * panel through WeatherFormatter.
 */
package hourly.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.prefs.AppPreferences
import app.ui.base.BindingViewHolder
import app.ui.binding.DailyFooterBinding
import app.ui.binding.ItemHourBinding
import numbers.TemperatureConverter
import icons.WeatherIconMapper
import com.obralix.weather.R
import com.obralix.weather.ui.hourly.sub_view.HourlyView
import com.obralix.weathersdk.models.weather.DataHour
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class HourlyAdapter(
    val context: Context,
    val hourlyView: HourlyView
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by the caller, and nothing here notifies the adapter when it changes, so the caller
     * must trigger the refresh.
     */
    val hours = ArrayList<DataHour>()
    /**
     * Passed to DateTimeZone.forOffsetMillis, so it is read as milliseconds from UTC; it stays -1
     * until the caller sets it.
     */
    var utcOffset: Int = -1

    /**
     * When true, temperatures held in Fahrenheit are converted to Celsius for display; JvmField
     * lets Java callers set it as a plain field.
     */
    @JvmField
    var useCelsius: Boolean = false
    /**
     * One extra row for the header: 24 hours give 25 rows, with position 0 the header and
     * positions 1 to 24 the hours.
     */
    override fun getItemCount(): Int {
        return hours.size + 1
    }

    /**
     * Type 1 is the header and type 2 an hour row; onCreateViewHolder branches on these same
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = DailyFooterBinding.inflate(LayoutInflater.from(context), parent, false)
            val headerViewHolder = HeaderViewHolder(binding)
            // The single hourlyView instance is placed inside the header, and a view can have only
            // one parent, so this assumes hourlyView is not attached elsewhere when the header is
            // created.
            headerViewHolder.binding.container.addView(hourlyView)
            return headerViewHolder
        }

        val binding = ItemHourBinding.inflate(LayoutInflater.from(context), parent, false)
        return HourViewHolder(binding)
    }

    inner class HeaderViewHolder(binding: DailyFooterBinding) :
        BindingViewHolder<DailyFooterBinding>(binding)

    inner class HourViewHolder(binding: ItemHourBinding) :
        BindingViewHolder<ItemHourBinding>(binding) {
        override fun bind(position: Int) {
            val binding = this.binding
            // Skips the header row: position 1 reads hours[0].
            val hourValue = hours[position - 1]

            val timePattern =
                if (AppPreferences.Companion.getInstance().getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm a"
            // Example: "HH:mm" plus a date preference of "dd/MM/yyyy" gives "HH:mm dd/MM/yyyy".
            val pattern = timePattern + " " +
                AppPreferences.Companion.getInstance().getPreferencesHelper(context).getDateFormat()
            // Fall back to a fixed date pattern when the combined one is invalid
            val formatter: DateTimeFormatter = try {
                DateTimeFormat.forPattern(pattern)
            } catch (e: Exception) {
                // The fallback has no time fields, so in that case the row shows only the date.
                DateTimeFormat.forPattern("MMM dd, yyyy")
            }
            // reallyTime is used as epoch milliseconds and is shown in the location's offset
            // rather than the device's zone.
            val timeText = formatter.print(
                DateTime(hourValue.reallyTime, DateTimeZone.forOffsetMillis(utcOffset))
            )
            binding.time.text = timeText

            // Worked values: 77 becomes (77 − 32) / 1.8 = 25 and 50 becomes 10, and the unit label
            // switches to match.
            if (useCelsius) {
                // Convert Fahrenheit to Celsius for display
                binding.temperature.text =
                    TemperatureConverter.roundToLong((hourValue.temperature - 32.0) / 1.8).toString()
                binding.temperatureUnit.text = context.getString(R.string.symbol_temperature)
            } else {
                binding.temperature.text =
                    TemperatureConverter.roundToLong(hourValue.temperature).toString()

                binding.temperatureUnit.text = context.getString(R.string.symbol_temperature_f)
            }

            val icon = hourValue.icon
            val now = System.currentTimeMillis()

            // The icon's hour comes from the current clock, not from this row's time: "HH" yields
            // 00 to 23 at the location's offset, so hourInt is 0 to 23 and is the same for every
            // row bound in that hour.
            val hourStr = DateFormats.formatWithPattern(utcOffset, now, "HH")
            val hourInt = hourStr.toInt()

            binding.icon.setImageResource(WeatherIconMapper.getIconResId(hourInt, icon))
            binding.summary.text = WeatherFormatter.translateSummary(context, hourValue.summary)

            // Update details view
            val details = binding.details
            // Each detail title comes from one DataHour field passed through the WeatherFormatter
            // method for that field's kind.
            details.precipProbability.setTitle(
                WeatherFormatter.formatPercent(
                    hourValue.precipProbability
                )
            )
            details.precipIntensity.setTitle(
                WeatherFormatter.formatPrecipitation(
                    context,
                    hourValue.precipIntensity
                )
            )
            details.humidity.setTitle(
                WeatherFormatter.formatProbability(
                    context,
                    hourValue.humidity,
                    false
                )
            )
            details.uvIndex.setTitle(
                WeatherFormatter.getUvIndexText(
                    context,
                    hourValue.uvIndex
                )
            )
            details.cloudCover.setTitle(
                WeatherFormatter.formatPercentValue(
                    hourValue.cloudCover.toFloat()
                )
            )
            details.visibility.setTitle(
                WeatherFormatter.formatVisibility(
                    context,
                    hourValue.visibility
                )
            )
            details.windSpeed.setTitle(
                WeatherFormatter.formatWindSpeed(
                    context,
                    hourValue.windSpeed
                )
            )
            details.windBearing.setTitle(
                WeatherFormatter.getWindDirection(
                    context,
                    hourValue.windBearing
                )
            )
            details.apparentTemperature.setTitle(
                WeatherFormatter.formatTemperatureRounded(
                    context,
                    hourValue.apparentTemperature
                )
            )


            details.dewPoint.setTitle(
                WeatherFormatter.formatTemperature(
                    context,
                    hourValue.dewPoint
                )
            )
            details.pressure.setTitle(
                WeatherFormatter.formatPressure(
                    context,
                    hourValue.pressure,
                    true
                )
            )
            // toInt truncates, so 298.7 shows as 298.
            details.ozone.setTitle(hourValue.ozone.toInt().toString())
        }
    }
}
