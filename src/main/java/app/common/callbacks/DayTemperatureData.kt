/*
 * Builds a day's two curve points, with temperature labels in the chosen unit.
 */
package app.common.callbacks

import com.obralix.weathersdk.models.weather.DataDay

/**
 * The temperature curve points of one day: [firstPoint] for the day's first value (the high) and
 * [secondPoint] for its second (the low), labelled in the unit the user picked ([celsius] converts
 * the forecast's Fahrenheit).
 */
class DayTemperatureData<T : DataDay>(val data: T, celsius: Boolean) {
    /**
     * Labels are fixed at construction; a unit change needs a new instance.
     */
    val firstPoint = CurvePoint(label(data.getFirstValue(), celsius))
    val secondPoint = CurvePoint(label(data.getSecondValue(), celsius))

    private fun label(value: Float, celsius: Boolean): String {
        // toInt truncates toward zero, so 21.7 shows as 21° and -0.5 as 0°.
        return UnitConversions.convertTemperature(value, celsius).toInt().toString() + "°"
    }
}
