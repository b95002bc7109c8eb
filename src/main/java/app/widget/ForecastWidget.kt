/*
 * Builds a weather widget whose layout can hold a row of hourly forecast cells. The layout is
 * chosen once from hideDetails and returned on every createRemoteViews call. After the base class
 * fills the shared fields, it calls fillExtras, which clears the forecast wrapper and inflates one
 * small view per hour, up to a limit that depends on the screen.
 */
package app.widget

import android.os.Build
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import icons.WeatherIconMapper
import base.BaseNotificationService
import app.clicks.DateFormats
import app.clicks.WeatherFormatter

class ForecastWidget(
    service: BaseNotificationService,
    address: Address,
    weather: WeatherEntity?,
    hideDetails: Boolean,
    preferences: PreferencesHelper,
    utcOffset: Int,
    timeFormat: String,
    hideAction: Boolean,
) : WeatherWidget(
    context = service,
    address = address,
    weather = weather,
    hideDetails = hideDetails,
    preferences = preferences,
    utcOffset = utcOffset,
    timeFormat = timeFormat,
    hideAction = hideAction
)
{
    /**
     * remote_view_5 is used when details are hidden and remote_view_6 otherwise; fillExtras only
     * adds forecast cells to remote_view_5.
     */
    val remoteViews = if (hideDetails) RemoteViews(service.packageName, R.layout.remote_view_5) else RemoteViews(service.packageName, R.layout.remote_view_6)

    override fun createRemoteViews() = remoteViews

    override fun fillExtras()
    {
        // Only the hideDetails layout gets forecast cells; in the other case the views are left as
        // the base class filled them.
        if (!hideDetails)
        {
            return
        }

        // Clearing first keeps a rebuild from appending a second set of cells after the existing
        // ones.
        remoteViews.removeAllViews(R.id.wrapper_forecasts)
        if (weather != null)
        {
            var count = 0
            // Cells come from the hourly series; a null series or a null data list leaves the
            // wrapper empty.
            val daily = weather.getHourly() ?: return
            val data = daily.getData() ?: return
            for (hourly in data)
            {
                // Entries past MAX_FORECAST are still iterated but skipped, so at most 4 or 5
                // cells are added.
                if (count < MAX_FORECAST)
                {
                    val holder = RemoteViews(
                        context.packageName,
                        R.layout.home_tomorrow_forecast_daily_item
                    )
                    // Times are in seconds, hence the * 1000; the hour in the widget's offset,
                    // e.g. "14" → 14, is passed with the icon code to weatherIcon.
                    val hour = DateFormats.formatWithPattern(
                        utcOffset,
                        hourly.getTime() * 1000,
                        "HH"
                    ).toInt()
                    val iconId = hourly.getIcon()
                    holder.setImageViewResource(
                        R.id.lbl_icon_main, WeatherIconMapper.weatherIcon(hour, iconId)
                    )
                    holder.setTextViewText(
                        R.id.lbl_temp_main, WeatherFormatter.formatTemperatureOptionalUnit(
                            context, hourly.getTemperature(), true
                        )
                    )
                    // The cell label uses the caller's timeFormat pattern rather than the fixed
                    // "HH".
                    holder.setTextViewText(
                        R.id.lbl_day,
                        DateFormats.formatWithPattern(
                            utcOffset,
                            hourly.getTime() * 1000,
                            timeFormat
                        )
                    )
                    remoteViews.addView(R.id.wrapper_forecasts, holder)
                    count++
                }
            }
        }
    }

    companion object
    {
        // This is a getter, so the screen check runs on every read; e.g. API 33, 720 px wide at
        // 320 dpi gives 4, while 1080 px wide gives 5.
        private val MAX_FORECAST: Int
            /**
             * 4 items on small screens from API 33 on, otherwise 5
             */
            get() = if (Build.VERSION.SDK_INT >= 33 && ScreenUtils.getScreenWidth() <= 720 && ScreenUtils.getScreenDensityDpi() <= 320)
            {
                4
            }
            else
            {
                5
            }
    }
}
