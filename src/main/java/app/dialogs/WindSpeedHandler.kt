/*
 * A callback whose work depends on kind. Kind 0 takes the chosen WindSpeed from
 * UnitSettingsDialog, logs the done event, stores its text on the dialog and shows its localized
 * label, built with the activity passed in extra. Any other kind removes the given
 * ChartRefreshTask from the chart holder's view handler, and nothing happens if the view has no
 * handler. Both paths return Unit.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.clicks.WeatherFormatter
import app.weather.daily.DailyChartAdapter.DayViewHolder as ChartHolder
import app.weather.daily.ChartRefreshTask
import com.obralix.weather.data.models.WindSpeed

class WindSpeedHandler(private val kind: Int, private val host: Any, private val extra: Any) :
    Function1<Any, Any> {

    override fun invoke(v: Any): Any {
        when (kind) {
            0 -> {
                val windSpeedUnit = v as WindSpeed
                ButtonClickTracker.logButtonClick(AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_DONE)
                (host as UnitSettingsDialog).cachedDateFormat = windSpeedUnit.toString()
                host.binding.windSpeedItem.setSelectionValue(
                    WeatherFormatter.getWindSpeedUnitLabel(
                        extra as FragmentActivity,
                        windSpeedUnit
                    )
                )
            }

            else -> {
                (host as ChartHolder).itemView.handler?.removeCallbacks(extra as ChartRefreshTask)
                return Unit
            }
        }
        return Unit
    }
}
