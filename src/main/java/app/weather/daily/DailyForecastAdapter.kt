/*
 * Builds a RecyclerView list whose first row hosts the supplied dailyView and whose other rows
 * each show one DataDay from days. getItemCount and getItemViewType reserve position 0 for that
 * row, and onCreateViewHolder builds the matching holder. onBindViewHolder passes the position on,
 * so DayViewHolder.bind reads days[position - 1]. Day rows format dates with timeZoneOffset and
 * the date pattern stored in preferences, and fill the details block through WeatherFormatter.
 * Nothing here calls a notify method, so whoever changes days must notify the adapter.
 */
package app.weather.daily

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.dailyview.DailyView
import app.prefs.AppPreferences
import app.ui.base.BindingViewHolder
import app.ui.binding.DailyFooterBinding
import app.ui.binding.DayDetailsBinding
import app.ui.binding.DayItemBinding
import com.obralix.weather.R
import com.obralix.weathersdk.models.weather.DataDay
import com.weathertheme.theme.customview.themeview.ThemeIconImageView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.TimeZone

class DailyForecastAdapter(val context: Context, val dailyView: DailyView) : RecyclerView.Adapter<BindingViewHolder<*>>() {
    /**
     * Row p for p of 1 or more shows days[p - 1], because row 0 is taken by the dailyView row.
     */
    val days: ArrayList<DataDay> = ArrayList()
    /**
     * This is the device zone's current offset, daylight saving included. Every date in a row
     * is formatted with it.
     */
    var timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    override fun getItemCount(): Int {
        // The extra row is the one holding dailyView, so 7 days give 8 rows and an empty list
        // still gives 1.
        return days.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The row named footer is placed first, at position 0, and every other position is a day
        // row.
        return if (position == 0) FOOTER_ITEM else DAY_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        if (viewType == FOOTER_ITEM) {
            val binding = DailyFooterBinding.inflate(LayoutInflater.from(context), parent)
            val holder = FooterViewHolder(binding)
            // dailyView must have no parent at this point, since ViewGroup.addView throws
            // IllegalStateException for a child that already has one.
            binding.container.addView(dailyView)
            return holder
        } else {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_day_forecast_advance, parent, false)
            // Look up each required child view; the id of the first missing one is reported
            var missingId = 2131296741
            val weatherIcon = ViewBindings.findChildViewById(view, 2131296741) as ThemeIconImageView?
            if (weatherIcon != null) {
                missingId = 2131296792
                val detailsView = ViewBindings.findChildViewById<View>(view, 2131296792)
                if (detailsView != null) {
                    val details = DayDetailsBinding.bind(detailsView)
                    missingId = 2131296901
                    // This child is only checked for presence and is not passed into the binding.
                    if ((ViewBindings.findChildViewById(view, 2131296901) as LinearLayoutCompat?) != null) {
                        missingId = 2131297443
                        val tempMaxView = ViewBindings.findChildViewById(view, 2131297443) as TextView?
                        if (tempMaxView != null) {
                            missingId = 2131297444
                            val tempMinView = ViewBindings.findChildViewById(view, 2131297444) as TextView?
                            if (tempMinView != null) {
                                missingId = 2131297447
                                val dateView = ViewBindings.findChildViewById(view, 2131297447) as TextView?
                                if (dateView != null) {
                                    missingId = 2131297479
                                    val summaryView = ViewBindings.findChildViewById(view, 2131297479) as TextView?
                                    if (summaryView != null) {
                                        // The inflated root must be a LinearLayoutCompat, or this
                                        // cast throws ClassCastException.
                                        val binding = DayItemBinding(view as LinearLayoutCompat, weatherIcon, details,
                                                tempMaxView, tempMinView, dateView, summaryView)
                                        return DayViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // missingId is set before each lookup, so it names the first view whose lookup
            // returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bind(position)
    }

    inner class FooterViewHolder(
            binding: DailyFooterBinding
    ) : BindingViewHolder<DailyFooterBinding>(binding)

    inner class DayViewHolder(
            binding: DayItemBinding
    ) : BindingViewHolder<DayItemBinding>(binding) {
        override fun bind(position: Int) {
            // Position 1 maps to days[0]; FOOTER_ITEM rows never reach this method because they
            // use FooterViewHolder.
            val day = days[position - 1]
            // Creates the shared preferences instance on first use so the call below cannot hit
            // null.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val datePattern = AppPreferences.instance!!.getPreferencesHelper(context).getDateFormat()
            // Today is formatted with the same offset and pattern as the day, so the two can be
            // compared as strings.
            val todayDate = DateFormats.formatWithPattern(timeZoneOffset, System.currentTimeMillis(), datePattern)
            // day.time is multiplied by 1000 to turn seconds into the milliseconds the formatter
            // takes.
            val dayLongDate = DateFormats.formatWithPattern(timeZoneOffset, (day.time * 1000), datePattern)
            var dayShortDate = DateFormats.formatWithPattern(timeZoneOffset, (day.time * 1000), "EEE")
            // The short label becomes the today string only when the formatted dates are equal.
            if (dayLongDate == todayDate) {
                dayShortDate = context.getString(R.string.lbl_day_today)
            }
            // Both of these patterns already begin with the weekday, so the day name is not added
            // a second time. Any other pattern gets the weekday or the today label, a comma, and
            // then the date.
            if (TextUtils.equals(datePattern, "EEE, MMM dd")
                    || TextUtils.equals(datePattern, "EEE, dd MMM")) {
                binding.tvDate.text = dayLongDate
            } else {
                binding.tvDate.text = String.format("%s, %s", dayShortDate, dayLongDate)
            }
            // false is passed for the unit, and the celsius symbol is appended after the number.
            binding.tvTempMin.text = String.format("%s%s", WeatherFormatter.formatTemperatureOptionalUnit(context, day.temperatureMin, false), context.getString(R.string.sym_celsius))
            binding.tvTempMax.text = String.format("%s%s", WeatherFormatter.formatTemperatureOptionalUnit(context, day.temperatureMax, false), context.getString(R.string.sym_celsius))
            binding.tvSummary.text = WeatherFormatter.translateSummary(context, day.summary)
            // Computed at the current offset, the result is not used
            val dateTime = DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(timeZoneOffset))
            dateTime.dayOfWeek
            binding.ivWeatherIcon.setWeatherStatus(day.icon)
            // precipProbability is turned into a Double before formatPercent receives it.
            binding.layoutDetails.itemPrecipProbability.setTitle(WeatherFormatter.formatPercent(day.precipProbability.toDouble()))
            binding.layoutDetails.itemPrecipIntensity.setTitle(WeatherFormatter.formatPrecipitation(context, day.precipIntensity))
            binding.layoutDetails.itemHumidity.setTitle(WeatherFormatter.formatProbability(context, day.humidity, false))
            binding.layoutDetails.itemUvIndex.setTitle(WeatherFormatter.getUvIndexText(context, day.uvIndex))
            binding.layoutDetails.itemCloudCover.setTitle(WeatherFormatter.formatPercentValue(day.cloudCover))
            binding.layoutDetails.itemVisibility.setTitle(WeatherFormatter.formatVisibility(context, day.visibility))
            binding.layoutDetails.itemWindSpeed.setTitle(WeatherFormatter.formatWindSpeed(context, day.windSpeed))
            binding.layoutDetails.itemWindDirection.setTitle(WeatherFormatter.getWindDirection(context, day.windBearing))
            // The feels-like entry shows only the maximum apparent temperature.
            binding.layoutDetails.itemFeelsLike.setTitle(WeatherFormatter.formatTemperatureRounded(context, day.apparentTemperatureMax))
            binding.layoutDetails.itemDewPoint.setTitle(WeatherFormatter.formatTemperature(context, day.dewPoint))
            binding.layoutDetails.itemPressure.setTitle(WeatherFormatter.formatPressure(context, day.pressure, true))
            // toInt drops the fraction, so an ozone value of 301.9 is shown as 301.
            binding.layoutDetails.itemOzone.setTitle(day.ozone.toInt().toString())
        }
    }

    companion object {
        /**
         * These values are the view types that getItemViewType returns and onCreateViewHolder
         * checks.
         */
        const val FOOTER_ITEM = 1
        const val DAY_ITEM = 2
    }
}
