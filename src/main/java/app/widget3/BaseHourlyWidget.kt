/*
 * Renders five consecutive hourly forecasts (temperature, time and icon) into a home-screen
 * widget, starting from a per-widget index kept in preferences, and moves that index forward by
 * five on each tap of the hourly layout. updateWidgetViews reads the hourly list and the location
 * offset from WidgetData. It calls updateAddressState, resets the start index when the location
 * name changed, and fills slots 1 to 5 by stepping through the list modulo its size. onReceive
 * handles the tap, stores the advanced index and broadcasts an update so the next render reads it.
 * formatTime and getIconResource use the timeOffset that the last render set, or 0 before any
 * render.
 */
package app.widget3

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.analytics.ButtonClickTracker
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.events.WidgetType2
import icons.WeatherIconMapper
import app.prefs.AppPreferences
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

abstract class BaseHourlyWidget : AppWidgetRenderer() {
    /**
     * Copied from weatherEntity.offsetMillis on each render and passed to DateFormats, so
     * displayed hours are local to the forecast location.
     */
    protected var timeOffset: Int = 0
    protected var addressChanged: Boolean = false
    /**
     * Divisor for every wrap-around index; replaced with the hourly list size on each render.
     */
    private var hourCount: Int = 48
    /**
     * Suffix of the preference keys; stays -1 until a render or a received intent sets it.
     */
    protected var widgetId: Int = -1
    /**
     * When true, updateAddressState stores the current address name, so the next render sees no
     * change for the same location.
     */
    protected var saveAddress: Boolean = true
    protected var hourlyMode: Boolean = true

    private val clickableIds = ArrayList<Int>()

    override fun bindClickIntents(context: Context, widgetViews: RemoteViews, appWidgetId: Int, address: Address?) {
        super.bindClickIntents(context, widgetViews, appWidgetId, address)
        // The action string here must equal the one onReceive compares against, or taps are
        // ignored.
        widgetViews.setOnClickPendingIntent(
            R.id.layout_weather_hourly,
            buildActionIntent(context, "ACTION_CLICK_LAYOUT_WEATHER_HOURLY", appWidgetId)
        )
    }

