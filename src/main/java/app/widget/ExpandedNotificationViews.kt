/*
 * A WeatherWidget subclass built for the notification service. Its constructor forwards every
 * argument by name to WeatherWidget and passes the service as the context. The only override
 * supplies the layout: createRemoteViews returns the one RemoteViews stored at construction
 * instead of creating a new one, so the parent's code always works on that same object for this
 * notification style.
 */
package app.widget

import android.widget.RemoteViews
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import base.BaseNotificationService

/**
 * The "simple" style of the ongoing notification (style 2): the current conditions only, in the
 * same layout for the collapsed and the expanded notification, without the forecast row of the
 * default style.
 */
class ExpandedNotificationViews(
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
     * Built once, so every createRemoteViews call returns the same instance.
     */
    val remoteViews = RemoteViews(service.packageName, R.layout.remote_view_6)

    override fun createRemoteViews() = remoteViews
}
