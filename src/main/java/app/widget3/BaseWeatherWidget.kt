/*
 * Builds the RemoteViews content shared by the weather widget sizes. updateWidgetViews reads the
 * widget's address and weather, the app preferences and the power-save state, then sets texts,
 * visibilities, click intents and a background bitmap on the RemoteViews it is given. Subclasses
 * affect layout only through getSizeType and getSizeLevel, which getWidgetWidth and
 * getWidgetHeight turn into dimension resources. The background comes from one of three paths: a
 * plain translucent bitmap from createBackground, a rounded primary-colour fill, or a weather
 * image cropped to the widget's aspect ratio. offsetMillis and timePattern are rewritten on every
 * update, and addressName is rewritten whenever an address is shown.
 */
package app.widget3

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import app.icons.IconMapper
import app.prefs.AppPreferences
import app.text.StringUtils
import app.states.WeatherStates
import icons.WeatherIconMapper
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.ui.widgets.ClickEventWidgetActivity
import java.util.Locale
import java.util.TimeZone
import app.toasts.PrefsHelper

/**
 * Base class for weather widget functionality
 * Contains common implementations for all weather widget sizes
 */
abstract class BaseWeatherWidget : AbstractWidgetProvider() {
    // Common properties used by all widget implementations
    var offsetMillis = 0
    /**
     * Replaced from WeatherUtils.getTimeFormat at the start of each updateWidgetViews call.
     */
    var timePattern: String = "HH:mm"
    /**
     * Replaced by the address's name whenever an address is shown; otherwise it keeps its previous
     * value.
     */
    var addressName: String? = "abc"

