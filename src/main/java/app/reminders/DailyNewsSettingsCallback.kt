/*
 * Handles two dialog results for a BaseScreenFragment, chosen by kind. Kind 0 takes an (hour,
 * minute) pair for a NewsPresenter, validates it, and on success writes it into startCalendar, the
 * start-time label and the pref_daily_news_start_time preference; otherwise it shows a short
 * toast. Any other kind takes a radar layer key for a RadarFragment, logs the matching analytics
 * event and saves the key, posting a layer-change event on the EventBus only when the key differs
 * from the stored one, and then resets the radar view.
 */
package app.reminders

import android.widget.Toast
import app.events.DialogEvent
import app.events.EventSettings
import app.events.LayoutChangeMessage
import app.prefs.AppPreferences
import app.radar.RadarFragment
import app.events.MapLayer
import app.settings.NewsSetting
import app.ui.base.BaseScreenFragment
import com.obralix.weather.R
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class DailyNewsSettingsCallback(
    val fragment: BaseScreenFragment,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<Int, Int>

                val newsSetting = NewsSetting.DAILY_WEATHER_NEWS_ON

                val presenter = fragment as NewsPresenter
                presenter.trackButtonClick("ok", "")
                // The dialog state is cleared before validation, so a rejected time also leaves
                // dialogState at NONE.
                presenter.dialogState = NewsPresenter.DialogState.NONE

                val (hour, minute) = pair

                if (presenter.validateTime(hour, minute, true)) {
                    // Only hour and minute are set here, so the calendar keeps its earlier date,
                    // seconds and milliseconds, and timeInMillis combines those with the new time.
                    presenter.startCalendar.apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                        presenter.binding.startTimeText.text = presenter.formatTime(timeInMillis)
                        presenter.preferences.putLong(
                            timeInMillis,
                            "pref_daily_news_start_time"
                        )
                    }
                } else {
                    Toast.makeText(
                        presenter.requireContext(),
                        presenter.getString(R.string.end_time_after_start),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val radar = fragment as RadarFragment
                val selectedLayer = p1 as String

                // Unknown keys fall back to the wind layer for the event name only, because
                // layerType below gets the raw key; for example "snow" logs the wind event but
                // stores "snow".
                val mapLayer: MapLayer = when (selectedLayer) {
                    "wind" -> MapLayer.WEATHER_RADAR_LAYER_WIND
                    "temp" -> MapLayer.WEATHER_RADAR_LAYER_TEMPERATURE
                    "rh" -> MapLayer.WEATHER_RADAR_LAYER_HUMIDITY
                    "rain" -> MapLayer.WEATHER_RADAR_LAYER_RAIN
                    "pressure" -> MapLayer.WEATHER_RADAR_LAYER_PRESSURE
                    "clouds" -> MapLayer.WEATHER_RADAR_LAYER_CLOUDS
                    else -> MapLayer.WEATHER_RADAR_LAYER_WIND
                }

                radar.trackButtonClick(mapLayer.eventName, "")

                radar.layerType = selectedLayer

                if (radar.viewModel != null) {
                    val context = radar.requireContext()
                    val selectItem = radar.layerType
                    // Creates the shared AppPreferences singleton on first use.
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = AppPreferences()
                    }
                    val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
                    val layerTypeSaved = preferencesHelper.getRadarLayerType()
                    // Saving and posting happen only when the key changed, so picking the current
                    // layer sends no event, while resetRadarView still runs either way.
                    if (layerTypeSaved != selectItem) {
                        preferencesHelper.putString("pref_radar_layer_type", selectItem)
                        EventBus.getDefault().post(LayoutChangeMessage(DialogEvent.UNIT_SETTING_CHANGED, arrayListOf(EventSettings.RADAR_LAYER_TYPE_CHANGED)))
                    }
                }
                radar.resetRadarView()
            }
        }
        return Unit
    }
}