    override fun updateWidgetViews(context: Context, widgetData: WidgetData, widgetViews: RemoteViews) {
        super.updateWidgetViews(context, widgetData, widgetViews)

        val weatherEntity: WeatherEntity? = widgetData.weatherEntity
        widgetId = widgetData.appWidgetId

        // Without an address or hourly data, the bottom layout is made INVISIBLE, so it keeps its
        // space, and no slot is written.
        if (widgetData.address == null || weatherEntity == null || weatherEntity.hourly == null) {
            widgetViews.setViewVisibility(R.id.layout_bottom, View.INVISIBLE)

        } else {
            val hour: Int
            widgetViews.setViewVisibility(R.id.layout_bottom, View.VISIBLE)
            hourCount = weatherEntity.hourly!!.data.size
            val hours = ArrayList(weatherEntity.hourly!!.data)
            timeOffset = weatherEntity.offsetMillis
            // Must run before the addressChanged check below, because this call sets that flag.
            updateAddressState(context, widgetData)
            hourCount = hours.size
            // A new location starts again from its first hour instead of an index carried over
            // from the old one.
            if (addressChanged) {
                AppPreferences.getInstance().getPreferencesHelper(context).putInt(
                    0,
                    "PREF_WIDGET_START_INDEX_HOURLY" + widgetId
                )
            }
            // The modulo keeps a stored index inside the current list; for example, a stored 45
            // with 24 hours gives 21.
            val startIndex = AppPreferences.getInstance().getPreferencesHelper(context)
                .getInt("PREF_WIDGET_START_INDEX_HOURLY" + widgetId) % hourCount
            val dataHour1 = hours[startIndex]
            widgetViews.setTextViewText(
                R.id.tvTempValue1,
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    dataHour1.temperature!!,
                    true
                )
            )
            widgetViews.setTextViewText(R.id.tvTimeValue1, formatTime(dataHour1.time!!))
            widgetViews.setImageViewResource(
                R.id.imgTemp1,
                getIconResource(dataHour1.time!!, dataHour1.icon)
            )
            // Each later slot wraps the same way; with 48 hours and startIndex 45, the slots show
            // indices 45, 46, 47, 0 and 1.
            hour = (startIndex + 1) % hourCount
            val dataHour2 = hours[hour]
            widgetViews.setTextViewText(
                R.id.tvTempValue2,
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    dataHour2.temperature!!,
                    true
                )
            )
            widgetViews.setTextViewText(R.id.tvTimeValue2, formatTime(dataHour2.time!!))
            widgetViews.setImageViewResource(
                R.id.imgTemp2,
                getIconResource(dataHour2.time!!, dataHour2.icon)
            )
            val i3 = (hour + 1) % hourCount
            val dataHour3 = hours[i3]
            widgetViews.setTextViewText(
                R.id.tvTempValue3,
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    dataHour3.temperature!!,
                    true
                )
            )
            widgetViews.setTextViewText(R.id.tvTimeValue3, formatTime(dataHour3.time!!))
            widgetViews.setImageViewResource(
                R.id.imgTemp3,
                getIconResource(dataHour3.time!!, dataHour3.icon)
            )
            val i4 = (i3 + 1) % hourCount
            val dataHour4 = hours[i4]
            widgetViews.setTextViewText(
                R.id.tvTempValue4,
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    dataHour4.temperature!!,
                    true
                )
            )
            widgetViews.setTextViewText(R.id.tvTimeValue4, formatTime(dataHour4.time!!))
            widgetViews.setImageViewResource(
                R.id.imgTemp4,
                getIconResource(dataHour4.time!!, dataHour4.icon)
            )
            val i5 = (i4 + 1) % hourCount
            val dataHour5 = hours[i5]
            widgetViews.setTextViewText(
                R.id.tvTempValue5,
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    dataHour5.temperature!!,
                    true
                )
            )
            widgetViews.setTextViewText(R.id.tvTimeValue5, formatTime(dataHour5.time!!))
            widgetViews.setImageViewResource(
                R.id.imgTemp5,
                getIconResource(dataHour5.time!!, dataHour5.icon)
            )
        }
    }

    fun updateAddressState(context: Context, widgetData: WidgetData) {
        val address = widgetData.address
        val oldAddress = AppPreferences.getInstance()
            .getPreferencesHelper(context)
            .getString("PREF_WIDGET_ADDRESS_LOCATION" + widgetId)
        // The address is non-null here only because updateWidgetViews checks it before calling;
        // any difference from the stored name counts as a change.
        addressChanged = !(address!!.addressName == oldAddress)
        if (saveAddress) {
            AppPreferences.getInstance().getPreferencesHelper(context)
                .setWidgetAddressName(widgetId, address.addressName)
        }
    }

    /**
     * Time is in epoch seconds, so it is scaled to milliseconds, formatted as a two-digit local
     * hour and parsed to 0–23 before going to the icon mapper with the icon code.
     */
    fun getIconResource(time: Long, icon: String): Int {
        return WeatherIconMapper.getIconResourceId(
            Integer.parseInt(
                DateFormats.formatWithPattern(
                    timeOffset,
                    time * 1000L,
                    "HH"
                )
            ), icon
        )
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        super.onReceive(context, intent)
        if (context == null) return
        // A missing extra becomes an empty string and ends handling, so broadcasts without
        // widget_action only get the superclass behaviour.
        val action = intent?.getStringExtra("widget_action").orEmpty()
        if (action.isEmpty()) return
        // The id comes from the intent because the preference key must match the widget that was
        // tapped.
        widgetId = intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        if (action == "ACTION_CLICK_LAYOUT_WEATHER_HOURLY") {
            ButtonClickTracker.logButtonClick(WidgetType2.WIDGET_LIST_HOURLY)
            // The wrap uses a fixed 48, not hourCount: 40 goes to 45, 43 goes to 0 and 45 goes to
            // 2; the render's modulo then maps the stored value onto the real list size.
            val cur =
                AppPreferences.getInstance().getPreferencesHelper(context)
                    .getInt("PREF_WIDGET_START_INDEX_HOURLY" + widgetId)
            // Move the shown hours five ahead, wrapping around within 48 hours
            val next = if (cur + 5 < 48) cur + 5 else cur - (48 - 5)
            AppPreferences.getInstance().getPreferencesHelper(context)
                .putInt(
                    next,
                    "PREF_WIDGET_START_INDEX_HOURLY" + widgetId
                )
            // Triggers a re-render of only this widget, which reads the index just written.
            WidgetUtils.sendUpdateBroadcast(
                context, intArrayOf(widgetId), getWidgetClass()
            )
        }
    }

    /**
     * Input is in epoch seconds; it is shown with the inherited timePattern, shifted by
     * timeOffset.
     */
    fun formatTime(time: Long): String {
        return DateFormats.formatWithPattern(timeOffset, time * 1000L, timePattern)
    }
}