    /**
     * Get widget width based on size type
     */
    fun getWidgetWidth(context: Context): Int {
        // Only size type 4 maps to the 4x4 width; any other value gets the 4x3 width.
        return if (getSizeType() == 4) {
            context.resources.getDimensionPixelSize(R.dimen.widget_4x4_w)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.widget_4x3_w)
        }
    }

    /**
     * Get widget height based on size level
     */
    fun getWidgetHeight(context: Context): Int {
        // Levels 1 to 4 select the matching 4xN height; any other level falls back to the 4x1
        // height, the same as level 1.
        when (getSizeLevel()) {
            1 -> return context.resources.getDimensionPixelSize(R.dimen.widget_4x1_h)
            2 -> return context.resources.getDimensionPixelSize(R.dimen.widget_4x2_h)
            3 -> return context.resources.getDimensionPixelSize(R.dimen.widget_4x3_h)
            4 -> return context.resources.getDimensionPixelSize(R.dimen.widget_4x4_h)
            else -> return context.resources.getDimensionPixelSize(R.dimen.widget_4x1_h)
        }
    }

    /**
     * Get size type for the widget
     * Override with specific size type in subclasses
     */
    open fun getSizeType(): Int {
        // The default gives the 4x4 width in getWidgetWidth.
        return 4
    }

    /**
     * Get size level for the widget
     * Override with specific size level in subclasses
     */
    open fun getSizeLevel(): Int {
        // The default gives the 4x1 height in getWidgetHeight.
        return 1
    }

    /**
     * Fills remoteViews in place and returns nothing. The outer branch on the address and the
     * location setting chooses between the full weather layout and the no-data layout. Both
     * layouts format their date with offset, which is the device zone offset unless current
     * weather supplies the location's offset.
     */
    public override fun updateWidgetViews(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        val address = widgetData.address
        val weather = widgetData.weatherEntity
        val appWidgetId = widgetData.appWidgetId
        // Kept in the field and read again below to get the hour that picks the background weather
        // state. It is 0 when there is no weather entity.
        offsetMillis = if (weather != null) weather.offsetMillis else 0
        timePattern = WeatherUtils.getTimeFormat(context)
        // Current offset of the device zone, including daylight saving. It stays in use only when there
        // is no current weather; otherwise it is replaced by the location's offset.
        var offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())

        // Lazily creates the shared AppPreferences singleton. The same check is repeated before
        // each later access, so every use goes through a non-null instance.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        var prefsHelper = AppPreferences.instance!!.getPreferencesHelper(context)
        // The settings button is shown unless its preference is stored as false. A missing key
        // counts as shown.
        remoteViews.setViewVisibility(R.id.btnSettings, if (prefsHelper.sharedPreferences.getBoolean("PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", true)) View.VISIBLE else View.GONE)
        // Both click targets start ClickEventWidgetActivity and differ only by action. NEW_TASK is
        // needed because the start comes from a widget rather than from an activity context, and
        // CLEAR_TASK clears the task the activity starts in.
        if (prefsHelper.sharedPreferences.getBoolean("PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", true)) {
            val clockIntent = Intent(context, ClickEventWidgetActivity::class.java)
            clockIntent.action = "ACTION_OPEN_ALARM"
            clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            clockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val alarmPendingIntent = PendingIntent.getActivity(context, 114, clockIntent, WeatherUtils.getPendingIntentFlags())
            remoteViews.setOnClickPendingIntent(R.id.llTimeWidget, alarmPendingIntent)
        }
        if (prefsHelper.sharedPreferences.getBoolean("PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE", true)) {
            val calendarIntent = Intent(context, ClickEventWidgetActivity::class.java)
            calendarIntent.action = "ACTION_OPEN_CALENDAR"
            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val calendarPendingIntent = PendingIntent.getActivity(context, 114, calendarIntent, WeatherUtils.getPendingIntentFlags())
            remoteViews.setOnClickPendingIntent(R.id.tvSystemDay, calendarPendingIntent)
        }

        // These sizes come from dimension resources, not from the live size on the launcher. They
        // size every fallback background made by createBackground.
        val widgetWidth: Int = getWidgetWidth(context)
        val widgetHeight: Int = getWidgetHeight(context)

        // region Hide background test mode views
        remoteViews.setViewVisibility(R.id.imgBgrTestMode, View.GONE)
        // Hidden first, so the no-data branch leaves them hidden. The weather branch sets them
        // again from the test-mode preference.
        remoteViews.setViewVisibility(R.id.imgBgrDayNightTestMode, View.GONE)
        // endregion

        // region Power save mode indicators
        var isPowerSaveMode = false
        // If the service lookup or the cast throws, isPowerSaveMode stays false and the indicators
        // are hidden.
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            isPowerSaveMode = powerManager.isPowerSaveMode
        } catch (e: Exception) {
        }
        // The battery, alarm and UV icons are shown together only in power-save mode.
        if (isPowerSaveMode) {
            remoteViews.setViewVisibility(R.id.imgBattery, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imgAlarmWidget, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imgUVWidget, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.imgBattery, View.GONE)
            remoteViews.setViewVisibility(R.id.imgUVWidget, View.GONE)
            remoteViews.setViewVisibility(R.id.imgAlarmWidget, View.GONE)

        }
        // endregion Power save mode indicators


        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // The weather layout needs both an address and location enabled. Otherwise the else branch
        // shows the no-data view over a plain background.
        if (address != null && !AppPreferences.instance!!.getPreferencesHelper(context).isLocationDisabled()) {
            addressName = address.getAddressName()
            // The generic current-location label replaces the name only when the address is the
            // current one and the show-name preference is off. For example, preference false with
            // a current address shows the label, while preference true shows the name.
            val isCurrentAddress = !prefsHelper.sharedPreferences.getBoolean("PREF_SHOW_CURRENT_LOCATION_NAME", true) && address.isCurrentAddress()
            remoteViews.setViewVisibility(R.id.tvCurrentLocation, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.llCurrentWeather, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tvNoData, View.GONE)
            remoteViews.setTextViewText(R.id.tvAddressName, if (isCurrentAddress) context.getString(R.string.weather_address_current) else addressName)

            // Both the entity and its current data must exist to draw weather; otherwise the
            // placeholders in the else branch are shown.
            val currentWeather = if (weather != null) weather.getCurrently() else null
            if (weather != null && currentWeather != null) {
                // From here on, offset is the location's offset, so the date and time texts below
                // show the location's local time, not the device's.
                offset = weather.offsetMillis
                remoteViews.setTextViewText(R.id.tvTemp, WeatherFormatter.formatTemperatureOptionalUnit(context, currentWeather.getTemperature(), false))
                val translateSummary = WeatherFormatter.translateSummary(context, currentWeather.getSummary())
                // The translated summary goes into the unit view, next to the temperature.
                remoteViews.setTextViewText(R.id.tvTempUnit, translateSummary)

                // This is the hour from 0 to 23 at the location, found by formatting now with
                // pattern HH under offset. For example, 14:30 local time gives 14. The hour is
                // passed with the icon code to WeatherIconMapper.
                val hourOfDay = DateFormats.formatWithPattern(offset, System.currentTimeMillis(), "HH").toInt()

                val imageId = WeatherIconMapper.getIconResId(hourOfDay, currentWeather.getIcon())
                remoteViews.setImageViewResource(R.id.imgWeatherWidget, imageId)

                val currentTime = System.currentTimeMillis()
                // This is the same hour computed from the offsetMillis field. In this branch both
                // values equal weather.offsetMillis.
                val currentHourOfCurrentLocation = DateFormats.formatWithPattern(offsetMillis, currentTime, "HH").toInt()
                val strIcon = weather.getCurrently().icon

                val pendingAddScreen = WidgetUtils.pendingAddScreen
                val widgetInfo = WidgetUtils.findWidgetInfo(getWidgetClass())
                // Widgets whose registered info has size type 1 skip the weather image and get the
                // plain translucent background.
                if (widgetInfo != null && widgetInfo.sizeType == 1) {
                    remoteViews.setBitmap(R.id.bgrWidget, "setImageBitmap", createBackground(context, widgetWidth, widgetHeight))
                } else {
                    // Picks the background image: the custom one for background style 1002, the
                    // default one when the current icon code is empty, and otherwise the one
                    // mapped from the weather state for this hour and icon.
                    var backgroundResId = if (WeatherIconMapper.backgroundStyle == 1002) {
                        R.drawable.background_custom
                    } else if (TextUtils.isEmpty(strIcon)) {
                        R.drawable.background_default
                    } else {
                        WeatherIconMapper.getBackgroundResId(IconMapper.getWeatherState(currentHourOfCurrentLocation, strIcon, false))
                    }
                    // Test mode: show the weather state chosen in the settings instead of the real one
                    if (PrefsHelper.getBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false)) {
                        // The stored index selects a state from WeatherStates.all(). elementAt
                        // throws for an index outside the collection.
                        val stateIndex = PrefsHelper.getInt(context, "WEATHER_STATE_TEST", 0)
                        val weatherState = WeatherStates.all().elementAt(stateIndex)
                        backgroundResId = WeatherIconMapper.getBackgroundResId(weatherState)
                        // Maps the forced state back to an icon code, so the summary text and icon
                        // match the forced background. Negative and positive values share a code,
                        // except -4/4 and -1/1, which split into night and day codes. Any
                        // unmatched value, including 0, gives clear-day.
                        val testIcon = when (weatherState) {
                            -12, 12 -> "tornado"
                            -11, 11 -> "hail"
                            -10, 10 -> "sleet"
                            -9, 9 -> "snow"
                            -8, 8 -> "thunderstorm"
                            -7, 7 -> "hazy"
                            -6, 6 -> "fog"
                            -5, 5 -> "rain"
                            -4 -> "partly-cloudy-night"
                            -3, 3 -> "cloudy"
                            -2, 2 -> "wind"
                            -1 -> "clear-night"
                            4 -> "partly-cloudy-day"
                            else -> "clear-day"
                        }
                        remoteViews.setTextViewText(R.id.tvTempUnit, testIcon)
                        remoteViews.setImageViewResource(R.id.imgWeatherWidget, WeatherIconMapper.getIconResId(hourOfDay, testIcon))
                    }
                    // Radius in pixels, used by both the rounded fill and the crop below.
                    val cornerRadius = context.resources.getDimension(R.dimen.widget_corner_radius)
                    var bitmapBg: Bitmap? = null
                    // With rounded corners enabled, the weather image is not used. Instead, a
                    // bitmap of the widget's resource size is filled with a primary-colour rounded
                    // rectangle.
                    if (WeatherIconMapper.hasRoundedCorners()) {
                        val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
                        val bitmapWidth = getWidgetWidth(context)
                        val bitmapHeight = getWidgetHeight(context)
                        bitmapBg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)

                        val canvas = Canvas(bitmapBg)
                        val paint = Paint()
                        val rect = Rect(0, 0, bitmapWidth, bitmapHeight)
                        val rectF = RectF(rect)

                        paint.isAntiAlias = true
                        // Clears to fully transparent so the areas outside the rounded corners
                        // stay see-through.
                        canvas.drawARGB(0, 0, 0, 0)
                        paint.color = colorPrimary
                        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                    } else {
                        // region Crop weather background to the widget's aspect ratio
                        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
                        // These are the launcher's size options for this widget, in dp. A missing
                        // key reads as 0, and the checks below treat 0 as unknown.
                        val widgetMinWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).toFloat()
                        val widgetMinHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).toFloat()
                        val widgetMaxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH).toFloat()
                        val widgetMaxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).toFloat()
                        val screenOrientation = context.getResources().getConfiguration().orientation
                        // ratio is the widget's height over its width as shown. In portrait it is
                        // the max height over the min width, in landscape the min height over the
                        // max width, and otherwise it falls back to the resource size. For
                        // example, portrait with min width 320 and max height 180 gives 0.5625.
                        val ratio: Float
                        // A single device model, matched through StringUtils.contains against the
                        // lowercased Build.MODEL, uses max height over max width in any
                        // orientation.
                        if (StringUtils.contains("vivo 1606", Build.MODEL.lowercase(Locale.getDefault()))) {
                            ratio = widgetMaxHeight / widgetMaxWidth
                        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT && widgetMinWidth != 0f && widgetMaxHeight != 0f) {
                            ratio = widgetMaxHeight / widgetMinWidth
                        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE && widgetMaxWidth != 0f && widgetMinHeight != 0f) {
                            ratio = widgetMinHeight / widgetMaxWidth
                        } else {
                            ratio = getWidgetHeight(context).toFloat() / getWidgetWidth(context)
                        }
                        val bgDrawable = ContextCompat.getDrawable(context, backgroundResId)!!
                        bgDrawable.getIntrinsicWidth()
                        var widthFix: Int
                        var heightFix: Int
                        val x: Int
                        val y: Int
                        // A ratio of 1 or less means a wide widget: the crop keeps the image's
                        // full width and is centred vertically. For example, a 1000x800 image at
                        // ratio 0.5 gives a 1000x500 crop starting at y = 150.
                        if (ratio <= 1) {
                            // width > height
                            widthFix = bgDrawable.getIntrinsicWidth()
                            heightFix = (widthFix * ratio).toInt()
                            // If the image is too short for the full width, the height is clamped
                            // and the width shrinks to keep the ratio. For example, a 1000x400
                            // image at ratio 0.5 gives an 800x400 crop at x = 0.
                            if (heightFix > bgDrawable.getIntrinsicHeight()) {
                                heightFix = bgDrawable.getIntrinsicHeight()
                                widthFix = (heightFix / ratio).toInt()
                            }
                            y = bgDrawable.getIntrinsicHeight() / 2 - heightFix / 2
                            x = 0
                        } else {
                            // width < height
                            heightFix = bgDrawable.getIntrinsicHeight() - 2
                            widthFix = (heightFix / ratio).toInt()
                            // If the image is too narrow, the width is clamped and the height is
                            // recomputed from the ratio, with y left at 0.
                            if (widthFix > bgDrawable.getIntrinsicWidth()) {
                                widthFix = bgDrawable.getIntrinsicWidth()
                                heightFix = (widthFix * ratio).toInt()
                            }
                            x = bgDrawable.getIntrinsicWidth() / 2 - widthFix / 2
                            y = 0
                        }
                        try {
                            // If cropping throws, a plain translucent background of the computed
                            // crop size is used instead, so the widget still gets a bitmap.
                            bitmapBg = WeatherUtils.cropRoundedBitmap(bgDrawable.toBitmap(), widthFix, heightFix, cornerRadius, x, y)
                        } catch (e: Exception) {
                            Log.e("WidgetLog", "Crop image exception: $e")
                            bitmapBg = createBackground(context, widthFix, heightFix)
                        }
                        // endregion
                    }
                    // Every path above assigns bitmapBg, so the fallback runs only when the crop
                    // or createBackground returned null.
                    if (bitmapBg != null) {
                        remoteViews.setBitmap(R.id.bgrWidget, "setImageBitmap", bitmapBg)
                    } else {
                        remoteViews.setBitmap(R.id.bgrWidget, "setImageBitmap", createBackground(context, widgetWidth, widgetHeight))
                    }
                }
            } else {
                // These placeholders cover an address that has no current weather. The background
                // is then the plain translucent one.
                remoteViews.setTextViewText(R.id.tvTemp, "--")
                remoteViews.setTextViewText(R.id.tvTempUnit, "--")
                remoteViews.setImageViewResource(R.id.imgWeatherWidget, R.drawable.weather_clear_day)
                remoteViews.setBitmap(R.id.bgrWidget, "setImageBitmap", createBackground(context, widgetWidth, widgetHeight))
            }

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // Read once here for the AM/PM view. The time pattern below reads the same preference
            // again.
            val is24HourFormat = AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()
            remoteViews.setTextViewText(R.id.tvSystemDay, DateFormats.formatDateWithOffset(context, System.currentTimeMillis(), offset))
            val currentTime = System.currentTimeMillis()
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // hh gives hours 01 to 12, and the marker goes to its own view. For example, 14:05
            // shows 02:05 with PM.
            val currentPattern = if (AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm"
            remoteViews.setTextViewText(R.id.tvCurrentTime, DateFormats.formatWithPattern(offset, currentTime, currentPattern))
            remoteViews.setViewVisibility(R.id.tvAMPM, if (is24HourFormat) View.GONE else View.VISIBLE)
            if (!is24HourFormat) {
                remoteViews.setTextViewText(R.id.tvAMPM, DateFormats.formatWithPattern(offset, System.currentTimeMillis(), "a"))
            }

            val mockUvValue = context.getString(R.string.mock_uv_value)
            remoteViews.setTextViewText(R.id.tvUVWidget, mockUvValue)

            val mockHumidityValue = context.getString(R.string.mock_humidity_value)
            remoteViews.setTextViewText(R.id.tvHumidityWidget, mockHumidityValue)

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // The unit label follows the Celsius preference, not the weather data.
            val tempUnit = if (AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()) context.getString(R.string.unit_c) else context.getString(R.string.unit_f)
            remoteViews.setTextViewText(R.id.tvUnit, tempUnit)
            // While this widget's id, as a string, is in WidgetHelper.pendingUpdates, the refresh
            // button is swapped for a progress bar.
            if ((WidgetHelper.pendingUpdates).contains(appWidgetId.toString())) {
                remoteViews.setViewVisibility(R.id.btnRefresh, View.GONE)
                remoteViews.setViewVisibility(R.id.pbRefresh, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.btnRefresh, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.pbRefresh, View.GONE)
            }
            // The test-mode marker images are visible only while background test mode is on.
            if (PrefsHelper.getBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false)) {
                remoteViews.setViewVisibility(R.id.imgBgrTestMode, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.imgBgrDayNightTestMode, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.imgBgrTestMode, View.GONE)
                remoteViews.setViewVisibility(R.id.imgBgrDayNightTestMode, View.GONE)
            }
        } else {
            // INVISIBLE keeps the space of the location and weather views in the layout, unlike
            // GONE.
            remoteViews.setViewVisibility(R.id.tvCurrentLocation, View.INVISIBLE)
            remoteViews.setViewVisibility(R.id.llCurrentWeather, View.INVISIBLE)
            remoteViews.setViewVisibility(R.id.tvNoData, View.VISIBLE)
            // Here offset is still the device zone offset, because no weather set it.
            remoteViews.setTextViewText(R.id.tvNoDataDate, DateFormats.formatDateWithOffset(context, System.currentTimeMillis(), offset))
            remoteViews.setBitmap(R.id.bgrWidget, "setImageBitmap", createBackground(context, widgetWidth, widgetHeight))
        }
    }

    companion object {

        /**
         * JvmStatic exposes createBackground as a static method for Java callers. It needs no
         * provider instance.
         */
        @JvmStatic
        fun createBackground(context: Context, widgetWidth: Int, widgetHeight: Int): Bitmap? {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // The stored opacity is read as a float, default 0.3, and scaled to an alpha from 0 to
            // 255. For example, 0.3 gives 76.
            val alpha = AppPreferences.instance!!.getPreferencesHelper(context).sharedPreferences.getFloat("PREF_OPACITY_BACKGROUND_WIDGET", 0.3f)
            val drawableBg = ColorDrawable(ContextCompat.getColor(context, R.color.color_black_50))
            drawableBg.setAlpha((alpha * 255).toInt())
            val cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.widget_corner_radius).toFloat()
            // Draw larger than needed, then crop to the widget size with rounded corners
            return WeatherUtils.cropRoundedBitmap(drawableBg.toBitmap(widgetWidth + 100, widgetHeight + 100), widgetWidth, widgetHeight, cornerRadius, 0, 0)
        }
    }
}
