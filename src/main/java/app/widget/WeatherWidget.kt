/*
 * Fills a weather widget's RemoteViews from an address, a WeatherEntity and display preferences,
 * and attaches a refresh click. fillContent and attachClick are final; subclasses supply the views
 * through createRemoteViews and may add content in fillExtras, which runs after every shared field
 * is set. Both methods call createRemoteViews again instead of receiving the views, so they only
 * act on the built layout when a subclass returns a stored instance. Whether this is a
 * CompactWidget or a TomorrowNotification decides which day's data and which views are filled.
 */
package app.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.CollectionUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import icons.WeatherIconMapper
import app.language.LanguageHelper
import app.icons.IconMapper
import app.notification2.TomorrowNotification
import base.WidgetHost
import numbers.TemperatureConverter
import app.clicks.DateFormats
import app.clicks.WeatherFormatter

/**
 * showUnitSuffix only affects the min and max labels, since the main temperature always carries
 * the full unit; hideAction hides wrapper_home after the orientation toggle.
 */
abstract class WeatherWidget(
    context: Context,
    val address: Address,
    val weather: WeatherEntity?,
    val hideDetails: Boolean,
    val preferences: PreferencesHelper,
    val utcOffset: Int,
    val timeFormat: String,
    val showUnitSuffix: Boolean = true,
    val hideAction: Boolean = false,
) : RemoteWidget(context)
{
    /**
     * Called last by fillContent; the default adds nothing.
     */
    open fun fillExtras()
    {
    }

    final override fun fillContent()
    {
        // Compact views get the action text and no background; the tomorrow variant reads the
        // second daily entry and leaves the main temperature unset.
        val isCompact = this is CompactWidget
        val isTomorrow = this is TomorrowNotification
        val context = this.context
        LanguageHelper.applyLanguage(context)
        // Without views nothing is filled, not even the location, and fillExtras is not reached.
        val views = createRemoteViews() ?: return
        if (isCompact)
        {
            views.setTextViewText(
                R.id.widget_action, context.getString(
                    R.string.tap_for_details
                )
            )
        }
        if (weather != null)
        {
            // The daily property is preferred; getDaily() is the fallback when the property is
            // null.
            val daily = if (weather.daily != null)
            {
                weather.daily
            }
            else
            {
                weather.getDaily()
            }
            // Index 0 is used for the normal widget and index 1 for the tomorrow variant; e.g. a
            // tomorrow widget with one daily entry gets data = null, so its min and max labels
            // become empty.
            val data = if (daily != null && !CollectionUtils.isEmpty(daily.getData()))
            {
                if (!isTomorrow)
                {
                    daily.getData()[0]
                }
                else
                {
                    if (daily.getData().size > 1) daily.getData()[1] else null
                }
            }
            else
            {
                null
            }

            // Same preference order as for daily: the property first, then the getter.
            val currently = if (weather.currently != null)
            {
                weather.currently
            }
            else
            {
                weather.getCurrently()
            }

            if (!isTomorrow && currently != null)
            {
                views.setImageViewResource(
                    R.id.lbl_icon_main, WeatherIconMapper.weatherIcon(
                        DateFormats.formatWithPattern(
                            utcOffset,
                            System.currentTimeMillis(),
                            "HH"
                        ).toInt(), currently.getIcon()
                    )
                )

                LanguageHelper.applyLanguage(context)
                views.setTextViewText(
                    R.id.lbl_summary, WeatherFormatter.translateSummary(
                        context, currently.getSummary()
                    )
                )
            }

            // Everything below, including min, max and the background, needs currently; without it
            // the tomorrow view gets no icon even when data exists.
            if (currently != null)
            {
                val temperatureMin: String
                val temperatureMax: String
                val temperatureUnit: String
                val currentTemperature: String
                // The tomorrow variant takes its icon and summary from the day entry; the others
                // take them from currently.
                if (isTomorrow)
                {
                    // The tomorrow icon's hour comes from the entity's own offset and the entry's
                    // timestamp in seconds, not from utcOffset and the current clock.
                    if (data != null)
                    {
                        views.setImageViewResource(
                            R.id.lbl_icon_main, WeatherIconMapper.weatherIcon(
                                DateFormats.formatWithPattern(
                                    weather.getOffsetMillis(),
                                    data.getTime().toLong() * 1000,
                                    "HH"
                                ).toInt(), data.getIcon()
                            )
                        )
                        views.setTextViewText(
                            R.id.lbl_summary, WeatherFormatter.translateSummary(
                                context, data.getSummary()
                            )
                        )
                    }
                }
                else
                {
                    views.setImageViewResource(
                        R.id.lbl_icon_main, WeatherIconMapper.weatherIcon(
                            DateFormats.formatWithPattern(
                                utcOffset, System.currentTimeMillis(), "HH"
                            ).toInt(), currently.getIcon()
                        )
                    )
                    views.setTextViewText(
                        R.id.lbl_summary, WeatherFormatter.translateSummary(
                            context, currently.getSummary()
                        )
                    )
                }
                // Source temperatures are in Fahrenheit: Celsius goes through (F - 32) / 1.8, e.g.
                // 68 → 20 and 50 → 10, while Fahrenheit is only rounded.
                val isCelsius = preferences.isTemperatureCelsius()
                if (isCelsius)
                {
                    currentTemperature = TemperatureConverter.roundToLong(
                        (currently.getTemperature() - 32.0) / 1.8
                    ).toString()
                    temperatureUnit = context.getString(R.string.text_temperature_unit_celsius)
                    if (data != null)
                    {
                        // Min and max get the full unit or just a degree sign, depending on
                        // showUnitSuffix; e.g. a 50 °F minimum shows as 10 followed by that
                        // suffix.
                        val unitCelsius =
                            if (showUnitSuffix) context.getString(R.string.text_temperature_unit_celsius) else context.getString(
                                R.string.text_degree
                            )
                        val minCelsius = TemperatureConverter.roundToLong((data.getTemperatureMin() - 32.0) / 1.8)
                        temperatureMin = String.format("%s%s", minCelsius.toString(), unitCelsius)
                        temperatureMax = String.format(
                            "%s%s",
                            TemperatureConverter.roundToLong((data.getTemperatureMax() - 32.0) / 1.8).toString(),
                            unitCelsius
                        )
                    }
                    else
                    {
                        // With no day entry, both labels are set to empty text.
                        temperatureMax = ""
                        temperatureMin = temperatureMax
                    }
                }
                else
                {
                    // Fahrenheit values go through roundToInt, while Celsius values go through
                    // roundToLong.
                    currentTemperature = TemperatureConverter.roundToInt(currently.getTemperature()).toString()
                    temperatureUnit = context.getString(R.string.text_temperature_unit_fahrenheit)
                    if (data != null)
                    {
                        val unitFahrenheit =
                            if (showUnitSuffix) context.getString(R.string.text_temperature_unit_fahrenheit) else context.getString(
                                R.string.text_degree
                            )
                        temperatureMin = String.format(
                            "%s%s",
                            TemperatureConverter.roundToInt(data.getTemperatureMin()).toString(),
                            unitFahrenheit
                        )
                        temperatureMax = String.format(
                            "%s%s",
                            TemperatureConverter.roundToInt(data.getTemperatureMax()).toString(),
                            unitFahrenheit
                        )
                    }
                    else
                    {
                        temperatureMax = ""
                        temperatureMin = temperatureMax
                    }
                }

                // the tomorrow view leaves the main temperature unset
                if (!isTomorrow)
                {
                    // The main label is the current temperature followed by the full unit string,
                    // e.g. "20" plus the Celsius unit.
                    views.setTextViewText(
                        R.id.lbl_temp_main, String.format(
                            "%s%s", currentTemperature, temperatureUnit
                        )
                    )
                }
                views.setTextViewText(R.id.lbl_temp_min, temperatureMin)
                views.setTextViewText(R.id.lbl_temp_max, temperatureMax)

                // background icon
                val hour = DateFormats.formatWithPattern(
                    utcOffset, System.currentTimeMillis(), "HH"
                ).toInt()
                // Compact views get no background. The dark mode forces ic_trans, and an
                // empty icon falls back to the default drawable.
                if (!isCompact)
                {
                    val iconBackground = currently.getIcon()
                    val iconResId =
                        if (WeatherIconMapper.backgroundMode == WeatherIconMapper.MODE_DARK) {
                            R.drawable.ic_trans
                        } else if (TextUtils.isEmpty(iconBackground)) {
                            R.drawable.notification_bg_default
                        } else {
                            WeatherIconMapper.backgroundImage(
                                IconMapper.mapIcon(hour, iconBackground, false)
                            )
                        }
                    views.setImageViewResource(
                        R.id.bg_main, iconResId
                    )
                }
            }
        }

        // address name
        views.setTextViewText(R.id.lbl_location, address.getAddressName())

        // Only a WidgetHost context can request the landscape wrapper; any other context gets the
        // portrait one.
        val host = (context as? WidgetHost)
        if (host?.useLandscapeLayout == true)
        {
            views.setViewVisibility(R.id.wrapper_home, View.GONE)
            views.setViewVisibility(R.id.wrapper_home_landscape, View.VISIBLE)
        }
        else
        {
            views.setViewVisibility(R.id.wrapper_home, View.VISIBLE)
            views.setViewVisibility(R.id.wrapper_home_landscape, View.GONE)
        }
        if (hideDetails)
        {
            views.setViewVisibility(R.id.wrapper_temperature, View.GONE)
        }
        else
        {
            views.setViewVisibility(R.id.wrapper_temperature, View.VISIBLE)
        }
        // Runs after the orientation toggle so that it overrides it, hiding wrapper_home even when
        // the portrait branch made it visible.
        if (hideAction)
        {
            views.setViewVisibility(R.id.wrapper_home, View.GONE)
        }
        // Called last, so subclass extras see fully filled views.
        fillExtras()
    }

    final override fun attachClick()
    {
        val context = this.context
        var pendingIntent: PendingIntent? = null
        try
        {
            // The tap is sent back to the context's own class with the refresh action.
            val intent = Intent(context, context.javaClass)
            intent.action = "ACTION_REFRESH_ONGOING_NOTIFICATION"
            val pendingIntentRequestCode = 1003
            // From API 26, AlarmCompat.getForegroundServiceIntent builds the intent; earlier
            // versions use PendingIntent.getService with request code 1003 and
            // FLAG_CANCEL_CURRENT.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 31 and above require an explicit mutability flag, so FLAG_MUTABLE is added
                // there.
                val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                AlarmCompat.getForegroundServiceIntent(
                    context, intent, pendingIntentFlags
                )
            } else {
                val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }
                PendingIntent.getService(
                    context, pendingIntentRequestCode, intent, pendingIntentFlags
                )
            }
        }
        catch (ignored: Exception)
        {
        }

        // Any exception while creating the intent leaves it null, and the widget then gets no
        // click handler.
        if (pendingIntent != null)
        {
            val views = createRemoteViews()
            views?.setOnClickPendingIntent(R.id.wrapper_home, pendingIntent)
        }
    }
}
