/*
 * Binds a list of hourly forecast entries to rows that each show a formatted time, a temperature
 * and a weather icon. The time pattern and time zone offset are fixed once, when the adapter is
 * built. onCreateViewHolder builds a row and its binding, and onBindViewHolder passes the position
 * to the holder's bind. bind reads the entry from the adapter's hours list.
 */
package app.lockscreen

import app.prefs.AppPreferences

import app.ui.base.BindingViewHolder

import app.ui.binding.WeatherItemBinding

import app.clicks.DateFormats
import app.clicks.WeatherFormatter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obralix.weather.services.LockScreenService
import com.obralix.weathersdk.models.weather.DataHour
import com.weathertheme.theme.customview.themeview.ThemeIconImageView

import androidx.viewbinding.ViewBindings

import java.util.ArrayList
import java.util.TimeZone

class HourlyForecastAdapter(private val context: LockScreenService) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * bind reads this list by position and getItemCount reports its size, so the two stay in step.
     */
    private val hours: MutableList<DataHour>
    /**
     * Raw offset in milliseconds of the device's default zone, which leaves out daylight saving,
     * taken at construction.
     */
    private var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    private var timePattern: String = "HH:mm"

    init {
        hours = ArrayList()
        timePattern = "HH:mm"
        // The instance is created here if it is null, so the !! on the next line cannot meet a
        // null.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // Gives 24-hour text like 14:05, or 12-hour text with an AM/PM marker like 02:05 PM.
        timePattern = if (AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm a"
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(context).getDateFormat()
    }

    override fun getItemCount(): Int {
        return hours.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed only so its layout params apply, and the view is not attached yet.
        val view: View = LayoutInflater.from(context).inflate(2131492992, parent, false)
        // Id of the first child view that could not be found
        var missingViewId = 2131296741
        val iconView = ViewBindings.findChildViewById(view, 2131296741) as ThemeIconImageView?
        if (iconView != null) {
            // Each id is recorded before its lookup, so the exception names the first view that is
            // missing.
            missingViewId = 2131297372
            val titleText = ViewBindings.findChildViewById(view, 2131297372) as TextView?
            if (titleText != null) {
                missingViewId = 2131297373
                val valueText = ViewBindings.findChildViewById(view, 2131297373) as TextView?
                if (valueText != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    val binding = WeatherItemBinding(view as LinearLayout, iconView, titleText, valueText)
                    return HourViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each holder made by onCreateViewHolder is a BindingViewHolder, so this cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    /**
     * Declared inner so that bind can read the adapter's hours, timePattern and timeZoneOffset.
     */
    inner class HourViewHolder(binding: WeatherItemBinding) :
            BindingViewHolder<WeatherItemBinding>(binding) {
        override fun bind(position: Int) {
            val hour = hours[position]
            // getTime is in seconds and is scaled to milliseconds, so 1700000000 becomes
            // 1700000000000 before formatting.
            binding!!.secondaryText.setText(
                    timeZoneOffset?.let { DateFormats.formatWithPattern(it, hour.getTime() * 1000L,
                            timePattern) }
            )
            binding!!.primaryText
                    .setText(WeatherFormatter.formatTemperatureWithUnit(context,
                            hour.getTemperature()))
            // Formats only the hour and parses it, so "07" gives 7, and a null time gives null.
            val hourOfDay = hour.getTime()?.times(1000L)?.let {
                Integer.parseInt(timeZoneOffset?.let { offset ->
                    DateFormats.formatWithPattern(offset, it,
                            "HH")
                })
            }
            binding!!.iconView.setWeatherStatus(hour.getIcon())
        }

        init {
            // Selection is set once per holder, so a marquee ellipsize, if the layout sets one,
            // can scroll.
            binding.secondaryText.setSelected(true)
        }
    }
}
