/*
 * Groups the optional data a weather notification can show: address, weather, one day's data,
 * warnings and air quality. Every field starts null except the warning list, which starts empty.
 */
package com.obralix.weather.data.models

import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

data class NotificationData(
        var address: Address? = null,
        var weatherEntity: WeatherEntity? = null,
        var dataDay: DataDay? = null,
        var listWeatherWarning: ArrayList<WarningMessage>? = arrayListOf(),
        var aqiData: AqiAllData? = null
)
