/*
 * Widget variant whose remote views come from one RemoteViews built with the loading notification
 * layout, passing its other arguments to WeatherWidget.
 */
package app.widget

import android.content.Context
import android.widget.RemoteViews
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

class WeatherRemoteViews(
    service: Context,
    address: Address,
    weatherEntity: WeatherEntity?,
    mPreferencesHelper: PreferencesHelper,
    utcOffset: Int,
    mTimeFormat: String,
    hideActions: Boolean
) : WeatherWidget(
    service,
    address,
    weatherEntity,
    false,
    mPreferencesHelper,
    utcOffset,
    mTimeFormat,
    hideAction = hideActions
) {
    /**
     * Built once per instance, so every createRemoteViews call returns this same object.
     */
    private val remoteViews = RemoteViews(service.packageName, R.layout.widget_notification_loading_layout)

    override fun createRemoteViews() = remoteViews
}
