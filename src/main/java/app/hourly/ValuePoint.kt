/*
 * Holds one chart value with the time string HourlyAdapter parses for labels.
 */
package app.hourly

import com.obralix.weathersdk.models.base.Valuable

class ValuePoint(override val value: Float, val time: String, val label: String?) : Valuable
