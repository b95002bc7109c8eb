package com.obralix.weather.helper.weatherwarning

import com.obralix.weather.R
import java.io.Serializable

/**
 * One bad weather warning built for an address. Serializable, so notifications can carry it to
 * the main screen under "extra_weather_warning_data".
 *
 * @property value the measured value: the AQI or rain percent as an Int, the UV index as text.
 * @property level the severity, starting at 1.
 */
data class WarningMessage(
    val messageType: WarningType,
    val addressId: Long,
    val addressName: String,
    val title: String,
    val content: List<String?>,
    val value: Any,
    val level: Int,
    val iconRes: Int = R.drawable.weather_warning_state_icon
) : Serializable {

    /**
     * The content lines, one per line; empty when there is none.
     */
    val message: String
        get() = content.filterNotNull().joinToString("\n")

    /**
     * The title followed by the address name, e.g. "UV index: 8 - Hanoi".
     */
    val titleWithAddressName: String
        get() = if (addressName.isEmpty()) title else "$title - $addressName"
}
