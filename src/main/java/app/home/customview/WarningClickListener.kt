/*
 * Routes a tap on the home warning banner to the matching screen and logs it. With warnings
 * present, the shared index picks the warning to open. With none, index 0 opens the thirty-day
 * forecast and any other value opens the radar. Every path first checks that the fragment's
 * address is the one selected on the home screen, and does nothing otherwise.
 */
package app.home.customview

import android.view.View
import app.events.AnalyticsScreen
import app.home.pager.ValueMapper
import app.home.pager.WeatherPageFragment
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import kotlin.jvm.internal.Ref

class WarningClickListener(
    private val warnings: List<WarningMessage>?,
    private val index: Ref.IntRef,
    private val handler: WeatherPageFragment.PlaceholderMarker,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!warnings.isNullOrEmpty()) {
            // The index is read at tap time rather than at construction, so later changes to the
            // shared index are seen.
            val i = index.element
            val v = handler.fragment
            if (v.mainActivity?.homeFragment?.selectedAddress == null || v.addressId != v.mainActivity?.homeFragment?.selectedAddress?.id) {
                return
            }
            val warningItem = warnings[i].messageType
            // Each warning type maps to its own analytics entry, and only that entry's event name
            // is logged, with an empty second argument.
            val screen = when (warningItem) {
                WarningType.AQI_INDEX -> AnalyticsScreen.HOME_WEATHER_WARNING_AQI
                WarningType.UV -> AnalyticsScreen.HOME_WEATHER_WARNING_UV
                WarningType.RAIN_PROBABILITY -> AnalyticsScreen.HOME_WEATHER_WARNING_RAIN_PROBABILITY
            }
            v.trackButtonClick(screen.eventName, "")

            val mainActivity = v.mainActivity

            mainActivity?.openWeatherWarnings(
                v.address?.id ?: -1L,
                warnings,
                warnings[i],
                ValueMapper(0)
            )
        } else {
            if (index.element == 0) {
                val v = handler.fragment
                if (v.mainActivity?.homeFragment?.selectedAddress == null || v.addressId != v.mainActivity?.homeFragment?.selectedAddress?.id) {
                    return
                }
                v.trackButtonClick(AnalyticsScreen.HOME_WEATHER_WARNING_30_DAYS.eventName, "")
                val address = v.address
                if (address != null) {
                    val mainActivity = v.mainActivity
                    mainActivity?.openThirtyDaysForecast(address.id, v.timeZoneOffset)
                }
                return
            }
            val v = handler.fragment
            if (v.mainActivity?.homeFragment?.selectedAddress == null || v.addressId != v.mainActivity?.homeFragment?.selectedAddress?.id) {
                return
            }
            v.trackButtonClick(AnalyticsScreen.HOME_WEATHER_WARNING_RADAR.eventName, "")
            val mainActivity = v.mainActivity
            if (mainActivity != null) {
                // Switches the pager to its first page without animation before opening the radar.
                mainActivity.homeFragment?.binding?.viewPager?.setCurrentItem(0, false)
                mainActivity.openRadar()
            }
        }
    }
}
