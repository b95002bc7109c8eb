package app.weather.warning

import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.weather.airquality.models.aqi.AqiAllData

/**
 * Called once a warning check of an address is done, with every warning built and the air
 * quality data they were built from.
 */
typealias WarningCallback = (ArrayList<WarningMessage>, AqiAllData?) -> Unit
