/*
 * Kind 0 stores a WeatherEntity on a HomeFragment. When that entity belongs to the selected
 * address, it also refreshes the themed background, the forecast page, the current chart and the
 * toolbar title. Kind 1 logs a navigation click and forwards the clicked Address to the location
 * list's listener. Any other kind starts realtime notification work when given true.
 */
package app.home

import android.content.Context
import app.analytics.ButtonClickTracker
import app.clicks.DateFormats
import app.clicks.NotificationScheduler
import app.events.SoundNotificationOption
import app.home.pager.WeatherPageFragment
import app.realtime.aqi.RealtimeNotificationScheduler
import app.icons.IconMapper
import navigation.LocationListFragment
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

class HomeWeatherConsumer(private val target: Any, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(data: Any?): Any {
        when (kind) {
            0 -> {
                val weatherData = data as WeatherEntity?
                val fragment = target as HomeFragment

                // The entity is stored before the address check. A null payload therefore clears
                // weatherEntity, and one for another address still replaces it.
                fragment.weatherEntity = weatherData

                weatherData?.let { weather ->
                    val selectedAddr = fragment.selectedAddress
                    // A result for an address other than the selected one changes nothing further.
                    // With no selected address it is ignored too.
                    if (selectedAddr != null && weather.addressId == selectedAddr.id) {
                        fragment.showEmptyState()
                        // The offset must be stored first, because the hour below is formatted
                        // with fragment.offsetMillis.
                        fragment.offsetMillis = weather.offsetMillis

                        // Update currently view weather icon
                        val currently = weather.currently
                        if (currently != null) {
                            val currentIcon = currently.icon
                            val binding = fragment.binding
                            if (binding != null) {
                                val nowMillis = System.currentTimeMillis()
                                // The HH pattern gives the hour, 0 to 23, at the address's own
                                // offset. The icon is therefore chosen for the local hour there,
                                // not the device's.
                                val hour = DateFormats.formatWithPattern(
                                    fragment.offsetMillis,
                                    nowMillis,
                                    "HH"
                                ).toInt()
                                val iconRes = IconMapper.getIconRes(hour, currentIcon, false)
                                binding.themeBackground.setWeatherStatus(iconRes)
                            }
                        }

                        // Forecast fragment update
                        val forecastFrag = fragment.pagerAdapter?.getForecastFragment()
                        if (forecastFrag != null) {
                            val addressId: Long = selectedAddr.id
                            val viewModel = forecastFrag.viewModel
                            // With a view model, the page's addressId is set before the view model
                            // is switched to the same id.
                            if (viewModel != null) {
                                forecastFrag.addressId = addressId
                                viewModel.setAddressId(addressId, true)
                            } else {
                                WeatherPageFragment.lastActionTime = addressId
                            }
                        }

                        val binding = fragment.binding
                        if (binding != null) {
                            // Only the chart at the pager's current item is redrawn.
                            fragment.updateChart(binding.viewPager.currentItem, false)
                            fragment.refreshToolbarTitle()
                        }
                    }
                }
            }
            1 -> {
                val clicked = data as Address
                // The click is always logged. If navigationListener is null, it is forwarded
                // nowhere.
                ButtonClickTracker.logButtonClick(SoundNotificationOption.NAVIGATION_LOCATION_ITEM)

                val locationFrag = target as LocationListFragment
                locationFrag.navigationListener?.onAddressSelected(clicked)
            }
            else -> {
                val isDayStatus = data as Boolean
                // False does nothing. True starts RealtimeNotificationScheduler before
                // checkRealtimeNotification, both with target as the Context.
                if (isDayStatus) {
                    val ctx = target as Context
                    RealtimeNotificationScheduler.start(ctx)
                    NotificationScheduler.checkRealtimeNotification(ctx)
                }
            }
        }
        return Unit
    }
}
