package app.clicks

import android.content.Context
import android.webkit.WebView
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.data.models.radar.RadarLayer

object RadarLayerHelper {

    /**
     * Buildable layers also include "waves" and "currents", which this array does not list.
     */
    @JvmField
    val RADAR_LAYER_KEYS = arrayOf("wind", "rain", "temp", "clouds", "rh", "pressure")

    /**
     * Apply the current metric unit for a radar layer to the WebView.
     * Calls JavaScript to configure the radar overlay's unit display.
     */
    @JvmStatic
    fun applyMetricUnit(context: Context, webView: WebView, layer: String) {
        val unit = getMetricUnit(context, layer)
        if (unit.isEmpty()) return

        val sb = StringBuilder()
        // The layer is inserted verbatim into the script; e.g. "rain" with an inch preference runs
        // W.overlays.rain.setMetric('in').
        sb.append("W.overlays.$layer.setMetric('")
        sb.append(unit)
        sb.append("')")
        val jsCode = sb.toString()

        // A javascript: URL runs the script in the currently loaded page.
        webView.loadUrl("javascript:$jsCode")
        AppLogger.log("changeMetric:\n$jsCode")
    }

    /**
     * Returns the appropriate metric unit string for the given radar overlay and user's preferences.
     * For "wind" and "currents" layers, maps wind speed preference to a unit display string.
     * Other layers map the temperature, precipitation, pressure or wind speed preference to their own units.
     */
    @JvmStatic
    fun getMetricUnit(context: Context, overlayName: String): String {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        // "wind" and "currents" fall through to the wind-speed mapping below; "clouds" and "waves"
        // use imperial units only when wind speed is mph; "rh" and unknown layers give "hPa".
        val helper: PreferencesHelper = preferences.getPreferencesHelper(context)

        // Layers measured in wind speed fall through to the mapping below
        val prefValue: String = when (overlayName) {
            "wind", "currents" -> helper.getWindSpeedUnit()
            "temp" -> return if (!helper.isTemperatureCelsius()) "°F" else "°C"
            "clouds" -> return if (helper.getWindSpeedUnit() == WindSpeed.Mph.toString()) "in" else "mm"
            "waves" -> return if (helper.getWindSpeedUnit() == WindSpeed.Mph.toString()) "ft" else "m"
            "rain" -> return if (helper.getPrecipitationUnit() == Precipitation.inch.toString()) "in" else "mm"
            "pressure" -> {
                val pressure = helper.getPressureUnit()
                // Any pressure unit other than these three gives "hPa".
                return when {
                    pressure == Pressure.inHg.toString() -> "inHg"
                    pressure == Pressure.mmHg.toString() -> "mmHg"
                    pressure == Pressure.mBar.toString() -> "mBar"
                    else -> "hPa"
                }
            }
            else -> return "hPa"
        }

        // Map the wind speed preference to a display string
        return when {
            // Unmatched wind-speed values give "km/h"; Fts is shown as "bft".
            prefValue == WindSpeed.Mph.toString() -> "mph"
            prefValue == WindSpeed.Ms.toString() -> "m/s"
            prefValue == WindSpeed.Knot.toString() -> "kt"
            prefValue == WindSpeed.Fts.toString() -> "bft"
            else -> "km/h"
        }
    }

    /**
     * Build a list of RadarLayer objects, in a fixed order, for the known layer names
     * contained in layerName. Each RadarLayer gets its localized label and drawable icon.
     */
    @JvmStatic
    fun buildRadarLayers(context: Context, layerName: List<String>): ArrayList<RadarLayer> {
        // Empty input yields a new empty list.
        if (AndroidUtils.isCollectionEmpty(layerName)) {
            return ArrayList()
        }

        // Order is fixed by the checks below, not by the input; unknown names are skipped and
        // duplicates add one entry. E.g. ["rain", "wind", "rain"] gives wind, then rain.
        val result = ArrayList<RadarLayer>()

        if (layerName.contains("wind")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_wind),
                "wind",
                R.drawable.matketo_wind
            ))
        }
        if (layerName.contains("temp")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_temp),
                "temp",
                R.drawable.matketo_temp
            ))
        }
        if (layerName.contains("rain")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_rain),
                "rain",
                R.drawable.matketo_rain
            ))
        }
        if (layerName.contains("pressure")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_pressure),
                "pressure",
                R.drawable.matketo_pressure
            ))
        }
        if (layerName.contains("rh")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_rh),
                "rh",
                R.drawable.matketo_rh
            ))
        }
        if (layerName.contains("clouds")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_clouds),
                "clouds",
                R.drawable.matketo_clouds
            ))
        }
        if (layerName.contains("waves")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_waves),
                "waves",
                R.drawable.matketo_waves
            ))
        }
        if (layerName.contains("currents")) {
            result.add(RadarLayer(
                context.getString(R.string.radar_element_curents),
                "currents",
                R.drawable.matketo_currents
            ))
        }

        return result
    }
}
