/*
 * Builds the RemoteViews for a realtime weather alert. The view tree is made once at construction;
 * createRemoteViews returns it and fillContent writes into it. attachClick adds no click handling.
 * With current weather present, the small-widget variant shows description, temperature, an
 * hour-based icon and an annotation. Every variant then gets the alert message, status icon,
 * location and details button text.
 */
package app.notify

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.analytics.toUnderlined
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import icons.WeatherIconMapper
import app.language.LanguageHelper
import app.realtime.aqi.NotificationType
import app.realtime.aqi.RealtimeMessage
import app.widget.RemoteWidget
import com.obralix.weather.R

class WeatherWidgetView(
    context: Context, private val isSmallWidget: Boolean,
    id: Int, private val weatherAlert: RealtimeMessage
) : RemoteWidget(context) {
    /**
     * The layout depends only on isSmallWidget and is fixed for the object's lifetime.
     */
    private val remoteViews: RemoteViews = RemoteViews(
        context.packageName,
        if (isSmallWidget) R.layout.notification_real_time_large_1x2 else R.layout.notification_real_time_small_1x1
    )

    /**
     * Attach events to views if need
     */
    override fun attachClick() {
    }

    /**
     * Build widget views single
     *
     * @return RemoteViews has created
     */
    override fun createRemoteViews(): RemoteViews {
        return remoteViews
    }

    /**
     * Fill values to views
     */
    override fun fillContent() {
        // When the alert has no weather, nothing is filled in, not even the status icon or the
        // location.
        weatherAlert.let { alert ->
            alert.weather?.let { weather ->
                weather.currently?.let { currently ->
                    if (isSmallWidget) {
                        // update icon and desc for weather widget
                        remoteViews.setTextViewText(
                            R.id.tv_description,
                            WeatherFormatter.translateSummary(context, currently.summary)
                        )

                        remoteViews.setTextViewText(
                            R.id.tv_temperature, WeatherFormatter.formatTemperatureWithUnit(
                                context,
                                currently.temperature
                            )
                        )

                        val timestamp = System.currentTimeMillis()
                        // The hour uses the weather's own offset, not the device zone. For
                        // example, 14:05 local gives "14", which becomes 14.
                        val hour =
                            DateFormats.formatWithPattern(weather.offsetMillis, timestamp, "HH")
                                .toInt()
                        remoteViews.setImageViewResource(
                            R.id.img_icon,
                            WeatherIconMapper.getWeatherIcon(hour, currently.icon)
                        );
                        // The annotation image is shown only for sunrise and sunset alerts.
                        val showAnnotationImg =
                            alert.type == NotificationType.SUNRISE || alert.type == NotificationType.SUNSET
                        remoteViews.setViewVisibility(
                            R.id.img_annotation, if (showAnnotationImg) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        )
                        // update title warning
                        if (alert.type.textRes > 0) {
                            val textRes = alert.type.textRes
                            val announcement = if (textRes < 0) {
                                null
                            } else {
                                // The app language is applied before resolving the string, so the
                                // title matches the chosen language.
                                LanguageHelper.applyLanguage(context)
                                context.getString(textRes)
                            }
                            remoteViews.setTextViewText(R.id.tv_annotation, announcement)
                            // handle show annotation
                            if (alert.type == NotificationType.RAIN_PROBABILITY) {
                                // For rain probability, the annotation text is visible only when
                                // count is 1 or 2. A count of 3 or 0 hides it.
                                if (alert.count == 2 || alert.count == 1) {
                                    remoteViews.setViewVisibility(R.id.tv_annotation, View.VISIBLE)
                                } else {
                                    remoteViews.setViewVisibility(R.id.tv_annotation, View.GONE)
                                }
                            } else {
                                remoteViews.setViewVisibility(R.id.tv_annotation, View.VISIBLE)
                            }
                        }
                    }

                    // update value for a notification weather alert
                    val data = when (alert.type) {
                        NotificationType.UVI -> "1"
                        NotificationType.CLOUDS -> {
                            WeatherFormatter.translateSummary(context, currently.summary ?: "partly cloudy")
                        }

                        else -> ""
                    }
                    remoteViews.setTextViewText(R.id.tv_alert, alert.getMessageText(context, data))
                }
                // set icon for weatheralert
                remoteViews.setImageViewResource(R.id.img_status, alert.type.iconRes)
                // update location

                remoteViews.setTextViewText(R.id.tv_location, alert.address?.addressName)
                // Applied again here because the small-widget path is the only other place that
                // does it, and the details text must be in the app language too.
                LanguageHelper.applyLanguage(context)
                val viewDetailsText = context.getText(
                    if (isSmallWidget) R.string.view_details else R.string.view_5day_forecast
                )
                // The details text is turned into a plain string first so toUnderlined can format
                // it.
                remoteViews.setTextViewText(
                    R.id.btn_viewDetails,
                    viewDetailsText.toString().toUnderlined()
                )
            }
        }
    }

}
