/*
 * Builds weather warning messages for one address and appends them to the caller's list, checking
 * air quality, then the UV index, then the chance of rain. It runs as a Runnable and does nothing
 * unless WarningNotifier reports the request key as done. A check that reaches its
 * WeatherWarningHelper threshold adds a WarningMessage, and a value under the threshold calls
 * onNoWarning instead. A UV check outside daylight, or a check whose data is missing, does
 * neither. In test mode the AQI, UV and rain values are replaced by random numbers in high ranges.
 */
package app.weather.warning

import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.RainLevel
import com.obralix.weather.helper.weatherwarning.UvLevel
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.detail.healthtips.HealthRecommendationsHelper
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.utils.AirState
import java.util.Locale

/**
 * The warnings list is filled in place and belongs to the caller, while allowRepeat and requestKey
 * are only passed on to onNoWarning.
 */
class WarningBuilderTask(
        val requestKey: String?,
        val context: BaseApplication,
        val addressId: Long,
        val aqiData: AqiAllData?,
        val weatherEntity: WeatherEntity?,
        val warnings: ArrayList<WarningMessage>,
        val allowRepeat: Boolean
) : Runnable {
    override fun run() {
        // With this guard, a key that is not done produces no messages and no onNoWarning calls.
        if (!WarningNotifier.isRequestDone(requestKey)) return

        val ctx = context
        val address = WeatherUtils.getActiveAddress(ctx, addressId)
        // A missing address gives an empty city name, and the checks still run.
        val cityName = address?.shortName ?: ""

        // AQI Check
        val aqiDetail = aqiData?.aqiDetail
        if (aqiDetail != null) {
            val aqiValue = if (WeatherWarningHelper.testModeEnabled) {
                (101..300).random()
            } else {
                aqiDetail.reallyAqiIntValue
            }
            val warningType = WarningType.AQI_INDEX
            // Values at or above the threshold warn, so with a threshold of 101 an AQI of 150
            // warns and 100 goes to onNoWarning.
            if (aqiValue >= WeatherWarningHelper.getThreshold(warningType)) {
                val airState = AirState.fromAqiValue(aqiValue)
                val title = ctx.getString(R.string.air_quality_) + ": " + airState.getNameString(ctx)

                val detail = HealthRecommendationsHelper.getHealthRecommendations(ctx, aqiValue)
                val content = listOf(detail.generalPopulation)
                // The level comes from the air state band, while the raw AQI number is stored as
                // the message value.
                val level = airState.getLevelInt()
                val iconRes = R.drawable.weather_warning_state_icon

                warnings.add(WarningMessage(warningType, addressId, cityName, title, content, aqiValue, level, iconRes))
            } else {
                WeatherWarningHelper.onNoWarning(ctx, warningType, addressId, allowRepeat, requestKey)
            }
        }

        // Weather Check (UV & Rain)
        if (weatherEntity != null) {
            // UV Check - Chỉ check nếu live weather nằm trong khoảng sunset-sunrise
            val currently = weatherEntity.currentlyObjectOrFromDatabaseIfNull
            if (currently != null) {
                if (WeatherWarningHelper.testModeEnabled) {
                    // Test mode writes the random value into the entity's current data, so later
                    // reads of that object see it too.
                    currently.uvIndex = (10..13).random().toFloat()
                }
                val daily = weatherEntity.daily
                val dailyList = daily?.data
                if (dailyList != null) {
                    // Only the first daily entry supplies sunrise and sunset, which are epoch
                    // seconds and are multiplied by 1000.
                    val dailyData = dailyList.firstOrNull()
                    if (dailyData != null) {
                        val sunrise = dailyData.getSunriseTime()
                        val sunset = dailyData.getSunsetTime()

                        // Convert sunrise/sunset từ UTC timestamp sang Local Time theo timezone của địa chỉ
                        val sunriseMillis = sunrise * 1000L
                        val sunriseLocalTime = DateTime(sunriseMillis, DateTimeZone.forOffsetMillis(weatherEntity.offsetMillis)).millis

                        val sunsetMillis = sunset * 1000L
                        val sunsetLocalTime = DateTime(sunsetMillis, DateTimeZone.forOffsetMillis(weatherEntity.offsetMillis)).millis

                        val currentTime = System.currentTimeMillis()
                        val currentTimeLocal = DateTime(currentTime, DateTimeZone.forOffsetMillis(weatherEntity.offsetMillis)).millis

                        // Both bounds are inclusive, and outside them the UV check is skipped with
                        // no onNoWarning call.
                        val isDay = currentTimeLocal >= sunriseLocalTime && currentTimeLocal <= sunsetLocalTime
                        if (isDay) {
                            val uv = currently.uvIndex
                            // Whole values drop the decimal, so 11.0 becomes "11" while 10.5 stays
                            // "10.5".
                            val uvText = if (uv % 1 == 0f) uv.toInt().toString() else String.format(Locale.ENGLISH, "%.1f", uv)
                            val title = ctx.getString(R.string.uv_index) + ": " + uvText
                            // Maps any non-ASCII digit to ASCII and the two Arabic separators to a
                            // dot, so the value that WarningNotifyTask later compares parses as a
                            // plain number.
                            val idx = uvText.map { if (it.isDigit()) it.digitToInt().toString() else if (it == '٫' || it == '،') "." else it.toString() }.joinToString("")
                            val data = UvLevel.fromIndex(currently.uvIndex)
                            val warningType = WarningType.UV
                            val content = if (currently.uvIndex >= WeatherWarningHelper.getThreshold(warningType)) {
                                // Ordinals 2 to 4 pick the high, very high and extreme advice, and
                                // any other band uses the moderate text.
                                val uvContentDetail = when (data.ordinal) {
                                    2 -> ctx.getString(R.string.uv_advice_high)
                                    3 -> ctx.getString(R.string.uv_advice_very_high)
                                    4 -> ctx.getString(R.string.uv_advice_extreme)
                                    else -> ctx.getString(R.string.uv_advice_moderate)
                                }
                                listOf(uvContentDetail)
                            } else emptyList()

                            // An empty content list means the UV value is below threshold. The
                            // level is the band ordinal plus one, so ordinal 3 gives level 4.
                            val msg = if (content.isNotEmpty()) {
                                val level = data.ordinal + 1
                                WarningMessage(warningType, addressId, cityName, title, content, idx, level)
                            } else null

                            if (msg != null) warnings.add(msg)
                            else WeatherWarningHelper.onNoWarning(ctx, warningType, addressId, allowRepeat, requestKey)
                        }
                    }
                }
            }

            // Bỏ qua dữ liệu của một giờ trước để lấy dự báo sau 1 giờ
            val hourlyData = weatherEntity.hourly.getData()
            val currentTime = System.currentTimeMillis()
            val currentTimeLocal = DateTime(currentTime, DateTimeZone.forOffsetMillis(weatherEntity.offsetMillis)).millis
            // Keeps hours whose one-hour span ends at or after now. At 10:20, the 09:00 entry
            // (ending 10:00) is dropped, 10:00 becomes index 0 and 11:00 becomes index 1.
            val filteredDataHour = hourlyData.filter {
                val timeInMillis = (it.time * 1000) + 3600000
                timeInMillis >= currentTimeLocal
            }

            // Rain Check
            if (filteredDataHour.size >= 2) {
                val currentlyHourly = filteredDataHour[1]
                val prob = if (WeatherWarningHelper.testModeEnabled) {
                    (91..100).random()
                } else {
                    // The probability is a fraction, and moving the decimal point two places then
                    // truncating turns 0.87 into 87 and 0.875 into 87.
                    currentlyHourly.getPrecipProbability().toBigDecimal().movePointRight(2).toInt()
                }
                val warningType = WarningType.RAIN_PROBABILITY
                if (prob >= WeatherWarningHelper.getThreshold(warningType)) {
                    val probText = if (WeatherWarningHelper.testModeEnabled) "$prob%" else WeatherFormatter.formatPercent(currentlyHourly.getPrecipProbability())
                    val title = ctx.getString(R.string.precipitation) + ": " + probText
                    val level = RainLevel.classify(prob)
                    val rainHeader = ctx.getString(R.string.rain) + " " + probText + ". " + ctx.getString(R.string.prepare_for_rain)
                    val rainContent = ArrayList<String?>()
                    rainContent.add(rainHeader)

                    // The header always comes first, then WEAK adds one line, MEDIUM two and
                    // STRONG three.
                    when (level) {
                        RainLevel.WEAK -> rainContent.add(ctx.getString(R.string.weak_rain))
                        RainLevel.MEDIUM -> {
                            rainContent.add(ctx.getString(R.string.rain_warning_medium))
                            rainContent.add(ctx.getString(R.string.secure_items_outdoor))
                        }

                        RainLevel.STRONG -> {
                            rainContent.add(ctx.getString(R.string.rain_preparation))
                            rainContent.add(ctx.getString(R.string.use_umbrella))
                            rainContent.add(ctx.getString(R.string.stay_alert))
                        }
                    }

                    // The integer percentage is stored as the value, and the level is the
                    // RainLevel ordinal plus one.
                    warnings.add(WarningMessage(warningType, addressId, cityName, title, rainContent, prob, level.ordinal + 1, level.iconRes))
                } else {
                    WeatherWarningHelper.onNoWarning(ctx, warningType, addressId, allowRepeat, requestKey)
                }
            }
        }
    }
}
