/*
 * Turns raw weather readings into display strings and drawable ids, using the units the user
 * picked. The conversions treat inputs as fixed base units: temperature in Fahrenheit, pressure in
 * hPa, precipitation in millimetres, wind speed in mph and visibility in miles. Format methods
 * call helpers such as getWindSpeedValue or getPrecipitationValue. These read the unit preference
 * through the shared AppPreferences singleton, which is created on first use, and convert the
 * value. The format method then appends a localized label from the Context's string resources.
 * Preferences are read again on every call, so a changed unit shows on the next call.
 */
package app.clicks

import android.content.Context
import android.text.TextUtils
import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.blankj.utilcode.util.StringUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.helper.weatherwarning.UvWarningHelper
import app.util.PathJoiner
import numbers.TemperatureConverter
import app.icons.IconMapper
import icons.WeatherIconMapper
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object WeatherFormatter {

    /**
     * Converts a Fahrenheit reading to the preferred scale and adds a space and the generic degree
     * label; 68.0 gives 20 when Celsius is chosen. formatTemperatureRounded below builds the same
     * string through getTemperatureValue, which computes the same number.
     */
    fun formatTemperature(context: Context, value: Double): String {
        val temp = getTemperatureRounded(context, value)
        return temp.toString() + " " + context.getString(R.string.degree_unit)
    }

    fun formatTemperatureRounded(context: Context, value: Double): String {
        val temp = getTemperatureValue(context, value)
        return temp.toString() + " " + context.getString(R.string.degree_unit)
    }

    fun formatTemperatureWithUnit(context: Context, value: Double): String {
        return formatTemperatureOptionalUnit(context, value, true)
    }

    /**
     * Unlike formatTemperature, this adds the scale-specific C or F label from
     * getTemperatureUnitLabel with no space, and with withUnit false returns only the number. The
     * value is converted only when Celsius is set, so 50.0 gives 10.
     */
    fun formatTemperatureOptionalUnit(context: Context, value: Double, withUnit: Boolean): String {
        // Creates the preferences singleton on first use; each preference-reading method here
        // repeats this check before dereferencing it with !!.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val isCelsius = AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()
        val unit = if (withUnit) getTemperatureUnitLabel(context) else ""
        val number = if (isCelsius) toCelsiusRounded(value) else TemperatureConverter.roundToLong(value)
        return number.toString() + unit
    }

    /**
     * The fraction is rounded to two places with HALF_UP before scaling, so 0.125 gives "13%" and
     * 0.1249 gives "12%". NaN or infinite input gives "0%" through roundToHundredthsPercent.
     */
    fun formatPercent(value: Double): String {
        return (roundToHundredthsPercent(value)).toString() + "%"
    }

    fun formatPercentValue(value: Float): String {
        // Truncates rather than rounds. For example, 0.456 gives "45%". The decimal value is
        // scaled, not the float product, so 0.53 gives "53%".
        return (value.toBigDecimal().movePointRight(2).toInt()).toString() + "%"
    }

    /**
     * withUnit only decides the space before the percent label, which is added in both cases. The
     * fraction is scaled and passed to Math.round, so 0.456 gives 46.
     */
    fun formatProbability(context: Context, value: Double, withUnit: Boolean): String {
        val number = Math.round(value * 100)
        val separator = if (withUnit) " " else ""
        return number.toString() + separator + context.getString(R.string.unit_label_percent)
    }

    /**
     * The "#0.0##" pattern keeps one to three decimals, so 12.7 mm shown in inches prints "0.5"
     * and 10 mm prints "0.394". DecimalFormat uses the default locale's decimal separator.
     */
    fun formatPrecipitation(context: Context, value: Double): String {
        val pair = getPrecipitationValue(context, value)
        val number = DecimalFormat("#0.0##").format(pair.second)
        // The when covers both Precipitation constants with no else, so a new constant also needs
        // a label here.
        val unit = when (pair.first) {
            Precipitation.mm -> context.getString(R.string.mm)
            Precipitation.inch -> context.getString(R.string.inch)
        }
        return PathJoiner.join(number, " ", unit)
    }

    /**
     * The number comes from the stored pressure string, but the label comes from Pressure.valueOf
     * of that string. Because of this, the conversion accepts any string while the label step does
     * not.
     */
    fun formatPressure(context: Context, value: Double, withUnit: Boolean): String {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val currentPressureUnit = AppPreferences.instance!!.getPreferencesHelper(context).getPressureUnit()
        val result = StringBuilder()
        var pressure: Any
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val pressureUnit = AppPreferences.instance!!.getPreferencesHelper(context).getPressureUnit()
        // The value is in hPa; convert it to the chosen unit
        if (pressureUnit == Pressure.mmHg.toString()) {
            pressure = TemperatureConverter.roundToInt(value * 0.750061683)
        } else if (pressureUnit == Pressure.inHg.toString()) {
            pressure = value * 0.029529983071445
        } else {
            // hPa, mBar and any other stored string land here. The hPa value is only rounded,
            // which suits both hPa and mBar because the two units are equal in size.
            pressure = TemperatureConverter.roundToInt(value)
        }
        // Only the inHg branch yields a Double, so only inHg gets the decimal pattern. 1013.25 hPa
        // becomes about 29.9212 and prints as "29.921", while the mmHg branch gives 760.
        if (pressure is Double) {
            pressure = DecimalFormat("#0.0##").format(pressure)
        }
        result.append(pressure)
        if (withUnit) {
            result.append(" ")
            // Pressure.valueOf throws IllegalArgumentException when the stored string is not a
            // constant name. This happens only when withUnit is true.
            val unit = when (Pressure.valueOf(currentPressureUnit)) {
                Pressure.mmHg -> context.getString(R.string.mmhg)
                Pressure.inHg -> context.getString(R.string.inhg)
                Pressure.hPa -> context.getString(R.string.hpa)
                Pressure.mBar -> context.getString(R.string.mbar)
            }
            result.append(unit)
        }
        return result.toString()
    }

    /**
     * Joins the converted number to the label for the stored unit and trims surrounding
     * whitespace. WindSpeed.valueOf throws for a stored string that is not a constant name,
     * although getWindSpeedValue itself treats such strings as feet per second.
     */
    fun formatWindSpeed(context: Context, value: Double): String {
        val windSpeed = getWindSpeedValue(context, value)
        return (windSpeed.first.toString() + " " +
            getWindSpeedUnitLabel(
                context,
                WindSpeed.valueOf(windSpeed.second),
            )).trim()
    }

    /**
     * Prints the whole number, a space, and the km or mi label chosen by getVisibilityValue.
     */
    fun formatVisibility(context: Context, value: Double): String {
        val pair = getVisibilityValue(context, value)
        return pair.first.toString() + " " + pair.second
    }

    fun getTemperatureUnitLabel(context: Context): String {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val isCelsius = AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()
        return if (isCelsius) context.getString(R.string.degree_unit_c)
        else context.getString(R.string.degree_unit_f)
    }

    fun getWindDirection(context: Context?, degree: Double): String {
        if (context == null) return ""
        val directions = arrayOf(
            context.getString(R.string.wind_direction_n), context.getString(R.string.wind_direction_nne), context.getString(R.string.wind_direction_ne),
            context.getString(R.string.wind_direction_ene), context.getString(R.string.wind_direction_e), context.getString(R.string.wind_direction_ese),
            context.getString(R.string.wind_direction_se), context.getString(R.string.wind_direction_sse), context.getString(R.string.wind_direction_s),
            context.getString(R.string.wind_direction_ssw), context.getString(R.string.wind_direction_sw), context.getString(R.string.wind_direction_wsw),
            context.getString(R.string.wind_direction_w), context.getString(R.string.wind_direction_wnw), context.getString(R.string.wind_direction_nw),
            context.getString(R.string.wind_direction_nnw),
        )
        // 16 compass sectors of 22.5 degrees, centred on each direction
        val index = (((degree + 11.25) / 22.5)).toInt() % 16
        // Adding 11.25 centres each sector on its direction: 10 degrees gives index 0 (N) and 12
        // degrees gives 1 (NNE). 350 degrees gives 16, which % 16 wraps back to N. For degrees
        // from 0 up to below 360 the index stays within the 16 entries, which must stay in
        // clockwise compass order.
        return directions[index]
    }

    /**
     * Maps the classifier's level to a localized risk label. The when has no else, so each level
     * the classifier can return needs a branch here.
     */
    fun getUvIndexText(context: Context, uvIndex: Float): String {
        val resId = when (UvWarningHelper.UvLevelClassifier.classify(uvIndex)) {
            UvWarningHelper.NO_RISK -> R.string.risk_no_risk
            UvWarningHelper.LOW_RISK -> R.string.risk_low
            UvWarningHelper.MODERATE -> R.string.risk_moderate
            UvWarningHelper.HIGH_RISK -> R.string.risk_high
            UvWarningHelper.VERY_HIGH_RISK -> R.string.risk_very_high
        }
        return context.getString(resId)
    }

    /**
     * The icon-set check runs first, so a set with id 1002 gets the transparent drawable even when
     * the summary is missing. Otherwise a null or empty summary gives dark_gray. Only after both
     * checks are code and summary mapped to an icon key and then to a drawable.
     */
    fun getWeatherIconRes(code: Int, summary: String?): Int {
        if (WeatherIconMapper.iconSet.getId() == 1002) {
            return R.drawable.transparent
        }
        if (TextUtils.isEmpty(summary)) {
            return R.drawable.dark_gray
        }
        return WeatherIconMapper.getResource(IconMapper.mapIcon(code, summary, false))
    }

    /**
     * Matching uses the lowercased summary, so "Light Rain" and "LIGHT RAIN" both match "light
     * rain", and "smoky" and "smoke" share one string. Unmatched text comes back from the original
     * summary with its first letter upper-cased. A null context returns the summary unchanged.
     */
    fun translateSummary(context: Context?, summary: String): String {
        if (context == null) return summary
        return try {
            when (summary.lowercase()) {
                "clear" -> context.getString(R.string.weather_summary_clear)
                "cold" -> context.getString(R.string.weather_summary_cold)
                "clear sky" -> context.getString(R.string.weather_summary_clear_sky)
                "drizzle" -> context.getString(R.string.weather_summary_drizzle)
                "fair" -> context.getString(R.string.weather_summary_fair)
                "rain" -> context.getString(R.string.weather_summary_rain)
                "snow" -> context.getString(R.string.weather_summary_snow)
                "dry" -> context.getString(R.string.weather_summary_dry)
                "fog" -> context.getString(R.string.weather_summary_fog)
                "breezy" -> context.getString(R.string.weather_summary_breezy)
                "dust" -> context.getString(R.string.weather_summary_dust)
                "wet" -> context.getString(R.string.weather_summary_wet)
                "smoky" -> context.getString(R.string.weather_summary_smoke)
                "windy" -> context.getString(R.string.weather_summary_windy)
                "haze" -> context.getString(R.string.weather_summary_haze)
                "hot" -> context.getString(R.string.weather_summary_hot)
                "scattered clouds" -> context.getString(R.string.weather_summary_scattered_clouds)
                "breezy and partly cloudy" -> context.getString(R.string.weather_summary_breezy_and_partly_cloudy)
                "humid" -> context.getString(R.string.weather_summary_humid)
                "drought" -> context.getString(R.string.weather_summary_drought)
                "humid and overcast" -> context.getString(R.string.weather_summary_humid_and_overcast)
                "broken clouds" -> context.getString(R.string.weather_summary_broken_clouds)
                "sandstorm" -> context.getString(R.string.weather_summary_sandstorm)
                "mostly sunny" -> context.getString(R.string.weather_summary_mostly_sunny)
                "humid and partly cloudy" -> context.getString(R.string.weather_summary_humid_and_partly_cloudy)
                "sleet" -> context.getString(R.string.weather_summary_sleet)
                "smoke" -> context.getString(R.string.weather_summary_smoke)
                "light rain" -> context.getString(R.string.weather_summary_light_rain)
                "few clouds" -> context.getString(R.string.weather_summary_few_clouds)
                "mist" -> context.getString(R.string.weather_summary_mist)
                "ice pellet" -> context.getString(R.string.weather_summary_ice_pellet)
                "tornadoes" -> context.getString(R.string.weather_summary_tornadoes)
                "rain and breezy" -> context.getString(R.string.weather_summary_rain_and_breezy)
                "partly cloudy" -> context.getString(R.string.weather_summary_partly_cloudy)
                "moderate rain" -> context.getString(R.string.weather_summary_moderate_rain)
                "overcast" -> context.getString(R.string.weather_summary_overcast)
                "partly sunny" -> context.getString(R.string.weather_summary_partly_sunny)
                "mostly cloudy" -> context.getString(R.string.weather_summary_mostly_cloudy)
                "heavy rain" -> context.getString(R.string.weather_summary_heavy_rain)
                "ice crystals" -> context.getString(R.string.weather_summary_ice_crystals)
                "wildfire" -> context.getString(R.string.weather_summary_wildfire)
                "blustery" -> context.getString(R.string.weather_summary_blustery)
                "avalanche" -> context.getString(R.string.weather_summary_avalanche)
                "blizzard" -> context.getString(R.string.weather_summary_blizzard)
                "thunderstorm" -> context.getString(R.string.weather_summary_thunderstorm)
                "showers" -> context.getString(R.string.weather_summary_showers)
                "overcast clouds" -> context.getString(R.string.weather_summary_overcast_clouds)
                "snowstorm" -> context.getString(R.string.weather_summary_snowstorm)
                else -> StringUtils.upperFirstLetter(summary)
            }
        } catch (e: Exception) {
            // Any exception from the lookups is logged, and the caller gets an empty string
            // instead of the summary.
            AppLogger.logError(e)
            ""
        }
    }

    /**
     * Applies (F - 32) / 1.8 and then rounds through TemperatureConverter; 212.0 gives 100 and
     * 32.0 gives 0.
     */
    fun toCelsiusRounded(fahrenheit: Double): Long {
        val c = (fahrenheit - 32) / 1.8
        return TemperatureConverter.roundToLong(c)
    }

    /**
     * The when has no else, so a new WindSpeed constant needs a label here. getWindSpeedValue must
     * also keep returning strings that WindSpeed.valueOf accepts.
     */
    fun getWindSpeedUnitLabel(context: Context, windSpeed: WindSpeed): String {
        return when (windSpeed) {
            WindSpeed.Kmh -> context.getString(R.string.km_h)
            WindSpeed.Mph -> context.getString(R.string.miles_per_hour)
            WindSpeed.Ms -> context.getString(R.string.m_s)
            WindSpeed.Knot -> context.getString(R.string.knot)
            WindSpeed.Fts -> context.getString(R.string.fts)
        }
    }

    /**
     * Gives the same labels as the label block inside formatPressure, but takes the enum directly,
     * so no stored string is parsed.
     */
    fun getPressureUnitLabel(context: Context, pressure: Pressure): String {
        return when (pressure) {
            Pressure.mmHg -> context.getString(R.string.mmhg)
            Pressure.inHg -> context.getString(R.string.inhg)
            Pressure.hPa -> context.getString(R.string.hpa)
            Pressure.mBar -> context.getString(R.string.mbar)
        }
    }

    /**
     * Any stored unit other than VisibilityUnit.Mph is shown in kilometres. Dividing miles by
     * 0.62137 converts them, so 6.2137 mi becomes 10 km before rounding.
     */
    fun getVisibilityValue(context: Context, distance: Double): Pair<Int, String> {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val pref = AppPreferences.instance!!.getPreferencesHelper(context)
        // The distance is in miles
        return if (pref.getVisibilityUnit() == VisibilityUnit.Mph.toString()) {
            Pair(TemperatureConverter.roundToInt(distance), context.getString(R.string.mi))
        } else {
            Pair(TemperatureConverter.roundToInt(distance / 0.62137), context.getString(R.string.km))
        }
    }

    /**
     * Precipitation.valueOf throws IllegalArgumentException if the stored string is not a constant
     * name, and nothing here catches it. For mm the value passes through unchanged; for inch it is
     * divided by 25.4, so 25.4 mm gives 1.0.
     */
    fun getPrecipitationValue(context: Context, value: Double): Pair<Precipitation, Double> {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val current_precipitation_unit = AppPreferences.instance!!
            .getPreferencesHelper(context).getPrecipitationUnit()
        val precipitationType = Precipitation.valueOf(current_precipitation_unit)
        var result = value
        // The value is in millimetres
        when (precipitationType) {
            Precipitation.inch -> {
                result = value / 25.4
            }

            else -> {}
        }
        return Pair(precipitationType, result)
    }

    /**
     * Returns the whole converted number with the stored unit string, which formatWindSpeed parses
     * back into WindSpeed for its label. The checks run in order and each one returns, so any
     * string other than Kmh, Ms, Mph or Knot is converted as feet per second. For 10 mph the final
     * branch gives about 14.67 before rounding.
     */
    fun getWindSpeedValue(context: Context, value: Double): Pair<Int, String> {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val pref = AppPreferences.instance!!.getPreferencesHelper(context)
        val current_wind_speed_unit = pref.getWindSpeedUnit()
        // The value is in miles per hour
        if (TextUtils.equals(current_wind_speed_unit, WindSpeed.Kmh.toString())) {
            // Dividing by 0.62137 turns mph into km/h, so 10 mph is about 16.09 before rounding.
            return Pair(
                TemperatureConverter.roundToInt(value / 0.62137),
                current_wind_speed_unit
            )
        }
        if (TextUtils.equals(current_wind_speed_unit, WindSpeed.Ms.toString())) {
            // Dividing by 3600 seconds and multiplying by 1609.344 metres per mile turns mph into
            // m/s, so 10 mph is about 4.47.
            return Pair(
                TemperatureConverter.roundToInt(value / 3600 * 1609.344),
                current_wind_speed_unit
            )
        }
        if (TextUtils.equals(current_wind_speed_unit, WindSpeed.Mph.toString())) {
            return Pair(
                TemperatureConverter.roundToInt(value),
                current_wind_speed_unit
            )
        }
        if (TextUtils.equals(current_wind_speed_unit, WindSpeed.Knot.toString())) {
            // One mph is 0.86897624190065 knots, so 10 mph is about 8.69.
            return Pair(
                TemperatureConverter.roundToInt(0.86897624190065 * value),
                current_wind_speed_unit
            )
        }
        // Feet per second
        return Pair(
            TemperatureConverter.roundToInt(1.46666667 * value),
            current_wind_speed_unit
        )
    }

    /**
     * Computes the same result as getTemperatureValue: the value is kept when Fahrenheit is chosen
     * and converted with toCelsiusRounded otherwise.
     */
    fun getTemperatureRounded(context: Context, value: Double): Long {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val isCelsius = AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()
        if (isCelsius) {
            return toCelsiusRounded(value)
        }
        return TemperatureConverter.roundToLong(value)
    }

    fun getTemperatureValue(context: Context, value: Double): Long {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val isCelsius = AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()
        if (isCelsius) {
            return toCelsiusRounded(value)
        }
        return TemperatureConverter.roundToLong(value)
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 0.125 stays exactly
     * 0.125 and HALF_UP takes it to 0.13 and then 13. NaN and infinities make valueOf throw
     * NumberFormatException, which is returned as 0.
     */
    fun roundToHundredthsPercent(value: Double): Int {
        return try {
            val bValue = BigDecimal.valueOf(value)
            val rounded = bValue.setScale(2, RoundingMode.HALF_UP)
            rounded.movePointRight(2).toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }
}
