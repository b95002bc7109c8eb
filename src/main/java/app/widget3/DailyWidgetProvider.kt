/*
 * Extends the hourly widget base to show five consecutive daily forecasts, each with a high and
 * low temperature, a day label and an icon. The first day shown comes from a per-widget start
 * index stored in preferences under PREF_WIDGET_START_INDEX_DAILY plus the widget id. That index
 * resets to 0 when the address changes, and a tap on the daily layout toggles it between 0 and 3,
 * then redraws only that widget. Indexes wrap to the start of the list, so a short list repeats
 * days.
 */
package app.widget3

import app.analytics.ButtonClickTracker
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.events.WidgetType2
import app.prefs.AppPreferences
import app.text.TextHelper
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import java.util.ArrayList

abstract class DailyWidgetProvider : BaseHourlyWidget() {

    /**
     * Today's month and day in the weather's offset, set on each render and compared in
     * formatDayLabel.
     */
    var todayDate: String = ""
    var dayCount = 48

    companion object {
        private const val ACTION_CLICK_LAYOUT_DAILY = "ACTION_CLICK_LAYOUT_WEATHER_DAILY"
        private const val PREF_WIDGET_START_INDEX_DAILY = "PREF_WIDGET_START_INDEX_DAILY"

        @JvmStatic
        fun formatTemperature(context: Context, temperature: Double): String {
            return TextHelper.combine(
                WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    temperature,
                    false
                ),
                context.getString(R.string.widget_degree_c)
            )
        }
    }

    /**
     * Adds the daily-list tap on top of the base bindings; the broadcast comes back through
     * onReceive in this class.
     */
    final override fun bindClickIntents(
        context: Context, views: RemoteViews, appWidgetId: Int, address: Address?
    ) {
        super.bindClickIntents(context, views, appWidgetId, address)
        val clickDaily = buildActionIntent(context, ACTION_CLICK_LAYOUT_DAILY, appWidgetId)
        views.setOnClickPendingIntent(R.id.layout_widget_weather_daily, clickDaily)
    }

    override fun updateWidgetViews(
        context: Context, widgetData: WidgetData, views: RemoteViews
    ) {
        // Set before the base call so that the base rendering runs with hourly mode off.
        hourlyMode = false
        super.updateWidgetViews(context, widgetData, views)

        val weather = widgetData.weatherEntity
        widgetId = widgetData.appWidgetId

        // With no address or no daily data, the views keep what the base drew and the address name
        // is not saved.
        if (widgetData.address == null || weather == null || weather.daily == null) return

        dayCount = weather.daily.data.size
        val listData: MutableList<DataDay> = ArrayList(weather.daily.data)

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val use24HourFormat =
            AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()
        // timePattern and timeOffset are set here, after the base call, so later formatting in
        // this method uses the current preference and the weather's offset.
        timePattern = if (use24HourFormat) "HH:mm" else "hh:mm a"
        timeOffset = weather.offsetMillis
        val now = System.currentTimeMillis()
        todayDate = DateFormats.formatWithPattern(timeOffset, now, "MM/dd")

        updateAddressState(context, widgetData)

        // dayCount equals listData.size here, so the two wrap checks after each step agree.
        dayCount = listData.size
        if (listData.isNotEmpty()) {
            // Đổi địa chỉ thì hiển thị lại từ ngày đầu tiên
            if (addressChanged) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.getPreferencesHelper(context)
                    .putInt(0, "$PREF_WIDGET_START_INDEX_DAILY$widgetId")
            }

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            var currentPos =
                AppPreferences.instance!!.getPreferencesHelper(context).sharedPreferences.getInt(
                    "$PREF_WIDGET_START_INDEX_DAILY$widgetId",
                    0
                )
            // A stale start index from a longer list falls back to the first day.
            if (currentPos >= listData.size) {
                currentPos = 0
            }

            val firstDay = listData[currentPos]
            views.setTextViewText(
                R.id.tv_temp_highest_widget,
                formatTemperature(context, firstDay.temperatureMax)
            )
            views.setTextViewText(
                R.id.tv_temp_lowest_widget,
                formatTemperature(context, firstDay.temperatureMin)
            )
            views.setTextViewText(R.id.tv_date_widget, formatDayLabel(context, firstDay.time))
            views.setImageViewResource(
                R.id.iv_icon_widget,
                getIconResource(
                    firstDay.time,
                    firstDay.icon
                )
            )

            // Each step advances one day and wraps to 0 past the end. Example with 7 days and a
            // start of 5: the five slots show days 5, 6, 0, 1, 2. With a start of 3 they show days
            // 3 to 6 and then 0.
            currentPos = if (++currentPos >= dayCount) 0 else currentPos
            if (currentPos >= listData.size) currentPos = 0

            val secondDay = listData[currentPos]
            views.setTextViewText(
                R.id.tv_temp_highest_widget_2,
                formatTemperature(context, secondDay.temperatureMax)
            )
            views.setTextViewText(
                R.id.tv_temp_lowest_widget_2,
                formatTemperature(context, secondDay.temperatureMin)
            )
            views.setTextViewText(
                R.id.tv_date_widget_2,
                formatDayLabel(context, secondDay.time)
            )
            views.setImageViewResource(
                R.id.iv_icon_widget_2,
                getIconResource(
                    secondDay.time,
                    secondDay.icon
                )
            )

            currentPos = if (++currentPos >= dayCount) 0 else currentPos
            if (currentPos >= listData.size) currentPos = 0

            val thirdDay = listData[currentPos]
            views.setTextViewText(
                R.id.tv_temp_highest_widget_3,
                formatTemperature(context, thirdDay.temperatureMax)
            )
            views.setTextViewText(
                R.id.tv_temp_lowest_widget_3,
                formatTemperature(context, thirdDay.temperatureMin)
            )
            views.setTextViewText(
                R.id.tv_date_widget_3,
                formatDayLabel(context, thirdDay.time)
            )
            views.setImageViewResource(
                R.id.iv_icon_widget_3,
                getIconResource(
                    thirdDay.time,
                    thirdDay.icon
                )
            )

            currentPos = if (++currentPos >= dayCount) 0 else currentPos
            if (currentPos >= listData.size) currentPos = 0

            val fourthDay = listData[currentPos]
            views.setTextViewText(
                R.id.tv_temp_highest_widget_4,
                formatTemperature(context, fourthDay.temperatureMax)
            )
            views.setTextViewText(
                R.id.tv_temp_lowest_widget_4,
                formatTemperature(context, fourthDay.temperatureMin)
            )
            views.setTextViewText(
                R.id.tv_date_widget_4,
                formatDayLabel(context, fourthDay.time)
            )
            views.setImageViewResource(
                R.id.iv_icon_widget_4,
                getIconResource(
                    fourthDay.time,
                    fourthDay.icon
                )
            )

            currentPos = if (++currentPos >= dayCount) 0 else currentPos

            // Guarded inline instead of by a separate check, with the same result as the earlier
            // steps.
            val fifthDay = listData[if (currentPos < listData.size) currentPos else 0]
            views.setTextViewText(
                R.id.tv_temp_highest_widget_5,
                formatTemperature(context, fifthDay.temperatureMax)
            )
            views.setTextViewText(
                R.id.tv_temp_lowest_widget_5,
                formatTemperature(context, fifthDay.temperatureMin)
            )
            views.setTextViewText(
                R.id.tv_date_widget_5,
                formatDayLabel(context, fifthDay.time)
            )
            views.setImageViewResource(
                R.id.iv_icon_widget_5,
                getIconResource(
                    fifthDay.time,
                    fifthDay.icon
                )
            )
        }

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // Also reached when the daily list is empty.
        AppPreferences.instance!!.getPreferencesHelper(context)
            .setWidgetAddressName(widgetId, widgetData.address.addressName)
    }

    /**
     * super.onReceive runs first, so the inherited handling finishes before the daily tap is
     * checked.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return
        if (intent != null) {
            val action = intent.getStringExtra("widget_action") ?: ""
            if (action.isEmpty()) return
            // The widget id is taken from the intent because the instance handling this broadcast
            // may not have rendered that widget.
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            if (action == ACTION_CLICK_LAYOUT_DAILY) {
                ButtonClickTracker.logButtonClick(WidgetType2.WIDGET_LIST_DAILY)
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val oldPos = AppPreferences.instance!!.getPreferencesHelper(context)
                    .sharedPreferences.getInt("$PREF_WIDGET_START_INDEX_DAILY$widgetId", 0)
                // Chuyển qua lại giữa ngày đầu tiên và ngày thứ tư
                val newPos = if (oldPos == 0) 3 else 0
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.getPreferencesHelper(context)
                    .putInt(newPos, "$PREF_WIDGET_START_INDEX_DAILY$widgetId")

                // Only this widget is asked to redraw, and the redraw reads the new start index.
                // Example: a start of 0 shows days 0 to 4; a tap stores 3, which shows days 3 to 7
                // when the list is long enough.
                WidgetUtils.sendUpdateBroadcast(context, intArrayOf(widgetId), getWidgetClass())
            }
        }
    }

    /**
     * rawTime is in seconds. Both dates use timeOffset. The day is labelled with the today string
     * when its short-date form equals todayDate, and otherwise with the abbreviated weekday from
     * "EEE".
     */
    fun formatDayLabel(context: Context, rawTime: Long): String {
        val timeMillis = rawTime * 1000L
        val todayCheck = DateFormats.formatWithPattern(
            timeOffset, timeMillis, DateFormats.getShortDatePattern(
                context
            )
        )
        return if (todayDate == todayCheck) {
            context.getString(R.string.widget_today)
        } else {
            DateFormats.formatWithPattern(timeOffset, timeMillis, "EEE")
        }
    }
}
