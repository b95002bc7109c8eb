/*
 * Picks a compact remote layout for a weather widget and returns that one instance from every
 * createRemoteViews call, so the base class's fill and click steps write into the same views.
 */
package app.widget

import android.widget.RemoteViews
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import base.BaseNotificationService

class CompactWidget(
    service: BaseNotificationService,
    address: Address,
    weather: WeatherEntity?,
    hideDetails: Boolean,
    preferences: PreferencesHelper,
    utcOffset: Int,
    timeFormat: String
) : WeatherWidget(
    service, address, weather, hideDetails, preferences, utcOffset, timeFormat
)
{
    /**
     * Built once at construction; hideDetails set to true picks the small compact layout.
     */
    val remoteViews = RemoteViews(
        service.packageName,
        if (hideDetails) R.layout.remote_view_compact_small else R.layout.remote_view_compact
    )

    override fun createRemoteViews() = remoteViews
}
