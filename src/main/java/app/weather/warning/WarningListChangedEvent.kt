package app.weather.warning

import com.weather.airquality.models.aqi.AqiAllData

/**
 * Posted on EventBus when the weather warnings of an address were rebuilt, with the air quality
 * data they were built from.
 */
class WarningListChangedEvent(val addressId: Long, val warnings: List<*>?, val aqiData: AqiAllData?)
